/*
 * Binds the item_meal_resturant_details layout to typed fields. inflate turns the layout resource
 * into a view tree and hands its root to bind, which looks up each required child by ID and passes
 * them all to the private constructor. Every field is final and set once, so an instance is a
 * fixed set of references into one inflated tree. Callers either inflate a new tree or call bind
 * on a view they already hold. If any required child is absent, construction stops with an
 * exception naming the first missing ID, so a layout edit that drops or renames a view fails at
 * bind time.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemMealResturantDetailsBinding implements ViewBinding {
  /**
   * Root card of the layout; bind casts the given view to MaterialCardView, so a layout whose root
   * is another type fails with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final CardView addcard;

  @NonNull
  public final LinearLayout addlayout;

  @NonNull
  public final ImageView decreaseButton;

  @NonNull
  public final TextView delibery;

  @NonNull
  public final TextView discountBadge;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final ImageView increaseButton;

  @NonNull
  public final TextView mealDescription;

  @NonNull
  public final ShapeableImageView mealImage;

  @NonNull
  public final TextView mealName;

  @NonNull
  public final TextView mealnewPrice;

  @NonNull
  public final TextView mealoldPrice;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingNumber;

  @NonNull
  public final TextView restaurantName;

  private ItemMealResturantDetailsBinding(@NonNull MaterialCardView rootView, @NonNull ImageView add,
      @NonNull CardView addcard, @NonNull LinearLayout addlayout, @NonNull ImageView decreaseButton,
      @NonNull TextView delibery, @NonNull TextView discountBadge,
      @NonNull ImageButton favoriteButton, @NonNull ImageView increaseButton,
      @NonNull TextView mealDescription, @NonNull ShapeableImageView mealImage,
      @NonNull TextView mealName, @NonNull TextView mealnewPrice, @NonNull TextView mealoldPrice,
      @NonNull TextView quantityText, @NonNull RatingBar ratingBar, @NonNull TextView ratingNumber,
      @NonNull TextView restaurantName) {
    this.rootView = rootView;
    this.add = add;
    this.addcard = addcard;
    this.addlayout = addlayout;
    this.decreaseButton = decreaseButton;
    this.delibery = delibery;
    this.discountBadge = discountBadge;
    this.favoriteButton = favoriteButton;
    this.increaseButton = increaseButton;
    this.mealDescription = mealDescription;
    this.mealImage = mealImage;
    this.mealName = mealName;
    this.mealnewPrice = mealnewPrice;
    this.mealoldPrice = mealoldPrice;
    this.quantityText = quantityText;
    this.ratingBar = ratingBar;
    this.ratingNumber = ratingNumber;
    this.restaurantName = restaurantName;
  }

  /**
   * Returns the stored root reference itself, so changes made through it show in the inflated
   * tree.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, so the
   * container that later adds the root supplies them.
   */
  @NonNull
  public static ItemMealResturantDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealResturantDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false stops it from
    // attaching; attaching is done explicitly below.
    View root = inflater.inflate(AppResources.layout.item_meal_resturant_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealResturantDetailsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after any break it still holds the ID of the view that was
    // not found.
    int id;
    // Each null lookup breaks out of this labeled block; only a full run reaches the return inside
    // it, and leaving the block always ends in the throw below.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported; for example, if both add and mealName are absent, the message names add.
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

      id = AppResources.id.addlayout;
      LinearLayout addlayout = ViewBindings.findChildViewById(rootView, id);
      if (addlayout == null) {
        break missingId;
      }

      id = AppResources.id.decreaseButton;
      ImageView decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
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

      id = AppResources.id.increaseButton;
      ImageView increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = AppResources.id.mealDescription;
      TextView mealDescription = ViewBindings.findChildViewById(rootView, id);
      if (mealDescription == null) {
        break missingId;
      }

      id = AppResources.id.mealImage;
      ShapeableImageView mealImage = ViewBindings.findChildViewById(rootView, id);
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

      id = AppResources.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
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

      // The root is cast only after every lookup has succeeded, so a missing child is reported
      // before a wrong root type.
      return new ItemMealResturantDetailsBinding((MaterialCardView) rootView, add, addcard,
          addlayout, decreaseButton, delibery, discountBadge, favoriteButton, increaseButton,
          mealDescription, mealImage, mealName, mealnewPrice, mealoldPrice, quantityText, ratingBar,
          ratingNumber, restaurantName);
    }
    // Turns the failed numeric ID into its package:type/entry resource name, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
