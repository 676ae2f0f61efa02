/*
 * Binds the five child views of the dialog_reset_password layout to non-null fields on an instance
 * whose root is a LinearLayout. The fields are an info TextView, a Button, a TextView with a
 * cancel-style name, and two EditTexts. The inflate methods build the tree and pass its root to
 * bind, which is also callable on an existing tree. bind looks up each id in a fixed order and
 * calls the private constructor only if all five views are found. Otherwise it throws a
 * NullPointerException naming the first id that is absent.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class DialogResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountInfoText;

  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final TextView cancelResetButton;

  @NonNull
  public final EditText etConfirmNewPassword;

  @NonNull
  public final EditText etNewPassword;

  /**
   * Only bind reaches this constructor, and only after each of the five lookups has returned a
   * view.
   */
  private DialogResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountInfoText, @NonNull Button btnResetPassword,
      @NonNull TextView cancelResetButton, @NonNull EditText etConfirmNewPassword,
      @NonNull EditText etNewPassword) {
    this.rootView = rootView;
    this.accountInfoText = accountInfoText;
    this.btnResetPassword = btnResetPassword;
    this.cancelResetButton = cancelResetButton;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etNewPassword = etNewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; the explicit addView below does that, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.dialog_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On a break, id keeps the id that failed. Because etConfirmNewPassword is checked before
    // etNewPassword, it is the one reported when both are missing.
    missingId: {
      id = AppResources.id.accountInfoText;
      TextView accountInfoText = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoText == null) {
        break missingId;
      }

      id = AppResources.id.btnResetPassword;
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = AppResources.id.cancelResetButton;
      // This view is typed as a TextView, not a Button, so the lookup succeeds as long as the view
      // with this id is a TextView or a subclass of it.
      TextView cancelResetButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelResetButton == null) {
        break missingId;
      }

      id = AppResources.id.etConfirmNewPassword;
      EditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = AppResources.id.etNewPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException instead of the
      // missing-view error.
      return new DialogResetPasswordBinding((LinearLayout) rootView, accountInfoText,
          btnResetPassword, cancelResetButton, etConfirmNewPassword, etNewPassword);
    }
    // Builds the exception text from the full resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
