/*
 * Binds the views of the item_meal_offer1 layout, whose root is a LinearLayout, to typed final
 * fields, so callers reach each child without repeated id lookups. Both inflate overloads end in
 * bind, which resolves sixteen child views by id in a fixed order and builds the object only when
 * all of them are found. A caller inflates once, for example per list row, then reads fields such
 * as quantityText, increaseButton and decreaseButton. The instance holds no other state, and the
 * private constructor sets every field exactly once.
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

public final class ItemMealOffer1Binding implements ViewBinding {
  /**
   * Private and reached only through getRoot; the cast in bind guarantees it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final CardView addcard;

  @NonNull
  public final LinearLayout addlayout;

  @NonNull
  public final ImageView decreaseButton;

  @NonNull
  public final TextView discountBadge;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView increaseButton;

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
  public final TextView quantityText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingNumber;

  /**
   * Private, so instances come only from bind, which has already checked each child for null; that
   * check is what backs the NonNull annotations on the public fields.
   */
  private ItemMealOffer1Binding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull CardView addcard, @NonNull LinearLayout addlayout, @NonNull ImageView decreaseButton,
      @NonNull TextView discountBadge, @NonNull ImageButton favoriteButton,
      @NonNull ImageView imageBackground, @NonNull ImageView increaseButton,
      @NonNull TextView mealDescription, @NonNull ImageView mealImage, @NonNull TextView mealName,
      @NonNull TextView mealnewPrice, @NonNull TextView mealoldPrice, @NonNull TextView quantityText,
      @NonNull RatingBar ratingBar, @NonNull TextView ratingNumber) {
    this.rootView = rootView;
    this.add = add;
    this.addcard = addcard;
    this.addlayout = addlayout;
    this.decreaseButton = decreaseButton;
    this.discountBadge = discountBadge;
    this.favoriteButton = favoriteButton;
    this.imageBackground = imageBackground;
    this.increaseButton = increaseButton;
    this.mealDescription = mealDescription;
    this.mealImage = mealImage;
    this.mealName = mealName;
    this.mealnewPrice = mealnewPrice;
    this.mealoldPrice = mealoldPrice;
    this.quantityText = quantityText;
    this.ratingBar = ratingBar;
    this.ratingNumber = ratingNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMealOffer1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealOffer1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for root
    // from parent without adding it; attaching is left to the next step, so it happens at most
    // once.
    View root = inflater.inflate(AppResources.layout.item_meal_offer1, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; the single-argument overload never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child view is missing the exception comes only after
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemMealOffer1Binding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The ids are tried in this order, so when several are absent the error names the earliest:
      // with add present but addcard and ratingBar both missing, the message names addcard.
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

      // The root is cast to LinearLayout only after every child is found; a root of any other type
      // throws ClassCastException here even when all sixteen children exist.
      return new ItemMealOffer1Binding((LinearLayout) rootView, add, addcard, addlayout,
          decreaseButton, discountBadge, favoriteButton, imageBackground, increaseButton,
          mealDescription, mealImage, mealName, mealnewPrice, mealoldPrice, quantityText, ratingBar,
          ratingNumber);
    }
    // getResourceName turns the numeric id into its package:type/entry form, using the resources
    // of rootView's context, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
