/*
 * Binds the bottom_sheet_icon_selection layout to a single RecyclerView field plus its
 * LinearLayout root. A binding is created either by inflate or by calling bind on an existing
 * tree.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class BottomSheetIconSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView iconListView;

  private BottomSheetIconSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView iconListView) {
    this.rootView = rootView;
    this.iconListView = iconListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetIconSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetIconSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true and a null parent, the call fails
    // at addView.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_icon_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetIconSelectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // With one required view, the only way to reach the throw is a null lookup of iconListView.
    missingId: {
      id = AppResources.id.iconListView;
      RecyclerView iconListView = ViewBindings.findChildViewById(rootView, id);
      if (iconListView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a different root element type throws
      // ClassCastException here.
      return new BottomSheetIconSelectionBinding((LinearLayout) rootView, iconListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
