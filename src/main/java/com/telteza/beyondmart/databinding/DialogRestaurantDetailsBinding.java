/*
 * Gives typed access to the views of the restaurant-details dialog layout. Either inflate overload
 * inflates that layout and passes the root to bind. bind looks up each of eleven required
 * children, stops at the first one that is absent, and otherwise hands them with the ScrollView
 * root to the private constructor. As a result, every binding a caller receives has all its public
 * fields filled, and the fields never change afterwards.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;

public final class DialogRestaurantDetailsBinding implements ViewBinding {
  /**
   * The layout root is kept private and reached only through getRoot; its type is ScrollView
   * because bind casts the root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialButton locationButton;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView openStatusText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TableLayout workingHoursTable;

  /**
   * The constructor is private, so an instance exists only after bind has found every child
   * non-null.
   */
  private DialogRestaurantDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView categoryText,
      @NonNull ImageView iconImage, @NonNull MaterialButton locationButton,
      @NonNull TextView locationText, @NonNull TextView nameText, @NonNull TextView openStatusText,
      @NonNull TextView phoneText, @NonNull TextView priceText, @NonNull TextView ratingText,
      @NonNull TextView timeText, @NonNull TableLayout workingHoursTable) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.iconImage = iconImage;
    this.locationButton = locationButton;
    this.locationText = locationText;
    this.nameText = nameText;
    this.openStatusText = openStatusText;
    this.phoneText = phoneText;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.timeText = timeText;
    this.workingHoursTable = workingHoursTable;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestaurantDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container and
    // nothing is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestaurantDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always told not to attach, so the parent only supplies matching layout
    // parameters and attaching happens on the next step instead.
    View root = inflater.inflate(AppResources.layout.dialog_restaurant_details, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, and then parent must be non-null or
      // addView fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRestaurantDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that child's ID,
    // so only the first absent view is reported. Falling through to the return means all eleven
    // were found.
    missingId: {
      id = AppResources.id.categoryText;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself. If the root is not a ViewGroup, this first lookup already returns null.
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = AppResources.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      // For example, when categoryText is found but iconImage is not, the break leaves id at
      // iconImage's ID and the later lookups are skipped.
      if (iconImage == null) {
        break missingId;
      }

      id = AppResources.id.locationButton;
      MaterialButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = AppResources.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = AppResources.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.id.openStatusText;
      TextView openStatusText = ViewBindings.findChildViewById(rootView, id);
      if (openStatusText == null) {
        break missingId;
      }

      id = AppResources.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = AppResources.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = AppResources.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = AppResources.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = AppResources.id.workingHoursTable;
      TableLayout workingHoursTable = ViewBindings.findChildViewById(rootView, id);
      if (workingHoursTable == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type raises
      // ClassCastException here instead of the missing-view error.
      return new DialogRestaurantDetailsBinding((ScrollView) rootView, categoryText, iconImage,
          locationButton, locationText, nameText, openStatusText, phoneText, priceText, ratingText,
          timeText, workingHoursTable);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing
    // iconImage gives a name ending in id/iconImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
