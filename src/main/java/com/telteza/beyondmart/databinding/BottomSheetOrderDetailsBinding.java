/*
 * Binds the bottom_sheet_order_details layout, rooted at a NestedScrollView, to nineteen typed
 * view fields: text views, a button, a chip, a rating bar, an image, a RecyclerView and four
 * MaterialCardView fields named progressStep1 to progressStep4. Callers either inflate the layout,
 * which then calls bind, or call bind on a tree they already hold. bind resolves every id in
 * declaration order and constructs the object only when all nineteen were found. As a result, each
 * public field is non-null on any returned instance.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

/**
 * Fields are final and set once in the constructor, so a binding stays tied to the single tree it
 * was bound to; inflating again gives a new, independent binding.
 */
public final class BottomSheetOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cancelReasonText;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView deliveryAddressText;

  @NonNull
  public final TextView deliveryFeeText;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final TextView orderDateText;

  @NonNull
  public final TextView orderIdText;

  @NonNull
  public final Chip orderStatusChip;

  @NonNull
  public final TextView paymentMethodText;

  /**
   * The four progressStep fields are separate views with their own ids, looked up one after
   * another from 1 to 4. If progressStep2 and progressStep4 are both missing, the exception names
   * progressStep2.
   */
  @NonNull
  public final MaterialCardView progressStep1;

  @NonNull
  public final MaterialCardView progressStep2;

  @NonNull
  public final MaterialCardView progressStep3;

  @NonNull
  public final MaterialCardView progressStep4;

  @NonNull
  public final TextView remainingTimeText;

  @NonNull
  public final TextView restaurantNameText;

  @NonNull
  public final RatingBar restaurantRatingBar;

  @NonNull
  public final ImageView resturantimg;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView totalText;

  /**
   * Private so that instances come only from bind, whose null checks ensure each argument is a
   * view found in the bound tree.
   */
  private BottomSheetOrderDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cancelReasonText, @NonNull ImageButton closeBtn,
      @NonNull TextView deliveryAddressText, @NonNull TextView deliveryFeeText,
      @NonNull RecyclerView itemsRecyclerView, @NonNull TextView orderDateText,
      @NonNull TextView orderIdText, @NonNull Chip orderStatusChip,
      @NonNull TextView paymentMethodText, @NonNull MaterialCardView progressStep1,
      @NonNull MaterialCardView progressStep2, @NonNull MaterialCardView progressStep3,
      @NonNull MaterialCardView progressStep4, @NonNull TextView remainingTimeText,
      @NonNull TextView restaurantNameText, @NonNull RatingBar restaurantRatingBar,
      @NonNull ImageView resturantimg, @NonNull TextView subtotalText,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.cancelReasonText = cancelReasonText;
    this.closeBtn = closeBtn;
    this.deliveryAddressText = deliveryAddressText;
    this.deliveryFeeText = deliveryFeeText;
    this.itemsRecyclerView = itemsRecyclerView;
    this.orderDateText = orderDateText;
    this.orderIdText = orderIdText;
    this.orderStatusChip = orderStatusChip;
    this.paymentMethodText = paymentMethodText;
    this.progressStep1 = progressStep1;
    this.progressStep2 = progressStep2;
    this.progressStep3 = progressStep3;
    this.progressStep4 = progressStep4;
    this.remainingTimeText = remainingTimeText;
    this.restaurantNameText = restaurantNameText;
    this.restaurantRatingBar = restaurantRatingBar;
    this.resturantimg = resturantimg;
    this.subtotalText = subtotalText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment. The returned root has no
    // layout params from any container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; here the parent only shapes the root's
    // layout params.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_order_details, parent, false);
    // Attaching requires a non-null parent; with a null parent and attachToParent true, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached. A layout missing a required id therefore
    // fails here after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetOrderDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each step stores the id before searching, so when a null result breaks out of the block, id
    // still names the missing view and the later lookups are skipped. For example, if
    // orderStatusChip is absent, the seven lookups before it succeed and the eleven after it never
    // run. The exception then names orderStatusChip.
    missingId: {
      id = AppResources.id.cancelReasonText;
      TextView cancelReasonText = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonText == null) {
        break missingId;
      }

      id = AppResources.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = AppResources.id.deliveryAddressText;
      TextView deliveryAddressText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressText == null) {
        break missingId;
      }

      id = AppResources.id.deliveryFeeText;
      TextView deliveryFeeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeText == null) {
        break missingId;
      }

      id = AppResources.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.orderDateText;
      TextView orderDateText = ViewBindings.findChildViewById(rootView, id);
      if (orderDateText == null) {
        break missingId;
      }

      id = AppResources.id.orderIdText;
      TextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = AppResources.id.orderStatusChip;
      Chip orderStatusChip = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusChip == null) {
        break missingId;
      }

      id = AppResources.id.paymentMethodText;
      TextView paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = AppResources.id.progressStep1;
      MaterialCardView progressStep1 = ViewBindings.findChildViewById(rootView, id);
      if (progressStep1 == null) {
        break missingId;
      }

      id = AppResources.id.progressStep2;
      MaterialCardView progressStep2 = ViewBindings.findChildViewById(rootView, id);
      if (progressStep2 == null) {
        break missingId;
      }

      id = AppResources.id.progressStep3;
      MaterialCardView progressStep3 = ViewBindings.findChildViewById(rootView, id);
      if (progressStep3 == null) {
        break missingId;
      }

      id = AppResources.id.progressStep4;
      MaterialCardView progressStep4 = ViewBindings.findChildViewById(rootView, id);
      if (progressStep4 == null) {
        break missingId;
      }

      id = AppResources.id.remainingTimeText;
      TextView remainingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeText == null) {
        break missingId;
      }

      id = AppResources.id.restaurantNameText;
      TextView restaurantNameText = ViewBindings.findChildViewById(rootView, id);
      if (restaurantNameText == null) {
        break missingId;
      }

      id = AppResources.id.restaurantRatingBar;
      RatingBar restaurantRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (restaurantRatingBar == null) {
        break missingId;
      }

      id = AppResources.id.resturantimg;
      ImageView resturantimg = ViewBindings.findChildViewById(rootView, id);
      if (resturantimg == null) {
        break missingId;
      }

      id = AppResources.id.subtotalText;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = AppResources.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a NestedScrollView; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new BottomSheetOrderDetailsBinding((NestedScrollView) rootView, cancelReasonText,
          closeBtn, deliveryAddressText, deliveryFeeText, itemsRecyclerView, orderDateText,
          orderIdText, orderStatusChip, paymentMethodText, progressStep1, progressStep2,
          progressStep3, progressStep4, remainingTimeText, restaurantNameText,
          restaurantRatingBar, resturantimg, subtotalText, totalText);
    }
    // getResourceName gives the full resource name for id, so the message identifies the missing
    // view by its layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
