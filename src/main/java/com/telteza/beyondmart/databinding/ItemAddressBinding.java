/*
 * Binds the item_address layout, whose root is a MaterialCardView holding a delete button, an icon
 * with its container, a divider and three text views. Either inflate overload inflates the layout
 * and hands the root to bind. bind looks up six children by id and builds the binding only when
 * all of them are found. The root is exposed twice, through getRoot and through the public
 * cardAddress field, and both point to the same card.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btnDeleteAddress;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final MaterialCardView cardAddress;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgAddressIcon;

  @NonNull
  public final LinearLayout imgAddressIconlayout;

  @NonNull
  public final TextView txtAddressDate;

  @NonNull
  public final TextView txtAddressDetails;

  @NonNull
  public final TextView txtAddressName;

  private ItemAddressBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView btnDeleteAddress, @NonNull MaterialCardView cardAddress,
      @NonNull View divider, @NonNull ImageView imgAddressIcon,
      @NonNull LinearLayout imgAddressIconlayout, @NonNull TextView txtAddressDate,
      @NonNull TextView txtAddressDetails, @NonNull TextView txtAddressName) {
    this.rootView = rootView;
    this.btnDeleteAddress = btnDeleteAddress;
    this.cardAddress = cardAddress;
    this.divider = divider;
    this.imgAddressIcon = imgAddressIcon;
    this.imgAddressIconlayout = imgAddressIconlayout;
    this.txtAddressDate = txtAddressDate;
    this.txtAddressDetails = txtAddressDetails;
    this.txtAddressName = txtAddressName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the card itself; parent, when given, only supplies
    // layout parameters unless attachToParent requests addView.
    View root = inflater.inflate(AppResources.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in id.
    int id;
    missingId: {
      id = AppResources.id.btnDeleteAddress;
      ImageView btnDeleteAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAddress == null) {
        break missingId;
      }

      // cardAddress is taken from the root itself rather than searched among its children, so it
      // can never be the missing view and id is not updated for it; if the root is not a
      // MaterialCardView, this cast throws ClassCastException before the remaining lookups run.
      MaterialCardView cardAddress = (MaterialCardView) rootView;

      id = AppResources.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.id.imgAddressIcon;
      ImageView imgAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressIcon == null) {
        break missingId;
      }

      id = AppResources.id.imgAddressIconlayout;
      LinearLayout imgAddressIconlayout = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressIconlayout == null) {
        break missingId;
      }

      id = AppResources.id.txtAddressDate;
      TextView txtAddressDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressDate == null) {
        break missingId;
      }

      id = AppResources.id.txtAddressDetails;
      TextView txtAddressDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressDetails == null) {
        break missingId;
      }

      id = AppResources.id.txtAddressName;
      TextView txtAddressName = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressName == null) {
        break missingId;
      }

      return new ItemAddressBinding((MaterialCardView) rootView, btnDeleteAddress, cardAddress,
          divider, imgAddressIcon, imgAddressIconlayout, txtAddressDate, txtAddressDetails,
          txtAddressName);
    }
    // id still holds whichever of the six looked-up ids failed first; for example, it holds
    // txtAddressDate when the date view is absent but the views checked before it are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
