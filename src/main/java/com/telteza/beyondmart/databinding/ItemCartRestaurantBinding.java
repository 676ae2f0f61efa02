/*
 * Connects the item_cart_restaurant layout to code. The inflate overloads build the tree and pass
 * its root to bind, which finds seven required children by id and stores them, with the CardView
 * root, in final fields. bind checks them in declaration order, from btnDeleteCart to
 * tvTotalPrice. The first one missing ends the call with an exception naming its resource. The
 * binding only holds views; it sets no text, images or listeners itself.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemCartRestaurantBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDeleteCart;

  @NonNull
  public final Button btnPreviewCart;

  @NonNull
  public final ImageView imageRestaurant;

  @NonNull
  public final TextView tvCartDate;

  @NonNull
  public final TextView tvItemCount;

  @NonNull
  public final TextView tvRestaurantName;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Private: bind is the only caller, and it passes only non-null views.
   */
  private ItemCartRestaurantBinding(@NonNull CardView rootView, @NonNull Button btnDeleteCart,
      @NonNull Button btnPreviewCart, @NonNull ImageView imageRestaurant,
      @NonNull TextView tvCartDate, @NonNull TextView tvItemCount,
      @NonNull TextView tvRestaurantName, @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.btnDeleteCart = btnDeleteCart;
    this.btnPreviewCart = btnPreviewCart;
    this.imageRestaurant = imageRestaurant;
    this.tvCartDate = tvCartDate;
    this.tvItemCount = tvItemCount;
    this.tvRestaurantName = tvRestaurantName;
    this.tvTotalPrice = tvTotalPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartRestaurantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind casts to
    // CardView; attaching is done separately below.
    View root = inflater.inflate(AppResources.layout.item_cart_restaurant, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartRestaurantBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the exception below.
    int id;
    // Example: a layout without tvItemCount gets through the first four lookups and breaks with id
    // set to tvItemCount. The thrown message then names that resource.
    missingId: {
      id = AppResources.id.btnDeleteCart;
      // Only descendants of rootView are searched; a null result means the id is absent from the
      // inflated tree.
      Button btnDeleteCart = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCart == null) {
        break missingId;
      }

      id = AppResources.id.btnPreviewCart;
      Button btnPreviewCart = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewCart == null) {
        break missingId;
      }

      id = AppResources.id.imageRestaurant;
      ImageView imageRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (imageRestaurant == null) {
        break missingId;
      }

      id = AppResources.id.tvCartDate;
      TextView tvCartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCartDate == null) {
        break missingId;
      }

      id = AppResources.id.tvItemCount;
      TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = AppResources.id.tvRestaurantName;
      TextView tvRestaurantName = ViewBindings.findChildViewById(rootView, id);
      if (tvRestaurantName == null) {
        break missingId;
      }

      id = AppResources.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's top view is not a CardView.
      return new ItemCartRestaurantBinding((CardView) rootView, btnDeleteCart, btnPreviewCart,
          imageRestaurant, tvCartDate, tvItemCount, tvRestaurantName, tvTotalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException with the id's full resource name
    // appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
