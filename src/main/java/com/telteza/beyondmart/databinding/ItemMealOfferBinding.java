/*
 * Binds the views of the item_meal_offer layout, whose root is a LinearLayout, to fourteen typed
 * final fields. Callers use one of the inflate overloads or pass an existing view to bind. Either
 * way, bind resolves each child by id in a fixed order and builds the instance only when all are
 * present; otherwise it throws. Compared with the item_meal_offer1 binding it adds the delibery
 * and restaurantName text views and lacks addlayout and the quantity controls.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemMealOfferBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final CardView addcard;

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
   * Reached only from bind, after every argument has been found non-null.
   */
  private ItemMealOfferBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull CardView addcard, @NonNull TextView delibery, @NonNull TextView discountBadge,
      @NonNull ImageButton favoriteButton, @NonNull ImageView imageBackground,
      @NonNull TextView mealDescription, @NonNull ImageView mealImage, @NonNull TextView mealName,
      @NonNull TextView mealnewPrice, @NonNull TextView mealoldPrice,
      @NonNull RatingBar ratingBar, @NonNull TextView ratingNumber,
      @NonNull TextView restaurantName) {
    this.rootView = rootView;
    this.add = add;
    this.addcard = addcard;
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
    // The same root that bind received, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static ItemMealOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false even when a parent is supplied; attaching is done
    // just below, so root is never added twice.
    View root = inflater.inflate(AppResources.layout.item_meal_offer, parent, false);
    // Requires a non-null parent when attachToParent is true, since parent.addView is called
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealOfferBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The order below decides which id is reported when several are missing; for example, if
      // delibery and restaurantName are both absent, only delibery is named.
      id = AppResources.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = AppResources.id.addcard;
      CardView addcard = ViewBindings.findChildViewById(rootView, id);
      if (addcard == null) {
        break missingId;
      }

      // The id and the field are both spelled delibery, so renaming one in the layout without the
      // other makes this lookup fail.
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

      // The cast of rootView happens only after all fourteen lookups succeed, so a
      // non-LinearLayout root with every child present still throws ClassCastException here.
      return new ItemMealOfferBinding((LinearLayout) rootView, add, addcard, delibery, discountBadge,
          favoriteButton, imageBackground, mealDescription, mealImage, mealName, mealnewPrice,
          mealoldPrice, ratingBar, ratingNumber, restaurantName);
    }
    // Only reached by breaking out of the labelled block, so id still holds the first id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
