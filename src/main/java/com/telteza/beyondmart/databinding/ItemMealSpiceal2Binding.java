/*
 * Binds the item_meal_spiceal2 layout, a LinearLayout root with two ImageView children, to typed
 * fields. inflate builds the tree and passes its root to bind, which finds both images by ID in
 * order and constructs the binding. A missing image raises an exception naming its ID.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemMealSpiceal2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through the image_background resource ID.
   */
  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView mealImage;

  private ItemMealSpiceal2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBackground, @NonNull ImageView mealImage) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.mealImage = mealImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMealSpiceal2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealSpiceal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_meal_spiceal2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealSpiceal2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both images are missing the message names image_background.
      id = AppResources.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = AppResources.id.mealImage;
      ImageView mealImage = ViewBindings.findChildViewById(rootView, id);
      if (mealImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemMealSpiceal2Binding((LinearLayout) rootView, imageBackground, mealImage);
    }
    // Gives the full resource name of whichever of the two IDs failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
