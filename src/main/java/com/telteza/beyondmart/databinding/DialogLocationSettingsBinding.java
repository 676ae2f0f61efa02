/*
 * Binds the location-settings dialog layout, a LinearLayout root with two required TextViews, to
 * typed fields. The inflate methods create the view tree and pass its root to bind, which looks up
 * both text views and builds the binding only if it finds both; otherwise it throws with the
 * missing id's resource name.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder; its three references are set once by the private constructor, which only bind
 * calls.
 */
public final class DialogLocationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  private DialogLocationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach while inflating, so the inflater returns the layout root rather than the
    // parent; attaching follows separately when requested.
    View root = inflater.inflate(com.telteza.beyondmart.AppResources.layout.dialog_location_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationSettingsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The resource ids use underscores (dialog_message), while the fields use camelCase; a
      // rename on either side must keep this pairing.
      id = com.telteza.beyondmart.AppResources.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = com.telteza.beyondmart.AppResources.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is not searched for; a root that is not a LinearLayout throws ClassCastException
      // here.
      return new DialogLocationSettingsBinding((LinearLayout) rootView, dialogMessage, dialogTitle);
    }
    // Only reached after a break, with id still holding the lookup that failed. Because
    // dialog_message is checked first, it is the one reported if both views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
