/*
 * Connects the item_categorymarket layout to code. inflate builds the tree, and bind looks up two
 * required children, categoryImage and then categoryName. maincard is not looked up: it is the
 * LinearLayout root itself, so maincard and getRoot() are the same view. The first missing child
 * stops bind with an exception naming its resource.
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

public final class ItemCategorymarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryName;

  /**
   * Same object as rootView, assigned in bind from a cast of the root.
   */
  @NonNull
  public final LinearLayout maincard;

  private ItemCategorymarketBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryImage, @NonNull TextView categoryName,
      @NonNull LinearLayout maincard) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryName = categoryName;
    this.maincard = maincard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategorymarketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategorymarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's root as the returned view for bind; attaching is done below.
    View root = inflater.inflate(AppResources.layout.item_categorymarket, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategorymarketBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the exception below.
    int id;
    missingId: {
      id = AppResources.id.categoryImage;
      // Checked before categoryName, so a layout lacking both reports only categoryImage.
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = AppResources.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here rather than a missing-view error.
      LinearLayout maincard = (LinearLayout) rootView;

      return new ItemCategorymarketBinding((LinearLayout) rootView, categoryImage, categoryName,
          maincard);
    }
    // Builds the message from the fully qualified resource name of whichever id the break left
    // behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
