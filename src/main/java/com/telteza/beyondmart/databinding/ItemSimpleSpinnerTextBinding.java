/*
 * Binds a layout made of one TextView, which serves both as the root and as text1. inflate builds
 * the view without attaching it, attaches it only when asked, then hands it to bind, which rejects
 * a null root and casts it.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telteza.beyondmart.AppResources;

public final class ItemSimpleSpinnerTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ItemSimpleSpinnerTextBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleSpinnerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleSpinnerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.telteza.beyondmart.AppResources.layout.item_simple_spinner_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleSpinnerTextBinding bind(@NonNull View rootView) {
    // The explicit check reports null as "rootView" rather than failing later without a message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens here: text1 is the root itself, so a non-TextView root throws
    // ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ItemSimpleSpinnerTextBinding((TextView) rootView, text1);
  }
}
