/*
 * Gives typed access to the catCount and catName text views of the row_category_item layout under
 * a LinearLayout root. inflate inflates the layout and hands the root to bind; bind resolves both
 * ids and either returns a fully filled binding or throws naming the absent view.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class RowCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catCount;

  @NonNull
  public final TextView catName;

  private RowCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView catCount,
      @NonNull TextView catName) {
    this.rootView = rootView;
    this.catCount = catCount;
    this.catName = catName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the root gets no parent-built LayoutParams; attaching is kept separate so
    // bind always receives the layout's own root.
    View root = inflater.inflate(AppResources.layout.row_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // catCount is searched first, so when neither view exists the message names catCount, not
    // catName.
    missingId: {
      id = AppResources.id.catCount;
      TextView catCount = ViewBindings.findChildViewById(rootView, id);
      if (catCount == null) {
        break missingId;
      }

      id = AppResources.id.catName;
      TextView catName = ViewBindings.findChildViewById(rootView, id);
      if (catName == null) {
        break missingId;
      }

      // Casting the root last means an absent view is reported before a wrong root type; a
      // non-LinearLayout root throws ClassCastException here.
      return new RowCategoryItemBinding((LinearLayout) rootView, catCount, catName);
    }
    // id is always set here, because every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
