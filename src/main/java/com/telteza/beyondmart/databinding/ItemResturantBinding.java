/*
 * Holds direct references to the children of the item_resturant layout, so a caller can fill a
 * restaurant card without looking each view up again. Both inflate overloads build the layout and
 * hand it to bind, and bind can also be called on a view tree that already exists. bind resolves
 * all eight children in a fixed order and throws as soon as one is absent, so a returned instance
 * never holds a null field. The root must be a MaterialCardView because bind casts it. The fields
 * are final, so an instance stays tied to one view tree.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.card.MaterialCardView;

public final class ItemResturantBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which fixes its type as MaterialCardView for
   * callers of the ViewBinding interface.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final TextView deliveryTime;

  @NonNull
  public final ImageView mealImage;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingNumber;

  @NonNull
  public final TextView restaurantStatus;

  @NonNull
  public final TextView resturantname;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ItemResturantBinding(@NonNull MaterialCardView rootView, @NonNull TextView category,
      @NonNull TextView deliveryPrice, @NonNull TextView deliveryTime,
      @NonNull ImageView mealImage, @NonNull RatingBar ratingBar,
      @NonNull TextView ratingNumber, @NonNull TextView restaurantStatus,
      @NonNull TextView resturantname) {
    this.rootView = rootView;
    this.category = category;
    this.deliveryPrice = deliveryPrice;
    this.deliveryTime = deliveryTime;
    this.mealImage = mealImage;
    this.ratingBar = ratingBar;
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
   * Inflates with no parent, so nothing is attached and the root's XML layout attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ItemResturantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResturantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, so the parent only supplies matching
    // layout params and the inflated root, not the parent, is returned. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(AppResources.layout.item_resturant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup that returns null breaks out of the labeled block with id still holding the id
   * that failed. If deliveryTime is absent, for example, category and deliveryPrice are found, id
   * becomes AppResources.id.deliveryTime, the constructor is skipped, and the exception names that
   * resource.
   */
  @NonNull
  public static ItemResturantBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after the block can still read the last id tried.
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
      ImageView mealImage = ViewBindings.findChildViewById(rootView, id);
      if (mealImage == null) {
        break missingId;
      }

      id = AppResources.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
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

      // Reached only when all eight lookups succeed. A root that is not a MaterialCardView passes
      // the lookups but fails this cast with ClassCastException.
      return new ItemResturantBinding((MaterialCardView) rootView, category, deliveryPrice,
          deliveryTime, mealImage, ratingBar, ratingNumber, restaurantStatus, resturantname);
    }
    // Turns the numeric id into its resource name for the message. The local may share the label's
    // name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
