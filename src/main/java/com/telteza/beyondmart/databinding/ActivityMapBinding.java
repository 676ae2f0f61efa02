/*
 * Binds the map screen's views: a map view with a centre marker, a top bar, zoom, my-location and
 * style buttons, a confirm-location button and a coordinates text inside cards. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up all eleven required
 * children by ID and builds the instance only if every one is found. Otherwise it throws, naming
 * the first missing ID. Fields are final and public, and they are assigned once in the private
 * constructor.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import org.maplibre.android.maps.MapView;

public final class ActivityMapBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnChangeStyle;

  @NonNull
  public final Button btnConfirmLocation;

  @NonNull
  public final ImageButton btnMyLocation;

  @NonNull
  public final ImageButton btnZoomIn;

  @NonNull
  public final ImageButton btnZoomOut;

  @NonNull
  public final MaterialCardView controlsCard;

  /**
   * The resource entry is ic_center_marker, and the field uses the camel-case form of that name.
   */
  @NonNull
  public final ImageView icCenterMarker;

  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialCardView topBar;

  @NonNull
  public final TextView tvCoordinates;

  /**
   * Only bind calls this, so every argument has already passed its null check.
   */
  private ActivityMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnChangeStyle, @NonNull Button btnConfirmLocation,
      @NonNull ImageButton btnMyLocation, @NonNull ImageButton btnZoomIn,
      @NonNull ImageButton btnZoomOut, @NonNull MaterialCardView controlsCard,
      @NonNull ImageView icCenterMarker, @NonNull MaterialCardView infoCard,
      @NonNull MapView mapView, @NonNull MaterialCardView topBar, @NonNull TextView tvCoordinates) {
    this.rootView = rootView;
    this.btnChangeStyle = btnChangeStyle;
    this.btnConfirmLocation = btnConfirmLocation;
    this.btnMyLocation = btnMyLocation;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.controlsCard = controlsCard;
    this.icCenterMarker = icCenterMarker;
    this.infoCard = infoCard;
    this.mapView = mapView;
    this.topBar = topBar;
    this.tvCoordinates = tvCoordinates;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout's own root. When parent is
    // given, it only supplies the root's layout params.
    View root = inflater.inflate(AppResources.layout.activity_map, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every search, so on breaking out it still holds the ID that failed. A
    // layout missing both btnZoomIn and topBar reports only btnZoomIn, because that lookup comes
    // first.
    missingId: {
      id = AppResources.id.btnChangeStyle;
      MaterialButton btnChangeStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStyle == null) {
        break missingId;
      }

      id = AppResources.id.btnConfirmLocation;
      // Typed as a plain Button, so any Button subclass with this ID passes. A view of another
      // class fails the cast with ClassCastException.
      Button btnConfirmLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLocation == null) {
        break missingId;
      }

      id = AppResources.id.btnMyLocation;
      ImageButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = AppResources.id.btnZoomIn;
      ImageButton btnZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomIn == null) {
        break missingId;
      }

      id = AppResources.id.btnZoomOut;
      ImageButton btnZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomOut == null) {
        break missingId;
      }

      id = AppResources.id.controlsCard;
      MaterialCardView controlsCard = ViewBindings.findChildViewById(rootView, id);
      if (controlsCard == null) {
        break missingId;
      }

      id = AppResources.id.ic_center_marker;
      ImageView icCenterMarker = ViewBindings.findChildViewById(rootView, id);
      if (icCenterMarker == null) {
        break missingId;
      }

      id = AppResources.id.infoCard;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = AppResources.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = AppResources.id.topBar;
      MaterialCardView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = AppResources.id.tvCoordinates;
      TextView tvCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinates == null) {
        break missingId;
      }

      // Runs only after all eleven lookups return non-null. A root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ActivityMapBinding((ConstraintLayout) rootView, btnChangeStyle, btnConfirmLocation,
          btnMyLocation, btnZoomIn, btnZoomOut, controlsCard, icCenterMarker, infoCard, mapView,
          topBar, tvCoordinates);
    }
    // getResourceName gives the readable package:type/name form of the failing ID for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
