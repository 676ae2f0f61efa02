/*
 * Binds a quantity stepper whose root LinearLayout contains decrease and increase image views and
 * a quantity text view. bind checks those three children in order and throws on the first one
 * missing. On success all fields are set, with quantityControlLayout pointing at the root itself.
 * inflate also goes through bind, so inflated layouts get the same check.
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

public final class ViewQuantityControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView decreaseButton;

  @NonNull
  public final ImageView increaseButton;

  /**
   * Same object as getRoot(); bind assigns it from the root view, not from a child lookup.
   */
  @NonNull
  public final LinearLayout quantityControlLayout;

  @NonNull
  public final TextView quantityText;

  private ViewQuantityControlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView decreaseButton, @NonNull ImageView increaseButton,
      @NonNull LinearLayout quantityControlLayout, @NonNull TextView quantityText) {
    this.rootView = rootView;
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.quantityControlLayout = quantityControlLayout;
    this.quantityText = quantityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuantityControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuantityControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.view_quantity_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuantityControlBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup jumps past the return with id still naming the child that was not found.
    // If increaseButton is missing, id equals AppResources.id.increaseButton at the throw.
    missingId: {
      id = AppResources.id.decreaseButton;
      ImageView decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      id = AppResources.id.increaseButton;
      ImageView increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a LinearLayout, before
      // quantityText is looked up.
      LinearLayout quantityControlLayout = (LinearLayout) rootView;

      id = AppResources.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      return new ViewQuantityControlBinding((LinearLayout) rootView, decreaseButton, increaseButton,
          quantityControlLayout, quantityText);
    }
    // Reached only after a break; the resolved name makes the message point to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
