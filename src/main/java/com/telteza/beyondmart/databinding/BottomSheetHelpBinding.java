/*
 * Wraps the bottom_sheet_help layout, whose root is a LinearLayout, in an object exposing four
 * button views as final fields. inflate builds the view tree and defers to bind. bind finds each
 * button by id and throws a NullPointerException naming the first one it cannot find, so only a
 * fully resolved tree yields an instance.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;

public final class BottomSheetHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCallHelp;

  @NonNull
  public final Button btnCloseHelp;

  @NonNull
  public final MaterialButton btnEmailHelp;

  @NonNull
  public final MaterialButton btnWhatsappHelp;

  /**
   * Only bind calls this, after confirming that all four lookups succeeded.
   */
  private BottomSheetHelpBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCallHelp, @NonNull Button btnCloseHelp,
      @NonNull MaterialButton btnEmailHelp, @NonNull MaterialButton btnWhatsappHelp) {
    this.rootView = rootView;
    this.btnCallHelp = btnCallHelp;
    this.btnCloseHelp = btnCloseHelp;
    this.btnEmailHelp = btnEmailHelp;
    this.btnWhatsappHelp = btnWhatsappHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller is responsible for placing
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens only through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetHelpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order btn_call_help, btn_close_help, btn_email_help, btn_whatsapp_help. A
    // null at any step breaks to the throw below, with id naming that view, and the later lookups
    // never run.
    missingId: {
      id = AppResources.id.btn_call_help;
      MaterialButton btnCallHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnCallHelp == null) {
        break missingId;
      }

      id = AppResources.id.btn_close_help;
      Button btnCloseHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseHelp == null) {
        break missingId;
      }

      id = AppResources.id.btn_email_help;
      MaterialButton btnEmailHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailHelp == null) {
        break missingId;
      }

      id = AppResources.id.btn_whatsapp_help;
      MaterialButton btnWhatsappHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsappHelp == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, before any binding is
      // created.
      return new BottomSheetHelpBinding((LinearLayout) rootView, btnCallHelp, btnCloseHelp,
          btnEmailHelp, btnWhatsappHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
