/*
 * Gives typed access to the two text views of the row_category_count layout, whose root is a
 * LinearLayout. An instance comes either from inflate, which inflates the layout and passes its
 * root to bind, or from bind on an existing root. bind checks both views and throws if either is
 * absent.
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

public final class RowCategoryCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryCount;

  @NonNull
  public final TextView categoryName;

  private RowCategoryCountBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryCount,
      @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryCount = categoryCount;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategoryCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategoryCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's LayoutParams; attaching happens below, and
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(AppResources.layout.row_category_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategoryCountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // categoryCount is looked up before categoryName, so when both are absent the exception names
    // categoryCount.
    missingId: {
      id = AppResources.id.categoryCount;
      TextView categoryCount = ViewBindings.findChildViewById(rootView, id);
      if (categoryCount == null) {
        break missingId;
      }

      id = AppResources.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of another type, but only after
      // both lookups have passed.
      return new RowCategoryCountBinding((LinearLayout) rootView, categoryCount, categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
