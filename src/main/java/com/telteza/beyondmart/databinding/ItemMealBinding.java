/*
 * Gives typed access to the meal card layout: image, name, description, old and new prices,
 * discount badge, rating bar and number, restaurant name, delibery text, favorite button, and the
 * add and quantity controls (add, addcard, addlayout, increase, decrease, quantityText). inflate
 * builds AppResources.layout.item_meal and hands the root to bind. bind looks up each of the
 * seventeen children by id in a fixed order. It returns an instance only if all are found and
 * otherwise throws on the first missing one, so callers can use every public field without null
 * checks.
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

public final class ItemMealBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as ImageView, not ImageButton like favoriteButton, so code that reads this field gets
   * only ImageView methods.
   */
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

  /**
   * This is a ShapeableImageView, so the layout's mealImage view must be that class or a subclass
   * for bind to succeed.
   */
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

  /**
   * The constructor is private, so bind is the only way to create an instance, after every view
   * has been found.
   */
  private ItemMealBinding(@NonNull MaterialCardView rootView, @NonNull ImageView add,
      @NonNull CardView addcard, @NonNull LinearLayout addlayout,
      @NonNull ImageView decreaseButton, @NonNull TextView delibery,
      @NonNull TextView discountBadge, @NonNull ImageButton favoriteButton,
      @NonNull ImageView increaseButton, @NonNull TextView mealDescription,
      @NonNull ShapeableImageView mealImage, @NonNull TextView mealName,
      @NonNull TextView mealnewPrice, @NonNull TextView mealoldPrice,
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

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself rather than parent; bind needs
    // that card as its root.
    View root = inflater.inflate(AppResources.layout.item_meal, parent, false);
    // When attachToParent is true, parent must be non-null; the one-argument inflate passes null
    // with false and skips this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Lookups run in order of id name, so with both mealName and ratingBar missing the error names
    // mealName. Any null breaks to the throw below.
    missingId: {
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
      // findChildViewById casts to the declared type, so if the layout's view under this id is not
      // an ImageButton, this line throws ClassCastException instead of reaching the missing-id
      // path.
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

      // Eleven arguments here are TextViews, so swapping two of them still compiles but binds the
      // wrong views. Their order must follow the constructor's parameter list exactly. The root
      // cast also needs a MaterialCardView.
      return new ItemMealBinding((MaterialCardView) rootView, add, addcard, addlayout,
          decreaseButton, delibery, discountBadge, favoriteButton, increaseButton, mealDescription,
          mealImage, mealName, mealnewPrice, mealoldPrice, quantityText, ratingBar, ratingNumber,
          restaurantName);
    }
    // Turns the id that failed into its resource name, such as one ending in id/quantityText, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
