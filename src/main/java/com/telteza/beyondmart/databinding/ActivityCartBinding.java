/*
 * Turns an inflated activity_cart layout into an object with one typed, final field per required
 * child view, so callers avoid repeated id lookups. Both inflate overloads inflate the layout and
 * pass the new root to bind. bind looks up seventeen child views by id in a fixed order and builds
 * the binding only when every one is found. The first view that is not found ends the lookup with
 * a NullPointerException that names its resource. Fields are set once in the private constructor
 * and never change afterwards.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ActivityCartBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object that bind received, already
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once an instance exists, because bind calls the constructor
   * only after every lookup has returned a view.
   */
  @NonNull
  public final RecyclerView cartRecyclerView;

  @NonNull
  public final LinearLayout cartSuggestionsSection;

  @NonNull
  public final RecyclerView cartsuggestionsRecyclerView;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final AppCompatButton close1;

  @NonNull
  public final AppCompatButton confirmOrderButton;

  @NonNull
  public final TextView deliveryCost;

  @NonNull
  public final ImageView emptyCartIcon;

  @NonNull
  public final TextView emptyCartText;

  @NonNull
  public final LinearLayout emptyCartView;

  @NonNull
  public final TextView finalTotal;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView locationAddressText;

  @NonNull
  public final LinearLayout locationButton;

  @NonNull
  public final TextView serviceFee;

  @NonNull
  public final TextView totalPrice;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself only stores references and validates nothing.
   */
  private ActivityCartBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cartRecyclerView,
      @NonNull LinearLayout cartSuggestionsSection, @NonNull RecyclerView cartsuggestionsRecyclerView,
      @NonNull ImageButton clear, @NonNull ImageButton close, @NonNull AppCompatButton close1,
      @NonNull AppCompatButton confirmOrderButton, @NonNull TextView deliveryCost,
      @NonNull ImageView emptyCartIcon, @NonNull TextView emptyCartText,
      @NonNull LinearLayout emptyCartView, @NonNull TextView finalTotal,
      @NonNull TextView itemCount, @NonNull TextView locationAddressText,
      @NonNull LinearLayout locationButton, @NonNull TextView serviceFee,
      @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.cartRecyclerView = cartRecyclerView;
    this.cartSuggestionsSection = cartSuggestionsSection;
    this.cartsuggestionsRecyclerView = cartsuggestionsRecyclerView;
    this.clear = clear;
    this.close = close;
    this.close1 = close1;
    this.confirmOrderButton = confirmOrderButton;
    this.deliveryCost = deliveryCost;
    this.emptyCartIcon = emptyCartIcon;
    this.emptyCartText = emptyCartText;
    this.emptyCartView = emptyCartView;
    this.finalTotal = finalTotal;
    this.itemCount = itemCount;
    this.locationAddressText = locationAddressText;
    this.locationButton = locationButton;
    this.serviceFee = serviceFee;
    this.totalPrice = totalPrice;
  }

  /**
   * Returns the root unchanged, as the ViewBinding contract requires; the return type is narrowed
   * to LinearLayout because bind has already cast it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent, and the caller must
   * add the returned root to a hierarchy itself.
   */
  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent type, while the actual attaching is left to the explicit addView below.
    View root = inflater.inflate(AppResources.layout.activity_cart, parent, false);
    // Attaching needs a non-null parent; when attachToParent is false, parent may be null and is
    // used only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so the returned fields refer to the same view objects
    // that now sit under parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose subtree holds every required id; otherwise the cast
   * below fails or a NullPointerException is thrown.
   */
  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a break happens it holds the id of the view
      // being checked; if both clear and close are missing, the break comes at clear and the
      // message names clear only.
      id = AppResources.id.cartRecyclerView;
      // findChildViewById returns null when no view with this id exists under rootView; a view
      // with the right id but another class fails the assignment with a ClassCastException
      // instead.
      RecyclerView cartRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cartRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.cartSuggestionsSection;
      LinearLayout cartSuggestionsSection = ViewBindings.findChildViewById(rootView, id);
      if (cartSuggestionsSection == null) {
        break missingId;
      }

      id = AppResources.id.cartsuggestionsRecyclerView;
      RecyclerView cartsuggestionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cartsuggestionsRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.clear;
      ImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = AppResources.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = AppResources.id.close1;
      AppCompatButton close1 = ViewBindings.findChildViewById(rootView, id);
      if (close1 == null) {
        break missingId;
      }

      id = AppResources.id.confirmOrderButton;
      AppCompatButton confirmOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderButton == null) {
        break missingId;
      }

      id = AppResources.id.deliveryCost;
      TextView deliveryCost = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCost == null) {
        break missingId;
      }

      id = AppResources.id.emptyCartIcon;
      ImageView emptyCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartIcon == null) {
        break missingId;
      }

      id = AppResources.id.emptyCartText;
      TextView emptyCartText = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartText == null) {
        break missingId;
      }

      id = AppResources.id.emptyCartView;
      LinearLayout emptyCartView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartView == null) {
        break missingId;
      }

      id = AppResources.id.finalTotal;
      TextView finalTotal = ViewBindings.findChildViewById(rootView, id);
      if (finalTotal == null) {
        break missingId;
      }

      id = AppResources.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = AppResources.id.locationAddressText;
      TextView locationAddressText = ViewBindings.findChildViewById(rootView, id);
      if (locationAddressText == null) {
        break missingId;
      }

      id = AppResources.id.locationButton;
      LinearLayout locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = AppResources.id.serviceFee;
      TextView serviceFee = ViewBindings.findChildViewById(rootView, id);
      if (serviceFee == null) {
        break missingId;
      }

      id = AppResources.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast assumes the layout's root
      // element is a LinearLayout.
      return new ActivityCartBinding((LinearLayout) rootView, cartRecyclerView,
          cartSuggestionsSection, cartsuggestionsRecyclerView, clear, close, close1,
          confirmOrderButton, deliveryCost, emptyCartIcon, emptyCartText, emptyCartView, finalTotal,
          itemCount, locationAddressText, locationButton, serviceFee, totalPrice);
    }
    // Reachable only through a break, so id is the first missing view's id; getResourceName gives
    // it in package:type/entry form and throws Resources.NotFoundException for an id the resources
    // do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it, and a missing
    // view surfaces at runtime in whichever caller inflated or bound the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
