/*
 * Binds the bottom_sheet_multi_cart layout to typed fields: the LinearLayout root, exposed both
 * through getRoot and as bottomSheetRoot, plus a RecyclerView and a TextView found by id. bind
 * checks the two child ids in order and throws, naming the first missing one.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class BottomSheetMultiCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root itself rather
   * than by lookup.
   */
  @NonNull
  public final LinearLayout bottomSheetRoot;

  @NonNull
  public final RecyclerView recyclerViewCarts;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetMultiCartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetRoot, @NonNull RecyclerView recyclerViewCarts,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheetRoot = bottomSheetRoot;
    this.recyclerViewCarts = recyclerViewCarts;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMultiCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMultiCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding to it is done below, and only when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_multi_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMultiCartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Taken from the root instead of searched for, so it can never be missing and needs no null
      // check. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout bottomSheetRoot = (LinearLayout) rootView;

      id = AppResources.id.recyclerViewCarts;
      RecyclerView recyclerViewCarts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCarts == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetMultiCartBinding((LinearLayout) rootView, bottomSheetRoot,
          recyclerViewCarts, tvTitle);
    }
    // id here is either recyclerViewCarts or tvTitle, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
