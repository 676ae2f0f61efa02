/*
 * Binds the about dialog layout to typed view fields. Both inflate overloads build the tree from
 * AppResources.layout.dialog_about and pass its root to bind, which finds seven child views by id
 * and hands them to the private constructor. Calling bind directly on an existing tree runs the
 * same checks, so a layout missing any required view fails there with a NullPointerException
 * naming its id.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final ImageView emailButton;

  @NonNull
  public final ImageView facebookbtndialog;

  @NonNull
  public final ImageView instabtndialog;

  @NonNull
  public final TextView termsTextView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView whatsappButton;

  private DialogAboutBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull ImageView emailButton, @NonNull ImageView facebookbtndialog,
      @NonNull ImageView instabtndialog, @NonNull TextView termsTextView, @NonNull TextView title,
      @NonNull ImageView whatsappButton) {
    this.rootView = rootView;
    this.close = close;
    this.emailButton = emailButton;
    this.facebookbtndialog = facebookbtndialog;
    this.instabtndialog = instabtndialog;
    this.termsTextView = termsTextView;
    this.title = title;
    this.whatsappButton = whatsappButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root instead of parent, which
    // is what bind needs; parent only supplies layout params.
    View root = inflater.inflate(AppResources.layout.dialog_about, parent, false);
    // parent must be non-null whenever attachToParent is true, since the view is attached here by
    // hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when one returns null and breaks out, id still
    // names the view that failed. Lookups run in a fixed order and only the first missing view is
    // reported: for example emailButton, when close was found but emailButton was not.
    missingId: {
      id = AppResources.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = AppResources.id.emailButton;
      ImageView emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = AppResources.id.facebookbtndialog;
      ImageView facebookbtndialog = ViewBindings.findChildViewById(rootView, id);
      if (facebookbtndialog == null) {
        break missingId;
      }

      id = AppResources.id.instabtndialog;
      ImageView instabtndialog = ViewBindings.findChildViewById(rootView, id);
      if (instabtndialog == null) {
        break missingId;
      }

      id = AppResources.id.termsTextView;
      TextView termsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTextView == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.whatsappButton;
      ImageView whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast requires the root to be a LinearLayout,
      // else it throws ClassCastException.
      return new DialogAboutBinding((LinearLayout) rootView, close, emailButton, facebookbtndialog,
          instabtndialog, termsTextView, title, whatsappButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
