/*
 * Binds the item_meal_special_secondary layout to typed fields for each child view it needs.
 * inflate builds the tree and delegates to bind, which looks up every required child by ID, casts
 * the root to a card, and passes everything to the private constructor. The root is available both
 * through getRoot and as cardView. All fields are final and set together, so an instance always
 * refers to one complete tree. bind reports the first ID it cannot resolve by throwing an
 * exception that carries the resource name.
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

public final class ItemMealSpecialSecondaryBinding implements ViewBinding {
  /**
   * Root of the bound tree, given back by getRoot; its type is fixed by the cast in bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final CardView addcard;

  @NonNull
  public final LinearLayout addlayout;

  /**
   * Refers to the root card itself, assigned in bind by a cast rather than found among the
   * children.
   */
  @NonNull
  public final MaterialCardView cardView;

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

  /**
   * Only bind constructs instances, and only after every lookup returned a view.
   */
  private ItemMealSpecialSecondaryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView add,
      @NonNull CardView addcard, @NonNull LinearLayout addlayout,
      @NonNull MaterialCardView cardView, @NonNull ImageView decreaseButton,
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
    this.cardView = cardView;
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
   * Hands back the root field unchanged; cardView holds the same reference.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ItemMealSpecialSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealSpecialSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater size the root from it, while attachment stays under the
    // explicit check below.
    View root = inflater.inflate(AppResources.layout.item_meal_special_secondary, parent, false);
    // A true attachToParent needs a non-null parent, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealSpecialSecondaryBinding bind(@NonNull View rootView) {
    // Always updated before a lookup so the error path can name the view that was missing.
    int id;
    // Breaking out of this labeled block on the first null skips the return and reaches the throw.
    missingId: {
      // The order here decides which ID is reported; if add is present but addcard and ratingBar
      // are missing, the message names addcard.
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

      // No lookup for the root: it is cast in place. A root of another type fails here with
      // ClassCastException, after the first three children were found and before the rest are
      // checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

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

      // All views are non-null at this point; cardView and the cast root passed first are one
      // object.
      return new ItemMealSpecialSecondaryBinding((MaterialCardView) rootView, add, addcard,
          addlayout, cardView, decreaseButton, delibery, discountBadge, favoriteButton,
          increaseButton, mealDescription, mealImage, mealName, mealnewPrice, mealoldPrice,
          quantityText, ratingBar, ratingNumber, restaurantName);
    }
    // getResourceName turns the numeric ID held in id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops the method, so a binding with any null view is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
