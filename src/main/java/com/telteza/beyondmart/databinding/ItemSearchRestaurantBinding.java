/*
 * Holds the five required children of the item_search_restaurant layout: an icon plus text views
 * for name, location, rating and status, under a MaterialCardView root. Callers inflate a new tree
 * or bind an existing one, and inflate always ends in bind. bind resolves the children in a fixed
 * order and throws naming the first one absent, so a returned instance has no null fields. Unlike
 * the item_resturant binding, the rating here is a TextView, so callers set it as text.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.card.MaterialCardView;

public final class ItemSearchRestaurantBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView restaurantIcon;

  @NonNull
  public final TextView restaurantLocation;

  @NonNull
  public final TextView restaurantName;

  @NonNull
  public final TextView restaurantRating;

  @NonNull
  public final TextView restaurantStatus;

  /**
   * Private so instances only come out of bind with all five views already checked.
   */
  private ItemSearchRestaurantBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView restaurantIcon, @NonNull TextView restaurantLocation,
      @NonNull TextView restaurantName, @NonNull TextView restaurantRating,
      @NonNull TextView restaurantStatus) {
    this.rootView = rootView;
    this.restaurantIcon = restaurantIcon;
    this.restaurantLocation = restaurantLocation;
    this.restaurantName = restaurantName;
    this.restaurantRating = restaurantRating;
    this.restaurantStatus = restaurantStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static ItemSearchRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root is returned and parent, when given, only shapes its
    // layout params. addView follows only when asked, and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_search_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up restaurantIcon, restaurantLocation, restaurantName, restaurantRating and
   * restaurantStatus in that order. If restaurantName is missing, for example, the first two are
   * found, id holds AppResources.id.restaurantName at the break, and that name appears in the
   * exception.
   */
  @NonNull
  public static ItemSearchRestaurantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.restaurantIcon;
      ImageView restaurantIcon = ViewBindings.findChildViewById(rootView, id);
      if (restaurantIcon == null) {
        break missingId;
      }

      id = AppResources.id.restaurantLocation;
      TextView restaurantLocation = ViewBindings.findChildViewById(rootView, id);
      if (restaurantLocation == null) {
        break missingId;
      }

      id = AppResources.id.restaurantName;
      TextView restaurantName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantName == null) {
        break missingId;
      }

      id = AppResources.id.restaurantRating;
      TextView restaurantRating = ViewBindings.findChildViewById(rootView, id);
      if (restaurantRating == null) {
        break missingId;
      }

      id = AppResources.id.restaurantStatus;
      TextView restaurantStatus = ViewBindings.findChildViewById(rootView, id);
      if (restaurantStatus == null) {
        break missingId;
      }

      // Reached only after all five lookups return views; the cast requires the root to be a
      // MaterialCardView.
      return new ItemSearchRestaurantBinding((MaterialCardView) rootView, restaurantIcon,
          restaurantLocation, restaurantName, restaurantRating, restaurantStatus);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
