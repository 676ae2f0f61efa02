/*
 * Holds typed references to the views of the nav_header_profile layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and hand the root to bind. bind looks
 * up each child by ID and calls the private constructor only once all five are found, so no
 * instance has an unset field. A layout lacking any of them makes bind throw rather than return a
 * partial binding.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NavHeaderProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navHeaderClose;

  @NonNull
  public final TextView navHeaderEmail;

  @NonNull
  public final CircleImageView navHeaderImage;

  @NonNull
  public final TextView navHeaderName;

  @NonNull
  public final TextView phone;

  private NavHeaderProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navHeaderClose, @NonNull TextView navHeaderEmail,
      @NonNull CircleImageView navHeaderImage, @NonNull TextView navHeaderName,
      @NonNull TextView phone) {
    this.rootView = rootView;
    this.navHeaderClose = navHeaderClose;
    this.navHeaderEmail = navHeaderEmail;
    this.navHeaderImage = navHeaderImage;
    this.navHeaderName = navHeaderName;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left unattached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent shape the root's layout parameters without attaching
    // it; addView below attaches only on request, and then parent must be non-null or a
    // NullPointerException follows.
    View root = inflater.inflate(AppResources.layout.nav_header_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderProfileBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.nav_header_close;
      // The assignment casts to ImageView, so a view with this ID but of another class throws
      // ClassCastException instead of the missing-view error; each typed lookup below behaves the
      // same way.
      ImageView navHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderClose == null) {
        break missingId;
      }

      id = AppResources.id.nav_header_email;
      TextView navHeaderEmail = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderEmail == null) {
        break missingId;
      }

      id = AppResources.id.nav_header_image;
      CircleImageView navHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderImage == null) {
        break missingId;
      }

      id = AppResources.id.nav_header_name;
      TextView navHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderName == null) {
        break missingId;
      }

      id = AppResources.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The root is cast last, so a non-LinearLayout root with all children present fails here
      // with ClassCastException.
      return new NavHeaderProfileBinding((LinearLayout) rootView, navHeaderClose, navHeaderEmail,
          navHeaderImage, navHeaderName, phone);
    }
    // Reached only by a break, so id still holds the first ID whose lookup returned null;
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
