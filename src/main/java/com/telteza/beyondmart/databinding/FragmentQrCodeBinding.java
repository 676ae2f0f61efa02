/*
 * Binds the fragment_qr_code layout, exposing a TextView and an ImageView under a LinearLayout
 * root. Callers use either inflate overload, which both delegate to bind, or call bind on a view
 * they have already inflated. bind looks up both children first and only then builds the immutable
 * binding.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class FragmentQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final ImageView qrImageView;

  private FragmentQrCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView noteTextView,
      @NonNull ImageView qrImageView) {
    this.rootView = rootView;
    this.noteTextView = noteTextView;
    this.qrImageView = qrImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root that has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.fragment_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in id.
    int id;
    missingId: {
      // Setting id ahead of each lookup keeps the failing view's id available after the break, so
      // the thrown message names noteTextView or qrImageView, whichever is missing first.
      id = AppResources.id.noteTextView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = AppResources.id.qrImageView;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      return new FragmentQrCodeBinding((LinearLayout) rootView, noteTextView, qrImageView);
    }
    // getResourceName resolves the id against the root's resources to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
