/*
 * Binds the item_quick_action layout, a card holding an icon and a title. inflate creates the
 * tree, optionally attaches it, and calls bind. bind casts the root and finds the two children by
 * id, then either builds the binding or throws with the missing id's name. The actionCard field
 * and getRoot return the same card.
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

public final class ItemQuickActionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView actionCard;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public static ItemQuickActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_quick_action, parent, false);
    // Requires a non-null parent when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  private ItemQuickActionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView actionCard, @NonNull ImageView actionIcon,
      @NonNull TextView actionTitle) {
    this.rootView = rootView;
    this.actionCard = actionCard;
    this.actionIcon = actionIcon;
    this.actionTitle = actionTitle;
  }

  @NonNull
  public static ItemQuickActionBinding bind(@NonNull View rootView) {
    // On a missing child view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException even when both children exist.
      MaterialCardView actionCard = (MaterialCardView) rootView;

      id = AppResources.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = AppResources.id.actionTitle;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      return new ItemQuickActionBinding((MaterialCardView) rootView, actionCard, actionIcon,
          actionTitle);
    }
    // If actionIcon is absent, id still holds its value here and the message names it; actionTitle
    // is then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
