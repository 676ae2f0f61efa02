/*
 * Holds typed references to a theme card layout: an apply button, three color swatch views, a name
 * label, and the card itself as root. Both inflate overloads go through bind, which looks up each
 * child id in turn and stops at the first absent one with a NullPointerException that names its
 * resource. The swatches are typed as plain View, so a view of any type with those ids satisfies
 * the binding. themeCard is not looked up; it is the root cast to MaterialCardView, so themeCard
 * and getRoot() return the same object.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemThemeCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton applyButton;

  @NonNull
  public final View colorPrimary;

  @NonNull
  public final View colorSecondary;

  @NonNull
  public final View colorVariant;

  @NonNull
  public final MaterialCardView themeCard;

  @NonNull
  public final TextView themeName;

  private ItemThemeCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton applyButton, @NonNull View colorPrimary,
      @NonNull View colorSecondary, @NonNull View colorVariant,
      @NonNull MaterialCardView themeCard, @NonNull TextView themeName) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.colorPrimary = colorPrimary;
    this.colorSecondary = colorSecondary;
    this.colorVariant = colorVariant;
    this.themeCard = themeCard;
    this.themeName = themeName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the card and not parent, which bind could
    // not cast to MaterialCardView. The addView call does the attaching instead.
    View root = inflater.inflate(com.telteza.beyondmart.AppResources.layout.item_theme_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = AppResources.id.applyButton;
      MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = AppResources.id.colorPrimary;
      View colorPrimary = ViewBindings.findChildViewById(rootView, id);
      if (colorPrimary == null) {
        break missingId;
      }

      id = AppResources.id.colorSecondary;
      View colorSecondary = ViewBindings.findChildViewById(rootView, id);
      if (colorSecondary == null) {
        break missingId;
      }

      id = AppResources.id.colorVariant;
      View colorVariant = ViewBindings.findChildViewById(rootView, id);
      if (colorVariant == null) {
        break missingId;
      }

      // This cast runs only after four lookups succeed. A root of another type then throws
      // ClassCastException instead of the missing-view exception.
      MaterialCardView themeCard = (MaterialCardView) rootView;

      id = AppResources.id.themeName;
      TextView themeName = ViewBindings.findChildViewById(rootView, id);
      if (themeName == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as themeCard.
      return new ItemThemeCardBinding((MaterialCardView) rootView, applyButton, colorPrimary,
          colorSecondary, colorVariant, themeCard, themeName);
    }
    // id holds the last lookup assigned before the break. For example, a card that has the button
    // and all three swatches but no themeName produces a message naming themeName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
