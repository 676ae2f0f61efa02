/*
 * Gives typed, final references to the ten child views of the item_order_user layout, whose root
 * is a LinearLayout. inflate creates the tree from the layout resource, adds it to the parent when
 * asked, and passes the root to bind. bind finds each child by id in the order written and either
 * builds the binding through the private constructor or throws, naming the first missing id.
 * Unlike the card layouts, the root is reachable only through getRoot.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemOrderUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelReason;

  @NonNull
  public final TextView itemsText;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final TableLayout orderInfo;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final TextView showorder;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final TextView userName;

  @NonNull
  public static ItemOrderUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // parent while still returning the layout root; a null parent gives the root no such params.
    View root = inflater.inflate(AppResources.layout.item_order_user, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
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

  private ItemOrderUserBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelReason,
      @NonNull TextView itemsText, @NonNull TextView orderIdText, @NonNull TableLayout orderInfo,
      @NonNull TextView remainingTime, @NonNull TextView showorder, @NonNull TextView status,
      @NonNull TextView time, @NonNull TextView totalPriceText, @NonNull TextView userName) {
    this.rootView = rootView;
    this.cancelReason = cancelReason;
    this.itemsText = itemsText;
    this.orderIdText = orderIdText;
    this.orderInfo = orderInfo;
    this.remainingTime = remainingTime;
    this.showorder = showorder;
    this.status = status;
    this.time = time;
    this.totalPriceText = totalPriceText;
    this.userName = userName;
  }

  /**
   * The root is only searched below and is cast at the end. A root that is not a LinearLayout is
   * therefore detected only after all ten children are found, by a ClassCastException.
   */
  @NonNull
  public static ItemOrderUserBinding bind(@NonNull View rootView) {
    // On a missing child view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      // id is updated before every lookup so that a break leaves it pointing at the view that was
      // not found.
      id = AppResources.id.cancelReason;
      TextView cancelReason = ViewBindings.findChildViewById(rootView, id);
      if (cancelReason == null) {
        break missingId;
      }

      id = AppResources.id.itemsText;
      TextView itemsText = ViewBindings.findChildViewById(rootView, id);
      if (itemsText == null) {
        break missingId;
      }

      id = AppResources.id.orderIdText;
      TextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = AppResources.id.orderInfo;
      TableLayout orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      id = AppResources.id.remainingTime;
      TextView remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = AppResources.id.showorder;
      TextView showorder = ViewBindings.findChildViewById(rootView, id);
      if (showorder == null) {
        break missingId;
      }

      id = AppResources.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = AppResources.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = AppResources.id.totalPriceText;
      TextView totalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceText == null) {
        break missingId;
      }

      id = AppResources.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ItemOrderUserBinding((LinearLayout) rootView, cancelReason, itemsText, orderIdText, orderInfo, remainingTime, showorder, status, time, totalPriceText, userName);
    }
    // For example, if only status is missing, the lookups before it succeed and the message names
    // the status id in its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
