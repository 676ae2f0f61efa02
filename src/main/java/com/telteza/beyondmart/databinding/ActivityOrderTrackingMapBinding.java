/*
 * Binds the order-tracking map screen: a map with zoom buttons on a control card, a back button on
 * a header card, and distance, time, order-status and driver-status texts. inflate creates the
 * layout's views and hands the root to bind, while bind alone can wrap a root inflated elsewhere.
 * bind resolves the eleven required children in field-name order and constructs the binding only
 * when all are present. If one is missing, it throws with that view's resource name. The binding
 * stores references only and adds no behaviour of its own.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.card.MaterialCardView;

import org.maplibre.android.maps.MapView;

public final class ActivityOrderTrackingMapBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, which ties this type to the layout's top-level
   * element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialCardView controlCard;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView driverStatusText;

  @NonNull
  public final MaterialCardView headerCard;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final MapView map;

  @NonNull
  public final TextView orderStatusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageButton zoomInBtn;

  @NonNull
  public final ImageButton zoomOutBtn;

  /**
   * Instances come only from bind, which guarantees that every argument is non-null.
   */
  private ActivityOrderTrackingMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull MaterialCardView controlCard,
      @NonNull TextView distanceText, @NonNull TextView driverStatusText,
      @NonNull MaterialCardView headerCard, @NonNull MaterialCardView infoCard,
      @NonNull MapView map, @NonNull TextView orderStatusText, @NonNull TextView timeText,
      @NonNull ImageButton zoomInBtn, @NonNull ImageButton zoomOutBtn) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.controlCard = controlCard;
    this.distanceText = distanceText;
    this.driverStatusText = driverStatusText;
    this.headerCard = headerCard;
    this.infoCard = infoCard;
    this.map = map;
    this.orderStatusText = orderStatusText;
    this.timeText = timeText;
    this.zoomInBtn = zoomInBtn;
    this.zoomOutBtn = zoomOutBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderTrackingMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params, which suits a caller that sets the
    // root as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderTrackingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself even when parent is given,
    // and parent only supplies its layout params.
    View root = inflater.inflate(AppResources.layout.activity_order_tracking_map, parent, false);
    if (attachToParent) {
      // This path requires a non-null parent. Attaching by hand lets the same root go on to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderTrackingMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the ID about to be searched. Breaking out therefore leaves
    // it on the first missing view. If only timeText is absent, nine lookups succeed and id ends
    // on AppResources.id.timeText.
    missingId: {
      id = AppResources.id.backButton;
      // The found view is cast to ImageButton, so a view of another class with this ID throws
      // ClassCastException rather than being skipped.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.controlCard;
      MaterialCardView controlCard = ViewBindings.findChildViewById(rootView, id);
      if (controlCard == null) {
        break missingId;
      }

      id = AppResources.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = AppResources.id.driverStatusText;
      TextView driverStatusText = ViewBindings.findChildViewById(rootView, id);
      if (driverStatusText == null) {
        break missingId;
      }

      id = AppResources.id.headerCard;
      MaterialCardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = AppResources.id.infoCard;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = AppResources.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = AppResources.id.orderStatusText;
      TextView orderStatusText = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusText == null) {
        break missingId;
      }

      id = AppResources.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = AppResources.id.zoomInBtn;
      ImageButton zoomInBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomInBtn == null) {
        break missingId;
      }

      id = AppResources.id.zoomOutBtn;
      ImageButton zoomOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutBtn == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. It throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityOrderTrackingMapBinding((ConstraintLayout) rootView, backButton,
          controlCard, distanceText, driverStatusText, headerCard, infoCard, map, orderStatusText,
          timeText, zoomInBtn, zoomOutBtn);
    }
    // Converts the numeric ID into its resource name, so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
