/*
 * Binds the bottom_sheet_categories layout: a LinearLayout root with a RecyclerView and a
 * TextView. Both must be found below the root, or bind throws with the missing id's resource name.
 * The inflate overloads just produce the tree for bind.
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

public final class BottomSheetCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final TextView showAll;

  private BottomSheetCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoriesRecyclerView, @NonNull TextView showAll) {
    this.rootView = rootView;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.showAll = showAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based LayoutParams but still
    // returns the root itself. addView follows only when attachToParent is true, and then parent
    // must not be null.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCategoriesBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // If categoriesRecyclerView is missing, showAll is never looked up and the message names
    // categoriesRecyclerView; if only showAll is missing, id has moved on to it.
    missingId: {
      id = AppResources.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.showAll;
      TextView showAll = ViewBindings.findChildViewById(rootView, id);
      if (showAll == null) {
        break missingId;
      }

      return new BottomSheetCategoriesBinding((LinearLayout) rootView, categoriesRecyclerView,
          showAll);
    }
    // getResourceName throws Resources.NotFoundException for an id absent from the resources, and
    // that exception replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
