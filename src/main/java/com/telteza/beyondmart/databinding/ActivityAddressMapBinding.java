/*
 * Gives typed access to the views of the address map layout, including a MapLibre MapView, three
 * MaterialCardViews, the address name field and the map control buttons. The two inflate overloads
 * create the layout from AppResources.layout.activity_address_map and pass its root to bind, which
 * looks up fifteen required children by id in a fixed order. Only when all fifteen are found does
 * bind call the private constructor; the first absent id ends the search and produces a
 * NullPointerException naming it. All fields are final, so a binding keeps referring to the view
 * objects it was built with.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.textfield.TextInputEditText;

import org.maplibre.android.maps.MapView;

public final class ActivityAddressMapBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts it to ConstraintLayout, so a layout with a different root
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bottomCard;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDeleteAddress;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final ImageView centerCrosshair;

  @NonNull
  public final MaterialCardView controlsCard;

  @NonNull
  public final TextInputEditText editAddressName;

  @NonNull
  public final MaterialCardView headerCard;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView locationStatusText;

  /**
   * The MapLibre map view found under id map; the binding only stores the reference and calls none
   * of the map's lifecycle methods.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final ImageButton myLocationBtn;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final ImageButton zoomInBtn;

  @NonNull
  public final ImageButton zoomOutBtn;

  /**
   * Private so only bind can build an instance, after every view has been found; each argument is
   * stored as given in the field of the same name.
   */
  private ActivityAddressMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bottomCard, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnDeleteAddress, @NonNull MaterialButton cancelBtn,
      @NonNull ImageView centerCrosshair, @NonNull MaterialCardView controlsCard,
      @NonNull TextInputEditText editAddressName, @NonNull MaterialCardView headerCard,
      @NonNull ImageView icon, @NonNull TextView locationStatusText, @NonNull MapView map,
      @NonNull ImageButton myLocationBtn, @NonNull MaterialButton saveBtn,
      @NonNull ImageButton zoomInBtn, @NonNull ImageButton zoomOutBtn) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.btnBack = btnBack;
    this.btnDeleteAddress = btnDeleteAddress;
    this.cancelBtn = cancelBtn;
    this.centerCrosshair = centerCrosshair;
    this.controlsCard = controlsCard;
    this.editAddressName = editAddressName;
    this.headerCard = headerCard;
    this.icon = icon;
    this.locationStatusText = locationStatusText;
    this.map = map;
    this.myLocationBtn = myLocationBtn;
    this.saveBtn = saveBtn;
    this.zoomInBtn = zoomInBtn;
    this.zoomOutBtn = zoomOutBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is created without container layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating rather than passed to the inflater,
    // because inflating with true returns the parent while bind needs the layout's own root;
    // parent here only shapes the layout params. Passing true with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.activity_address_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressMapBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = AppResources.id.bottomCard;
      MaterialCardView bottomCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = AppResources.id.btnBack;
      ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = AppResources.id.btnDeleteAddress;
      ImageButton btnDeleteAddress = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAddress == null) {
        break missingId;
      }

      id = AppResources.id.cancelBtn;
      MaterialButton cancelBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = AppResources.id.centerCrosshair;
      ImageView centerCrosshair = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (centerCrosshair == null) {
        break missingId;
      }

      id = AppResources.id.controlsCard;
      MaterialCardView controlsCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (controlsCard == null) {
        break missingId;
      }

      id = AppResources.id.editAddressName;
      TextInputEditText editAddressName = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (editAddressName == null) {
        break missingId;
      }

      id = AppResources.id.headerCard;
      MaterialCardView headerCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = AppResources.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.id.locationStatusText;
      TextView locationStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationStatusText == null) {
        break missingId;
      }

      id = AppResources.id.map;
      // A missing map view stops the search here, after the ten earlier views were found; a view
      // of another type under this id throws ClassCastException instead.
      MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = AppResources.id.myLocationBtn;
      ImageButton myLocationBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (myLocationBtn == null) {
        break missingId;
      }

      id = AppResources.id.saveBtn;
      MaterialButton saveBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = AppResources.id.zoomInBtn;
      ImageButton zoomInBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (zoomInBtn == null) {
        break missingId;
      }

      id = AppResources.id.zoomOutBtn;
      ImageButton zoomOutBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (zoomOutBtn == null) {
        break missingId;
      }

      // Runs only when none of the fifteen checks broke out of the block, so every argument is
      // non-null.
      return new ActivityAddressMapBinding((ConstraintLayout) rootView, bottomCard, btnBack,
          btnDeleteAddress, cancelBtn, centerCrosshair, controlsCard, editAddressName, headerCard,
          icon, locationStatusText, map, myLocationBtn, saveBtn, zoomInBtn, zoomOutBtn);
    }
    // Example: if the layout has no saveBtn, lookups one through twelve succeed, id is left at
    // AppResources.id.saveBtn, and the exception message is the fixed prefix followed by that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
