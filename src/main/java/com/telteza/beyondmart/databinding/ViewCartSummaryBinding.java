/*
 * Binds the cart summary card, whose root must be a MaterialCardView holding an icon, four text
 * views and a button, each found by id under the root. inflate builds the view tree and hands it
 * to bind. bind collects every required child and either returns a holder with all of them or
 * throws, naming the first id not found. So a holder never has a null field.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ViewCartSummaryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final TextView cartItemsCount;

  /**
   * This is the same object as the root: bind takes the card from the root view itself rather than
   * by id lookup.
   */
  @NonNull
  public final MaterialCardView cartSummaryCard;

  @NonNull
  public final TextView cartTitle;

  @NonNull
  public final TextView cartTotalText;

  @NonNull
  public final TextView itemsCountBadge;

  @NonNull
  public final MaterialButton viewCartButton;

  private ViewCartSummaryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView cartIcon,
      @NonNull TextView cartItemsCount, @NonNull MaterialCardView cartSummaryCard,
      @NonNull TextView cartTitle, @NonNull TextView cartTotalText,
      @NonNull TextView itemsCountBadge, @NonNull MaterialButton viewCartButton) {
    this.rootView = rootView;
    this.cartIcon = cartIcon;
    this.cartItemsCount = cartItemsCount;
    this.cartSummaryCard = cartSummaryCard;
    this.cartTitle = cartTitle;
    this.cartTotalText = cartTotalText;
    this.itemsCountBadge = itemsCountBadge;
    this.viewCartButton = viewCartButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the later addView does that only if attachToParent is true.
    View root = inflater.inflate(AppResources.layout.view_cart_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup break out with id still set to the view that was
    // missing. For example, if cartTitle is absent, id holds AppResources.id.cartTitle when
    // control reaches the error below.
    missingId: {
      id = AppResources.id.cartIcon;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = AppResources.id.cartItemsCount;
      TextView cartItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsCount == null) {
        break missingId;
      }

      // There is no lookup and no id assignment here, because the card is the root, so no
      // missing-view failure can occur at this step.
      MaterialCardView cartSummaryCard = (MaterialCardView) rootView;

      id = AppResources.id.cartTitle;
      TextView cartTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartTitle == null) {
        break missingId;
      }

      id = AppResources.id.cartTotalText;
      TextView cartTotalText = ViewBindings.findChildViewById(rootView, id);
      if (cartTotalText == null) {
        break missingId;
      }

      id = AppResources.id.itemsCountBadge;
      TextView itemsCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemsCountBadge == null) {
        break missingId;
      }

      id = AppResources.id.viewCartButton;
      MaterialButton viewCartButton = ViewBindings.findChildViewById(rootView, id);
      if (viewCartButton == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the root is passed twice, once as the root and
      // once as cartSummaryCard.
      return new ViewCartSummaryBinding((MaterialCardView) rootView, cartIcon, cartItemsCount,
          cartSummaryCard, cartTitle, cartTotalText, itemsCountBadge, viewCartButton);
    }
    // getResourceName turns the integer id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
