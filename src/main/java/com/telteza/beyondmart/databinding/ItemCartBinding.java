/*
 * Connects the item_cart layout to code. The inflate overloads build the tree and pass its root to
 * bind, which looks up eleven required children by id and keeps them, with the root, in final
 * fields. Lookups run in a fixed order, and the first missing one ends bind with an exception
 * naming that resource. frameRoot is not looked up: it is the root itself, so frameRoot and
 * getRoot() return the same FrameLayout. Ids written in snake_case in the layout, such as
 * delete_icon, map to camelCase fields such as deleteIcon.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemCartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView decreaseButton;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView editnote;

  @NonNull
  public final LinearLayout foregroundLayout;

  /**
   * Same object as rootView; bind assigns it from the root by a cast rather than from a child
   * lookup.
   */
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final ImageView increaseButton;

  @NonNull
  public final ImageView mealImage;

  @NonNull
  public final TextView mealName;

  @NonNull
  public final TextView mealPrice;

  @NonNull
  public final TextView notes;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final LinearLayout swipeBackground;

  /**
   * Private: only bind constructs instances, after every child has been found non-null.
   */
  private ItemCartBinding(@NonNull FrameLayout rootView, @NonNull ImageView decreaseButton,
      @NonNull ImageView deleteIcon, @NonNull ImageView editnote,
      @NonNull LinearLayout foregroundLayout, @NonNull FrameLayout frameRoot,
      @NonNull ImageView increaseButton, @NonNull ImageView mealImage, @NonNull TextView mealName,
      @NonNull TextView mealPrice, @NonNull TextView notes, @NonNull TextView quantityText,
      @NonNull LinearLayout swipeBackground) {
    this.rootView = rootView;
    this.decreaseButton = decreaseButton;
    this.deleteIcon = deleteIcon;
    this.editnote = editnote;
    this.foregroundLayout = foregroundLayout;
    this.frameRoot = frameRoot;
    this.increaseButton = increaseButton;
    this.mealImage = mealImage;
    this.mealName = mealName;
    this.mealPrice = mealPrice;
    this.notes = notes;
    this.quantityText = quantityText;
    this.swipeBackground = swipeBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed so the inflater returns the layout's top view instead of parent; attaching,
    // when requested, happens on the next lines.
    View root = inflater.inflate(AppResources.layout.item_cart, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the exception below.
    int id;
    // Example: if notes is absent, the eight lookups before it succeed and id is left at
    // AppResources.id.notes. The thrown message then names that resource.
    missingId: {
      id = AppResources.id.decreaseButton;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no match is found.
      ImageView decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      id = AppResources.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = AppResources.id.editnote;
      ImageView editnote = ViewBindings.findChildViewById(rootView, id);
      if (editnote == null) {
        break missingId;
      }

      id = AppResources.id.foreground_layout;
      LinearLayout foregroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (foregroundLayout == null) {
        break missingId;
      }

      // Taken from the root with a cast, so this step sets no id and cannot break out. A root that
      // is not a FrameLayout throws ClassCastException here, before the remaining lookups run.
      FrameLayout frameRoot = (FrameLayout) rootView;

      id = AppResources.id.increaseButton;
      ImageView increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = AppResources.id.mealImage;
      ImageView mealImage = ViewBindings.findChildViewById(rootView, id);
      if (mealImage == null) {
        break missingId;
      }

      id = AppResources.id.mealName;
      TextView mealName = ViewBindings.findChildViewById(rootView, id);
      if (mealName == null) {
        break missingId;
      }

      id = AppResources.id.mealPrice;
      TextView mealPrice = ViewBindings.findChildViewById(rootView, id);
      if (mealPrice == null) {
        break missingId;
      }

      id = AppResources.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = AppResources.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = AppResources.id.swipe_background;
      LinearLayout swipeBackground = ViewBindings.findChildViewById(rootView, id);
      if (swipeBackground == null) {
        break missingId;
      }

      return new ItemCartBinding((FrameLayout) rootView, decreaseButton, deleteIcon, editnote,
          foregroundLayout, frameRoot, increaseButton, mealImage, mealName, mealPrice, notes,
          quantityText, swipeBackground);
    }
    // getResourceName gives the fully qualified package:type/entry name of the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
