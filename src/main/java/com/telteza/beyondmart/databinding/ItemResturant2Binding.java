/*
 * Binds the item_resturant2 layout, a CardView with an image, a rating bar and three text views.
 * inflate builds the tree, attaches it to the parent when asked, and passes the root to bind. bind
 * casts the root and finds the five children by id in the order written. It then either builds the
 * binding or throws with the name of the first missing id. The cardView field and getRoot return
 * the same card.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemResturant2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView mealImage;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingNumber;

  @NonNull
  public final TextView resturantname;

  @NonNull
  public static ItemResturant2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResturant2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_resturant2, parent, false);
    // parent is dereferenced here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ItemResturant2Binding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView category, @NonNull ImageView mealImage, @NonNull RatingBar ratingBar,
      @NonNull TextView ratingNumber, @NonNull TextView resturantname) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.category = category;
    this.mealImage = mealImage;
    this.ratingBar = ratingBar;
    this.ratingNumber = ratingNumber;
    this.resturantname = resturantname;
  }

  @NonNull
  public static ItemResturant2Binding bind(@NonNull View rootView) {
    // On a missing child view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      // The root is the card itself and lies outside the children that findChildViewById searches,
      // so it is taken by a cast. The cast throws ClassCastException before any lookup when the
      // root is not a CardView.
      CardView cardView = (CardView) rootView;

      // id is assigned before each lookup so a break leaves it naming the view that was not found.
      id = AppResources.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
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

      id = AppResources.id.resturantname;
      TextView resturantname = ViewBindings.findChildViewById(rootView, id);
      if (resturantname == null) {
        break missingId;
      }

      return new ItemResturant2Binding((CardView) rootView, cardView, category, mealImage,
          ratingBar, ratingNumber, resturantname);
    }
    // For example, if ratingBar is missing, category and mealImage were found and id holds the
    // ratingBar id; ratingNumber and resturantname are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
