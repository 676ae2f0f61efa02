/*
 * Keeps typed references to the manual-location screen's views: a map with a centre crosshair,
 * zoom and my-location buttons, location, status and precision texts, and save and cancel buttons.
 * Either inflate overload inflates the layout and passes its root to bind, and bind can also be
 * called directly on a root that is already inflated. bind finds each required child by ID and
 * gives all of them to the private constructor, so each public field is set once and is never
 * null. No other state is held, and the views still belong to the root's hierarchy.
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

import org.maplibre.android.maps.MapView;

public final class ActivityManualLocationBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so the layout's top-level element must be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bottomCard;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final ImageView centerCrosshair;

  @NonNull
  public final MaterialCardView controlsCard;

  @NonNull
  public final TextView currentLocationText;

  @NonNull
  public final MapView map;

  @NonNull
  public final ImageButton myLocationBtn;

  @NonNull
  public final TextView precisionText;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageButton zoomInBtn;

  @NonNull
  public final ImageButton zoomOutBtn;

  /**
   * Private, so only bind creates instances, and only after it has found every view.
   */
  private ActivityManualLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bottomCard, @NonNull MaterialButton cancelBtn,
      @NonNull ImageView centerCrosshair, @NonNull MaterialCardView controlsCard,
      @NonNull TextView currentLocationText, @NonNull MapView map,
      @NonNull ImageButton myLocationBtn, @NonNull TextView precisionText,
      @NonNull MaterialButton saveBtn, @NonNull TextView statusText,
      @NonNull ImageButton zoomInBtn, @NonNull ImageButton zoomOutBtn) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.cancelBtn = cancelBtn;
    this.centerCrosshair = centerCrosshair;
    this.controlsCard = controlsCard;
    this.currentLocationText = currentLocationText;
    this.map = map;
    this.myLocationBtn = myLocationBtn;
    this.precisionText = precisionText;
    this.saveBtn = saveBtn;
    this.statusText = statusText;
    this.zoomInBtn = zoomInBtn;
    this.zoomOutBtn = zoomOutBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent. A
    // parent that is given still supplies the layout params for that root.
    View root = inflater.inflate(AppResources.layout.activity_manual_location, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root as the view handed to bind. parent is dereferenced
      // whenever attachToParent is true, so it must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManualLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block on
    // the first null leaves id naming that view. Lookups run in field-name order and stop at the
    // first absent view. For example, if cancelBtn exists but centerCrosshair does not, id holds
    // AppResources.id.centerCrosshair when the block is left.
    missingId: {
      id = AppResources.id.bottomCard;
      // findChildViewById searches the root's descendants. Its result is cast to the local's type,
      // so a view with this ID but of another class throws ClassCastException here.
      MaterialCardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = AppResources.id.cancelBtn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = AppResources.id.centerCrosshair;
      ImageView centerCrosshair = ViewBindings.findChildViewById(rootView, id);
      if (centerCrosshair == null) {
        break missingId;
      }

      id = AppResources.id.controlsCard;
      MaterialCardView controlsCard = ViewBindings.findChildViewById(rootView, id);
      if (controlsCard == null) {
        break missingId;
      }

      id = AppResources.id.currentLocationText;
      TextView currentLocationText = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationText == null) {
        break missingId;
      }

      id = AppResources.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = AppResources.id.myLocationBtn;
      ImageButton myLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (myLocationBtn == null) {
        break missingId;
      }

      id = AppResources.id.precisionText;
      TextView precisionText = ViewBindings.findChildViewById(rootView, id);
      if (precisionText == null) {
        break missingId;
      }

      id = AppResources.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = AppResources.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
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

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityManualLocationBinding((ConstraintLayout) rootView, bottomCard, cancelBtn,
          centerCrosshair, controlsCard, currentLocationText, map, myLocationBtn, precisionText,
          saveBtn, statusText, zoomInBtn, zoomOutBtn);
    }
    // Turns the leftover ID into its full resource name, so the message names the missing view
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at once, instead of leaving a null field for
    // later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
