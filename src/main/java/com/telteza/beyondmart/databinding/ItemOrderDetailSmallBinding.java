/*
 * Holds typed references to a small row layout: a LinearLayout root with itemImage and the
 * itemName, itemPrice, itemQuantity and itemTotal texts. inflate inflates the layout and hands its
 * root to bind, which resolves the five children in that order and constructs the binding only
 * when all exist, otherwise throwing with the first missing view's resource name.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemOrderDetailSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemQuantity;

  @NonNull
  public final TextView itemTotal;

  @NonNull
  public static ItemOrderDetailSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends LayoutParams to the root while attaching is left to the next step; a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(AppResources.layout.item_order_detail_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemOrderDetailSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull TextView itemQuantity, @NonNull TextView itemTotal) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemQuantity = itemQuantity;
    this.itemTotal = itemTotal;
  }

  @NonNull
  public static ItemOrderDetailSmallBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so a break leaves it at the id that failed; with itemName and
    // itemTotal both missing, only itemName is reported.
    int id;
    missingId: {
      id = AppResources.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = AppResources.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = AppResources.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = AppResources.id.itemQuantity;
      TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = AppResources.id.itemTotal;
      TextView itemTotal = ViewBindings.findChildViewById(rootView, id);
      if (itemTotal == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast makes a non-LinearLayout root
      // fail with ClassCastException.
      return new ItemOrderDetailSmallBinding((LinearLayout) rootView, itemImage, itemName, itemPrice,
          itemQuantity, itemTotal);
    }
    // The message carries the full resource name, for example one ending in id/itemPrice, rather
    // than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
