/*
 * Binds the item_resturantlist1 layout in the same way as the item_resturant binding, but with
 * seven required children: there is no RatingBar, and mealImage is a ShapeableImageView. inflate
 * builds the layout and delegates to bind, and bind is also the entry point for an existing view.
 * bind checks the children one by one and throws on the first one missing, so every public field
 * of a returned instance is non-null. The root is cast to MaterialCardView, so the layout's top
 * element must have that type.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemResturantlist1Binding implements ViewBinding {
  /**
   * Root returned by getRoot. Callers reach the card itself here, for example to set a click
   * listener on the whole item.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final TextView deliveryTime;

  /**
   * Typed as ShapeableImageView, so the lookup in bind returns this subtype and callers can use
   * its shape APIs without a cast.
   */
  @NonNull
  public final ShapeableImageView mealImage;

  @NonNull
  public final TextView ratingNumber;

  @NonNull
  public final TextView restaurantStatus;

  @NonNull
  public final TextView resturantname;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ItemResturantlist1Binding(@NonNull MaterialCardView rootView, @NonNull TextView category,
      @NonNull TextView deliveryPrice, @NonNull TextView deliveryTime,
      @NonNull ShapeableImageView mealImage, @NonNull TextView ratingNumber,
      @NonNull TextView restaurantStatus, @NonNull TextView resturantname) {
    this.rootView = rootView;
    this.category = category;
    this.deliveryPrice = deliveryPrice;
    this.deliveryTime = deliveryTime;
    this.mealImage = mealImage;
    this.ratingNumber = ratingNumber;
    this.restaurantStatus = restaurantStatus;
    this.resturantname = resturantname;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the result must be added to a container by
   * the caller.
   */
  @NonNull
  public static ItemResturantlist1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResturantlist1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root is returned while the parent still supplies
    // layout params. Attaching, if asked for, happens next; a null parent with attachToParent true
    // makes addView throw.
    View root = inflater.inflate(AppResources.layout.item_resturantlist1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries the seven ids in declaration order. The first null result jumps past the constructor
   * with id set to the id that failed.
   */
  @NonNull
  public static ItemResturantlist1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = AppResources.id.deliveryPrice;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = AppResources.id.deliveryTime;
      TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = AppResources.id.mealImage;
      // The result type is inferred from the variable, so a view with this id that is not a
      // ShapeableImageView fails at this assignment with ClassCastException.
      ShapeableImageView mealImage = ViewBindings.findChildViewById(rootView, id);
      if (mealImage == null) {
        break missingId;
      }

      id = AppResources.id.ratingNumber;
      TextView ratingNumber = ViewBindings.findChildViewById(rootView, id);
      if (ratingNumber == null) {
        break missingId;
      }

      id = AppResources.id.restaurantStatus;
      TextView restaurantStatus = ViewBindings.findChildViewById(rootView, id);
      if (restaurantStatus == null) {
        break missingId;
      }

      id = AppResources.id.resturantname;
      TextView resturantname = ViewBindings.findChildViewById(rootView, id);
      if (resturantname == null) {
        break missingId;
      }

      // Reached only when no lookup returned null.
      return new ItemResturantlist1Binding((MaterialCardView) rootView, category, deliveryPrice,
          deliveryTime, mealImage, ratingNumber, restaurantStatus, resturantname);
    }
    // Resolves the failing id to its full resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
