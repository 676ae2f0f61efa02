/*
 * Binds the mandatory-location dialog layout, a LinearLayout root holding three required
 * MaterialButtons, to typed fields. A caller gets an instance from an inflate method, which passes
 * the new root to bind, or calls bind on an existing root. bind looks up btn_gps, btn_manual and
 * btn_saved_addresses in that order. It returns a binding only when it finds all three; otherwise
 * it throws, naming the first missing id.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class DialogMandatoryLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These three MaterialButton fields map to the ids btn_gps, btn_manual and btn_saved_addresses;
   * none of them can be null once the binding exists.
   */
  @NonNull
  public final MaterialButton btnGps;

  @NonNull
  public final MaterialButton btnManual;

  @NonNull
  public final MaterialButton btnSavedAddresses;

  private DialogMandatoryLocationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnGps, @NonNull MaterialButton btnManual,
      @NonNull MaterialButton btnSavedAddresses) {
    this.rootView = rootView;
    this.btnGps = btnGps;
    this.btnManual = btnManual;
    this.btnSavedAddresses = btnSavedAddresses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMandatoryLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMandatoryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the dialog root, even when a parent is given, so
    // that bind searches the right tree.
    View root = inflater.inflate(com.telteza.beyondmart.AppResources.layout.dialog_mandatory_location, parent, false);
    // Attaching needs a parent, and here the view is added only after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMandatoryLocationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order matters for errors. If btn_manual and btn_saved_addresses are both absent,
      // only btn_manual is named, because the block exits at the first miss.
      id = com.telteza.beyondmart.AppResources.id.btn_gps;
      MaterialButton btnGps = ViewBindings.findChildViewById(rootView, id);
      if (btnGps == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btn_manual;
      MaterialButton btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.btn_saved_addresses;
      MaterialButton btnSavedAddresses = ViewBindings.findChildViewById(rootView, id);
      if (btnSavedAddresses == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root is cast to LinearLayout, so a root
      // of another class throws ClassCastException.
      return new DialogMandatoryLocationBinding((LinearLayout) rootView, btnGps, btnManual,
          btnSavedAddresses);
    }
    // id still holds the resource id whose lookup failed, and getResourceName expands it into its
    // full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
