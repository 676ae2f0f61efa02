/*
 * Gives typed access to the meal details card: meal and background images, name, description, two
 * price texts, discount badge, rating bar and number, restaurant name, delibery text and favorite
 * button. inflate builds AppResources.layout.item_meal_details and passes its root to bind. bind
 * requires twelve children, checked in a fixed order. It produces an instance only when all are
 * present and otherwise throws a NullPointerException naming the first missing id. The root is a
 * plain CardView, so getRoot returns that type.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemMealDetailsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView delibery;

  @NonNull
  public final TextView discountBadge;

  @NonNull
  public final ImageButton favoriteButton;

  /**
   * This field is filled from the id image_background, not an id spelled imageBackground, so
   * renaming either side must keep bind in step.
   */
  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final TextView mealDescription;

  @NonNull
  public final ImageView mealImage;

  @NonNull
  public final TextView mealName;

  /**
   * mealPrice and newprice are two separate TextViews with their own ids, and bind fills each from
   * its own lookup.
   */
  @NonNull
  public final TextView mealPrice;

  @NonNull
  public final TextView newprice;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingNumber;

  @NonNull
  public final TextView restaurantName;

  /**
   * The constructor is private, so only bind creates instances.
   */
  private ItemMealDetailsBinding(@NonNull CardView rootView, @NonNull TextView delibery,
      @NonNull TextView discountBadge, @NonNull ImageButton favoriteButton,
      @NonNull ImageView imageBackground, @NonNull TextView mealDescription,
      @NonNull ImageView mealImage, @NonNull TextView mealName, @NonNull TextView mealPrice,
      @NonNull TextView newprice, @NonNull RatingBar ratingBar, @NonNull TextView ratingNumber,
      @NonNull TextView restaurantName) {
    this.rootView = rootView;
    this.delibery = delibery;
    this.discountBadge = discountBadge;
    this.favoriteButton = favoriteButton;
    this.imageBackground = imageBackground;
    this.mealDescription = mealDescription;
    this.mealImage = mealImage;
    this.mealName = mealName;
    this.mealPrice = mealPrice;
    this.newprice = newprice;
    this.ratingBar = ratingBar;
    this.ratingNumber = ratingNumber;
    this.restaurantName = restaurantName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMealDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent without attaching, so the returned view is this card
    // and not parent. Otherwise bind would search the parent.
    View root = inflater.inflate(AppResources.layout.item_meal_details, parent, false);
    // Attaching happens only here and needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealDetailsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Every lookup that returns null jumps out of this block to the throw, and id keeps the value
    // that failed.
    missingId: {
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

      // If this view is missing, the error message names image_background, because that is the id
      // looked up.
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
      // mealImage is a plain ImageView here, so any ImageView subclass in the layout satisfies the
      // cast.
      ImageView mealImage = ViewBindings.findChildViewById(rootView, id);
      if (mealImage == null) {
        break missingId;
      }

      id = AppResources.id.mealName;
      TextView mealName = ViewBindings.findChildViewById(rootView, id);
      if (mealName == null) {
        break missingId;
      }

      id = AppResources.id.mealPrice;
      TextView mealPrice = ViewBindings.findChildViewById(rootView, id);
      if (mealPrice == null) {
        break missingId;
      }

      id = AppResources.id.newprice;
      TextView newprice = ViewBindings.findChildViewById(rootView, id);
      if (newprice == null) {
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

      // The nine TextView arguments share a type, so their order must match the constructor's
      // parameters exactly, or fields silently point at the wrong views. A root that is not a
      // CardView throws ClassCastException here.
      return new ItemMealDetailsBinding((CardView) rootView, delibery, discountBadge, favoriteButton,
          imageBackground, mealDescription, mealImage, mealName, mealPrice, newprice, ratingBar,
          ratingNumber, restaurantName);
    }
    // If both delibery and newprice are missing, only delibery is reported, because it is looked
    // up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
