/*
 * Turns the order tracking bottom-sheet layout into one object that holds a NestedScrollView root
 * and eighteen typed child views. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated view to bind, and both paths end in bind. bind looks up
 * every child by id and only then calls the private constructor. A missing child stops the lookup
 * and throws a NullPointerException naming that id, so a built instance always has every field
 * set. All fields are final, and the object keeps no other state.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Implements ViewBinding so callers can treat it like any other binding and reach its root through
 * getRoot.
 */
public final class BottomSheetOrderTrackingBinding implements ViewBinding {
  /**
   * Root of the inflated layout; private so callers reach it only through getRoot, which returns
   * it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The eighteen public fields are set once by the constructor from views that bind has already
   * found non-null, so none of them is null in an instance built through bind.
   */
  @NonNull
  public final MaterialButton callDriverBtn;

  @NonNull
  public final RatingBar captinRatingBar;

  @NonNull
  public final ImageView captinimg;

  @NonNull
  public final TextView captinname;

  @NonNull
  public final MaterialCardView driverInfoCard;

  @NonNull
  public final LinearLayout driverinfo;

  @NonNull
  public final MaterialButton messageDriverBtn;

  @NonNull
  public final TextView nodrivermsg;

  @NonNull
  public final ImageButton trackingCloseBtn;

  @NonNull
  public final TextView trackingDriverPhoneText;

  @NonNull
  public final TextView trackingLicenseText;

  @NonNull
  public final TextView trackingLocationText;

  @NonNull
  public final TextView trackingOrderIdText;

  @NonNull
  public final LinearProgressIndicator trackingProgress;

  @NonNull
  public final TextView trackingRemainingTimeText;

  @NonNull
  public final TextView trackingStatusText;

  @NonNull
  public final TextView trackingVehicleText;

  @NonNull
  public final MaterialButton viewMapBtn;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument without checks
   * and relies on bind to have rejected nulls.
   */
  private BottomSheetOrderTrackingBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton callDriverBtn, @NonNull RatingBar captinRatingBar,
      @NonNull ImageView captinimg, @NonNull TextView captinname,
      @NonNull MaterialCardView driverInfoCard, @NonNull LinearLayout driverinfo,
      @NonNull MaterialButton messageDriverBtn, @NonNull TextView nodrivermsg,
      @NonNull ImageButton trackingCloseBtn, @NonNull TextView trackingDriverPhoneText,
      @NonNull TextView trackingLicenseText, @NonNull TextView trackingLocationText,
      @NonNull TextView trackingOrderIdText, @NonNull LinearProgressIndicator trackingProgress,
      @NonNull TextView trackingRemainingTimeText, @NonNull TextView trackingStatusText,
      @NonNull TextView trackingVehicleText, @NonNull MaterialButton viewMapBtn) {
    // Plain assignments in parameter order. Many parameters share the TextView type, so a
    // reordering of this list must be matched by hand at the single call in bind, since a swap
    // would still compile.
    this.rootView = rootView;
    this.callDriverBtn = callDriverBtn;
    this.captinRatingBar = captinRatingBar;
    this.captinimg = captinimg;
    this.captinname = captinname;
    this.driverInfoCard = driverInfoCard;
    this.driverinfo = driverinfo;
    this.messageDriverBtn = messageDriverBtn;
    this.nodrivermsg = nodrivermsg;
    this.trackingCloseBtn = trackingCloseBtn;
    this.trackingDriverPhoneText = trackingDriverPhoneText;
    this.trackingLicenseText = trackingLicenseText;
    this.trackingLocationText = trackingLocationText;
    this.trackingOrderIdText = trackingOrderIdText;
    this.trackingProgress = trackingProgress;
    this.trackingRemainingTimeText = trackingRemainingTimeText;
    this.trackingStatusText = trackingStatusText;
    this.trackingVehicleText = trackingVehicleText;
    this.viewMapBtn = viewMapBtn;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the stored root as NestedScrollView, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root gets no layout params built from a
   * parent.
   */
  @NonNull
  public static BottomSheetOrderTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; parent may be null only when attachToParent is false,
   * because the attach step calls parent.addView directly.
   */
  @NonNull
  public static BottomSheetOrderTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater build layout params for
    // the root from parent without adding it, so only the flag below decides whether it is
    // attached.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_order_tracking, parent, false);
    // On request the root is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing any required view fails during
    // inflation with the same exception bind throws.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id in a fixed order and builds the binding;
   * rootView must be a NestedScrollView or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static BottomSheetOrderTrackingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each lookup first stores its id and then breaks out of this block on a null result, which
    // skips the constructor and lands on the error path below. For example, if callDriverBtn,
    // captinRatingBar and captinimg are found but captinname is not, id equals
    // AppResources.id.captinname at the break, and the later lookups never run.
    missingId: {
      id = AppResources.id.callDriverBtn;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. The result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException.
      MaterialButton callDriverBtn = ViewBindings.findChildViewById(rootView, id);
      if (callDriverBtn == null) {
        break missingId;
      }

      id = AppResources.id.captinRatingBar;
      RatingBar captinRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (captinRatingBar == null) {
        break missingId;
      }

      id = AppResources.id.captinimg;
      ImageView captinimg = ViewBindings.findChildViewById(rootView, id);
      if (captinimg == null) {
        break missingId;
      }

      id = AppResources.id.captinname;
      TextView captinname = ViewBindings.findChildViewById(rootView, id);
      if (captinname == null) {
        break missingId;
      }

      id = AppResources.id.driverInfoCard;
      MaterialCardView driverInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoCard == null) {
        break missingId;
      }

      id = AppResources.id.driverinfo;
      LinearLayout driverinfo = ViewBindings.findChildViewById(rootView, id);
      if (driverinfo == null) {
        break missingId;
      }

      id = AppResources.id.messageDriverBtn;
      MaterialButton messageDriverBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageDriverBtn == null) {
        break missingId;
      }

      id = AppResources.id.nodrivermsg;
      TextView nodrivermsg = ViewBindings.findChildViewById(rootView, id);
      if (nodrivermsg == null) {
        break missingId;
      }

      id = AppResources.id.trackingCloseBtn;
      ImageButton trackingCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (trackingCloseBtn == null) {
        break missingId;
      }

      id = AppResources.id.trackingDriverPhoneText;
      TextView trackingDriverPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (trackingDriverPhoneText == null) {
        break missingId;
      }

      id = AppResources.id.trackingLicenseText;
      TextView trackingLicenseText = ViewBindings.findChildViewById(rootView, id);
      if (trackingLicenseText == null) {
        break missingId;
      }

      id = AppResources.id.trackingLocationText;
      TextView trackingLocationText = ViewBindings.findChildViewById(rootView, id);
      if (trackingLocationText == null) {
        break missingId;
      }

      id = AppResources.id.trackingOrderIdText;
      TextView trackingOrderIdText = ViewBindings.findChildViewById(rootView, id);
      if (trackingOrderIdText == null) {
        break missingId;
      }

      id = AppResources.id.trackingProgress;
      LinearProgressIndicator trackingProgress = ViewBindings.findChildViewById(rootView, id);
      if (trackingProgress == null) {
        break missingId;
      }

      id = AppResources.id.trackingRemainingTimeText;
      TextView trackingRemainingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (trackingRemainingTimeText == null) {
        break missingId;
      }

      id = AppResources.id.trackingStatusText;
      TextView trackingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (trackingStatusText == null) {
        break missingId;
      }

      id = AppResources.id.trackingVehicleText;
      TextView trackingVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (trackingVehicleText == null) {
        break missingId;
      }

      // Last required lookup; after it, no path leads to the error branch.
      id = AppResources.id.viewMapBtn;
      MaterialButton viewMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewMapBtn == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; rootView is cast only here, so a root of
      // the wrong type fails at this point and not earlier.
      return new BottomSheetOrderTrackingBinding((NestedScrollView) rootView, callDriverBtn,
          captinRatingBar, captinimg, captinname, driverInfoCard, driverinfo, messageDriverBtn,
          nodrivermsg, trackingCloseBtn, trackingDriverPhoneText, trackingLicenseText,
          trackingLocationText, trackingOrderIdText, trackingProgress, trackingRemainingTimeText,
          trackingStatusText, trackingVehicleText, viewMapBtn);
    }
    // Converts the numeric id into its resource name, in package:type/entry form, for the message;
    // getResourceName throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object; the
    // message is the fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
