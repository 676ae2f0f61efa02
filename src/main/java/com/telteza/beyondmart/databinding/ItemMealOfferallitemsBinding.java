/*
 * Binds the views of the item_meal_offerallitems layout, whose root is a LinearLayout, to thirteen
 * typed final fields. It follows the same flow as the other meal offer bindings: inflate,
 * optionally attach to a parent, then bind, which finds each child by id and fails fast on the
 * first one missing. Unlike ItemMealOfferBinding it has no addcard field, so the layout needs no
 * view with that id. The object keeps only the root and these child references.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemMealOfferallitemsBinding implements ViewBinding {
  /**
   * The root of the inflated or bound tree, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView delibery;

  @NonNull
  public final TextView discountBadge;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final TextView mealDescription;

  @NonNull
  public final ImageView mealImage;

  @NonNull
  public final TextView mealName;

  @NonNull
  public final TextView mealnewPrice;

  @NonNull
  public final TextView mealoldPrice;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingNumber;

  @NonNull
  public final TextView restaurantName;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private ItemMealOfferallitemsBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull TextView delibery, @NonNull TextView discountBadge,
      @NonNull ImageButton favoriteButton, @NonNull ImageView imageBackground,
      @NonNull TextView mealDescription, @NonNull ImageView mealImage, @NonNull TextView mealName,
      @NonNull TextView mealnewPrice, @NonNull TextView mealoldPrice,
      @NonNull RatingBar ratingBar, @NonNull TextView ratingNumber,
      @NonNull TextView restaurantName) {
    this.rootView = rootView;
    this.add = add;
    this.delibery = delibery;
    this.discountBadge = discountBadge;
    this.favoriteButton = favoriteButton;
    this.imageBackground = imageBackground;
    this.mealDescription = mealDescription;
    this.mealImage = mealImage;
    this.mealName = mealName;
    this.mealnewPrice = mealnewPrice;
    this.mealoldPrice = mealoldPrice;
    this.ratingBar = ratingBar;
    this.ratingNumber = ratingNumber;
    this.restaurantName = restaurantName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given, so the fields all describe views inside this
    // root.
    return rootView;
  }

  @NonNull
  public static ItemMealOfferallitemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealOfferallitemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only shapes root's layout params here; root is attached in the branch
    // below, not by the inflater.
    View root = inflater.inflate(AppResources.layout.item_meal_offerallitems, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view from inflate or any other view that holds these thirteen ids with matching
   * view classes; the first id not found stops the search and leads to the exception below.
   */
  @NonNull
  public static ItemMealOfferallitemsBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order decides which name the error reports: if add and mealImage are both
      // missing, add is named, since it is checked first.
      id = AppResources.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = AppResources.id.delibery;
      TextView delibery = ViewBindings.findChildViewById(rootView, id);
      if (delibery == null) {
        break missingId;
      }

      id = AppResources.id.discountBadge;
      TextView discountBadge = ViewBindings.findChildViewById(rootView, id);
      if (discountBadge == null) {
        break missingId;
      }

      id = AppResources.id.favoriteButton;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = AppResources.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = AppResources.id.mealDescription;
      TextView mealDescription = ViewBindings.findChildViewById(rootView, id);
      if (mealDescription == null) {
        break missingId;
      }

      id = AppResources.id.mealImage;
      ImageView mealImage = ViewBindings.findChildViewById(rootView, id);
      if (mealImage == null) {
        break missingId;
      }

      id = AppResources.id.mealName;
      TextView mealName = ViewBindings.findChildViewById(rootView, id);
      if (mealName == null) {
        break missingId;
      }

      id = AppResources.id.mealnewPrice;
      TextView mealnewPrice = ViewBindings.findChildViewById(rootView, id);
      if (mealnewPrice == null) {
        break missingId;
      }

      id = AppResources.id.mealoldPrice;
      TextView mealoldPrice = ViewBindings.findChildViewById(rootView, id);
      if (mealoldPrice == null) {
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

      id = AppResources.id.restaurantName;
      TextView restaurantName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantName == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, but the cast of rootView can still throw
      // ClassCastException if the root is not a LinearLayout.
      return new ItemMealOfferallitemsBinding((LinearLayout) rootView, add, delibery, discountBadge,
          favoriteButton, imageBackground, mealDescription, mealImage, mealName, mealnewPrice,
          mealoldPrice, ratingBar, ratingNumber, restaurantName);
    }
    // Turns the id kept from the failed lookup into its resource name, so the exception text names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
