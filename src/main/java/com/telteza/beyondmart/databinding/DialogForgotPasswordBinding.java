/*
 * Binds the forgot-password dialog layout to its submit button and phone number input. Both
 * inflate overloads build the tree from AppResources.layout.dialog_forgot_password and pass its
 * root to bind, which finds both views by id and fails with a NullPointerException naming the
 * first one missing.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class DialogForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etPhoneNumberdialog;

  private DialogForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etPhoneNumberdialog) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etPhoneNumberdialog = etPhoneNumberdialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(AppResources.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = AppResources.id.etPhoneNumberdialog;
      EditText etPhoneNumberdialog = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumberdialog == null) {
        break missingId;
      }

      return new DialogForgotPasswordBinding((LinearLayout) rootView, btnSubmit,
          etPhoneNumberdialog);
    }
    // Only a break lands here. id was last set to the lookup that failed, checked as btnSubmit
    // before etPhoneNumberdialog, and getResourceName turns it into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
