/*
 * Gives typed, final references to every view in the item_order_user1 layout so an order card can
 * be filled in without repeated id lookups. inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and then hands the root to bind. bind finds each required child
 * by id in a fixed order. It then either passes all of them to the private constructor or throws,
 * naming the first id it could not find. The root card is reachable both through getRoot and
 * through the cardView field, which hold the same object.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemOrderUser1Binding implements ViewBinding {
  /**
   * Root of the inflated tree; the same instance is stored in cardView, since bind passes the root
   * for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cancelReasonText;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final MaterialButton detailsButton;

  @NonNull
  public final TextView itemsText;

  @NonNull
  public final View line12;

  @NonNull
  public final View line23;

  @NonNull
  public final View line34;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView remainingTimeText;

  @NonNull
  public final ImageView restaurantIcon;

  @NonNull
  public final TextView restaurantNameText;

  @NonNull
  public final RatingBar restaurantRating;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView step1Icon;

  @NonNull
  public final TextView step1Text;

  @NonNull
  public final ImageView step2Icon;

  @NonNull
  public final TextView step2Text;

  @NonNull
  public final ImageView step3Icon;

  @NonNull
  public final TextView step3Text;

  @NonNull
  public final ImageView step4Icon;

  @NonNull
  public final TextView step4Text;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final MaterialButton trackButton;

  @NonNull
  public final TextView trackingText;

  /**
   * Delegates with no parent and no attaching, so the inflater has no parent to build layout
   * params from and the returned root is left unattached.
   */
  @NonNull
  public static ItemOrderUser1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderUser1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so the inflater can still create layout
    // params of the parent's type while returning the layout's own root rather than the parent.
    View root = inflater.inflate(AppResources.layout.item_order_user1, parent, false);
    // parent is dereferenced here, so a caller asking to attach must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is added, so if a required view is missing the exception is thrown
    // with the root already in the parent.
    return bind(root);
  }

  /**
   * Overrides ViewBinding so generic code can reach the card root; the return type is narrowed to
   * MaterialCardView.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Private so instances are built only by bind, which has already checked each view for null
   * before calling it.
   */
  private ItemOrderUser1Binding(@NonNull MaterialCardView rootView,
      @NonNull TextView cancelReasonText, @NonNull MaterialCardView cardView,
      @NonNull TextView deliveryText, @NonNull MaterialButton detailsButton,
      @NonNull TextView itemsText, @NonNull View line12, @NonNull View line23,
      @NonNull View line34, @NonNull TextView orderIdText, @NonNull LinearLayout progressLayout,
      @NonNull TextView remainingTimeText, @NonNull ImageView restaurantIcon,
      @NonNull TextView restaurantNameText, @NonNull RatingBar restaurantRating,
      @NonNull TextView statusText, @NonNull ImageView step1Icon, @NonNull TextView step1Text,
      @NonNull ImageView step2Icon, @NonNull TextView step2Text, @NonNull ImageView step3Icon,
      @NonNull TextView step3Text, @NonNull ImageView step4Icon, @NonNull TextView step4Text,
      @NonNull TextView timeText, @NonNull TextView totalPriceText,
      @NonNull MaterialButton trackButton, @NonNull TextView trackingText) {
    this.rootView = rootView;
    this.cancelReasonText = cancelReasonText;
    this.cardView = cardView;
    this.deliveryText = deliveryText;
    this.detailsButton = detailsButton;
    this.itemsText = itemsText;
    this.line12 = line12;
    this.line23 = line23;
    this.line34 = line34;
    this.orderIdText = orderIdText;
    this.progressLayout = progressLayout;
    this.remainingTimeText = remainingTimeText;
    this.restaurantIcon = restaurantIcon;
    this.restaurantNameText = restaurantNameText;
    this.restaurantRating = restaurantRating;
    this.statusText = statusText;
    this.step1Icon = step1Icon;
    this.step1Text = step1Text;
    this.step2Icon = step2Icon;
    this.step2Text = step2Text;
    this.step3Icon = step3Icon;
    this.step3Text = step3Text;
    this.step4Icon = step4Icon;
    this.step4Text = step4Text;
    this.timeText = timeText;
    this.totalPriceText = totalPriceText;
    this.trackButton = trackButton;
    this.trackingText = trackingText;
  }

  /**
   * Looks up each required child in the order written and stops at the first one not found. For
   * example, if deliveryText is absent, cancelReasonText is found and the root is cast. The
   * deliveryText lookup then returns null, and the break leaves id holding
   * AppResources.id.deliveryText for the error message. The root must be a MaterialCardView or the
   * cast throws ClassCastException.
   */
  @NonNull
  public static ItemOrderUser1Binding bind(@NonNull View rootView) {
    // On a missing child view, leave the block with its id so it can be reported.
    int id;
    missingId: {
      // id is set before each lookup so that, when a lookup fails, it names the view that failed
      // rather than an earlier one.
      id = AppResources.id.cancelReasonText;
      TextView cancelReasonText = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonText == null) {
        break missingId;
      }

      // The card is the root itself, and findChildViewById searches only below the root, so it is
      // taken by a cast instead of a lookup. Because this comes after the first lookup, a root of
      // the wrong type fails here only if cancelReasonText was found.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = AppResources.id.deliveryText;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = AppResources.id.detailsButton;
      MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = AppResources.id.itemsText;
      TextView itemsText = ViewBindings.findChildViewById(rootView, id);
      if (itemsText == null) {
        break missingId;
      }

      id = AppResources.id.line12;
      View line12 = ViewBindings.findChildViewById(rootView, id);
      if (line12 == null) {
        break missingId;
      }

      id = AppResources.id.line23;
      View line23 = ViewBindings.findChildViewById(rootView, id);
      if (line23 == null) {
        break missingId;
      }

      id = AppResources.id.line34;
      View line34 = ViewBindings.findChildViewById(rootView, id);
      if (line34 == null) {
        break missingId;
      }

      id = AppResources.id.orderIdText;
      TextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = AppResources.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = AppResources.id.remainingTimeText;
      TextView remainingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeText == null) {
        break missingId;
      }

      id = AppResources.id.restaurantIcon;
      ImageView restaurantIcon = ViewBindings.findChildViewById(rootView, id);
      if (restaurantIcon == null) {
        break missingId;
      }

      id = AppResources.id.restaurantNameText;
      TextView restaurantNameText = ViewBindings.findChildViewById(rootView, id);
      if (restaurantNameText == null) {
        break missingId;
      }

      id = AppResources.id.restaurantRating;
      RatingBar restaurantRating = ViewBindings.findChildViewById(rootView, id);
      if (restaurantRating == null) {
        break missingId;
      }

      id = AppResources.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = AppResources.id.step1Icon;
      ImageView step1Icon = ViewBindings.findChildViewById(rootView, id);
      if (step1Icon == null) {
        break missingId;
      }

      id = AppResources.id.step1Text;
      TextView step1Text = ViewBindings.findChildViewById(rootView, id);
      if (step1Text == null) {
        break missingId;
      }

      id = AppResources.id.step2Icon;
      ImageView step2Icon = ViewBindings.findChildViewById(rootView, id);
      if (step2Icon == null) {
        break missingId;
      }

      id = AppResources.id.step2Text;
      TextView step2Text = ViewBindings.findChildViewById(rootView, id);
      if (step2Text == null) {
        break missingId;
      }

      id = AppResources.id.step3Icon;
      ImageView step3Icon = ViewBindings.findChildViewById(rootView, id);
      if (step3Icon == null) {
        break missingId;
      }

      id = AppResources.id.step3Text;
      TextView step3Text = ViewBindings.findChildViewById(rootView, id);
      if (step3Text == null) {
        break missingId;
      }

      id = AppResources.id.step4Icon;
      ImageView step4Icon = ViewBindings.findChildViewById(rootView, id);
      if (step4Icon == null) {
        break missingId;
      }

      id = AppResources.id.step4Text;
      TextView step4Text = ViewBindings.findChildViewById(rootView, id);
      if (step4Text == null) {
        break missingId;
      }

      id = AppResources.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = AppResources.id.totalPriceText;
      TextView totalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceText == null) {
        break missingId;
      }

      id = AppResources.id.trackButton;
      MaterialButton trackButton = ViewBindings.findChildViewById(rootView, id);
      if (trackButton == null) {
        break missingId;
      }

      // Last required child; only after it is found is every constructor argument known to be
      // non-null.
      id = AppResources.id.trackingText;
      TextView trackingText = ViewBindings.findChildViewById(rootView, id);
      if (trackingText == null) {
        break missingId;
      }

      // The root is cast once more and passed both as the binding's root and as cardView.
      return new ItemOrderUser1Binding((MaterialCardView) rootView, cancelReasonText, cardView,
          deliveryText, detailsButton, itemsText, line12, line23, line34, orderIdText,
          progressLayout, remainingTimeText, restaurantIcon, restaurantNameText, restaurantRating,
          statusText, step1Icon, step1Text, step2Icon, step2Text, step3Icon, step3Text, step4Icon,
          step4Text, timeText, totalPriceText, trackButton, trackingText);
    }
    // Reached only through a break; id still holds the id of the failed lookup, which
    // getResourceName turns into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means a caller never receives a binding with some views
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
