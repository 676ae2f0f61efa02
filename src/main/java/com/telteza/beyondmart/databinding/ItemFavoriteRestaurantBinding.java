/*
 * Gives typed access to a favorite restaurant row: a text view for the restaurant name and a
 * RecyclerView for that restaurant's meals. inflate builds
 * AppResources.layout.item_favorite_restaurant and passes the root to bind, which requires both
 * children. bind throws naming the first id it cannot find, so a returned instance never holds a
 * null view.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemFavoriteRestaurantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView favoriteMealsRecyclerView;

  @NonNull
  public final TextView restaurantNameTextView;

  /**
   * The constructor is private, so only bind creates instances, after both lookups succeed.
   */
  private ItemFavoriteRestaurantBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView favoriteMealsRecyclerView, @NonNull TextView restaurantNameTextView) {
    this.rootView = rootView;
    this.favoriteMealsRecyclerView = favoriteMealsRecyclerView;
    this.restaurantNameTextView = restaurantNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against parent without attaching, so the returned view is the row itself
    // and not parent; it is added afterwards only when attachToParent asks for it.
    View root = inflater.inflate(AppResources.layout.item_favorite_restaurant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteRestaurantBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Reaching the code after this block means a lookup returned null, and id names the view that
    // was missing.
    missingId: {
      id = AppResources.id.favoriteMealsRecyclerView;
      RecyclerView favoriteMealsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteMealsRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.restaurantNameTextView;
      TextView restaurantNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (restaurantNameTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though both
      // children were found.
      return new ItemFavoriteRestaurantBinding((LinearLayout) rootView, favoriteMealsRecyclerView,
          restaurantNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
