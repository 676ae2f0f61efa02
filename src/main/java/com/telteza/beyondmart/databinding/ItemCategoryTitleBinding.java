/*
 * Connects the item_category_title layout, whose root is the title TextView itself, to code. bind
 * does no child lookups: it casts the root once and stores it as both rootView and
 * categoryTitleText, so both refer to one view.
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

public final class ItemCategoryTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView categoryTitleText;

  private ItemCategoryTitleBinding(@NonNull TextView rootView,
      @NonNull TextView categoryTitleText) {
    this.rootView = rootView;
    this.categoryTitleText = categoryTitleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the TextView root as the inflated result; attaching happens below if asked.
    View root = inflater.inflate(AppResources.layout.item_category_title, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryTitleBinding bind(@NonNull View rootView) {
    // No lookup would otherwise fail on a null root, so this check reports it with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView; there is no missing-id case.
    TextView categoryTitleText = (TextView) rootView;

    return new ItemCategoryTitleBinding((TextView) rootView, categoryTitleText);
  }
}
