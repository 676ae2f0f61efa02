/*
 * Gives typed access to the navigation drawer layout: a set of AppCompatButton entries, a round
 * profile image, text views for user details and a badge, and a header close icon. inflate loads
 * drawer_layout and delegates to bind. bind looks up fourteen children in a fixed order and reuses
 * the NavigationView root as the navigationView field. It fails with the ID of the first absent
 * child, or with a cast error if the root is not a NavigationView. A completed binding therefore
 * has all fifteen public fields set, with navigationView and getRoot() returning the same object.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DrawerLayoutBinding implements ViewBinding {
  /**
   * The same object is also published as the navigationView field; this private copy backs
   * getRoot.
   */
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final AppCompatButton Accountdrawer;

  @NonNull
  public final AppCompatButton Bolg;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatButton favoriteBtn;

  @NonNull
  public final AppCompatButton homedrawer;

  /**
   * imageView is a CircleImageView, so the layout must declare that class for this ID and not a
   * plain ImageView.
   */
  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final AppCompatButton logoutdrawer;

  @NonNull
  public final AppCompatButton myorders;

  @NonNull
  public final ImageView navHeaderClose;

  @NonNull
  public final TextView navHeaderEmail;

  /**
   * navigationView is the root view itself rather than a child found by ID.
   */
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView phone;

  @NonNull
  public final AppCompatButton them;

  @NonNull
  public final TextView user;

  @NonNull
  public final TextView verifyBadge;

  /**
   * The constructor is private so instances come only from bind; rootView and navigationView
   * receive the same reference.
   */
  private DrawerLayoutBinding(@NonNull NavigationView rootView,
      @NonNull AppCompatButton Accountdrawer, @NonNull AppCompatButton Bolg,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatButton favoriteBtn,
      @NonNull AppCompatButton homedrawer, @NonNull CircleImageView imageView,
      @NonNull AppCompatButton logoutdrawer, @NonNull AppCompatButton myorders,
      @NonNull ImageView navHeaderClose, @NonNull TextView navHeaderEmail,
      @NonNull NavigationView navigationView, @NonNull TextView phone,
      @NonNull AppCompatButton them, @NonNull TextView user, @NonNull TextView verifyBadge) {
    this.rootView = rootView;
    this.Accountdrawer = Accountdrawer;
    this.Bolg = Bolg;
    this.btnLogin = btnLogin;
    this.favoriteBtn = favoriteBtn;
    this.homedrawer = homedrawer;
    this.imageView = imageView;
    this.logoutdrawer = logoutdrawer;
    this.myorders = myorders;
    this.navHeaderClose = navHeaderClose;
    this.navHeaderEmail = navHeaderEmail;
    this.navigationView = navigationView;
    this.phone = phone;
    this.them = them;
    this.user = user;
    this.verifyBadge = verifyBadge;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the drawer with no parent, so the caller attaches getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a non-null parent only supplies layout parameters. Attaching
    // happens through addView just below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(AppResources.layout.drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out keeps in id the ID of the child that was not found, so the error reports the
    // first gap in this order and no later one.
    missingId: {
      id = AppResources.id.Accountdrawer;
      AppCompatButton Accountdrawer = ViewBindings.findChildViewById(rootView, id);
      if (Accountdrawer == null) {
        break missingId;
      }

      id = AppResources.id.Bolg;
      AppCompatButton Bolg = ViewBindings.findChildViewById(rootView, id);
      if (Bolg == null) {
        break missingId;
      }

      id = AppResources.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The resource ID is favorite_btn while the field is favoriteBtn; renaming one in the layout
      // requires updating this lookup.
      id = AppResources.id.favorite_btn;
      AppCompatButton favoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = AppResources.id.homedrawer;
      AppCompatButton homedrawer = ViewBindings.findChildViewById(rootView, id);
      if (homedrawer == null) {
        break missingId;
      }

      id = AppResources.id.imageView;
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = AppResources.id.logoutdrawer;
      AppCompatButton logoutdrawer = ViewBindings.findChildViewById(rootView, id);
      if (logoutdrawer == null) {
        break missingId;
      }

      id = AppResources.id.myorders;
      AppCompatButton myorders = ViewBindings.findChildViewById(rootView, id);
      if (myorders == null) {
        break missingId;
      }

      id = AppResources.id.nav_header_close;
      ImageView navHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderClose == null) {
        break missingId;
      }

      id = AppResources.id.nav_header_email;
      TextView navHeaderEmail = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderEmail == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so a lookup by the root's own ID would
      // never find it; the root is cast and reused instead. This cast runs after the first ten
      // lookups, so a wrong root type surfaces here as ClassCastException only once those ten have
      // been found.
      NavigationView navigationView = (NavigationView) rootView;

      // From here on, a missing child is reported even though the root cast has already succeeded.
      // For example, if phone is absent, id ends as the phone ID.
      id = AppResources.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = AppResources.id.them;
      AppCompatButton them = ViewBindings.findChildViewById(rootView, id);
      if (them == null) {
        break missingId;
      }

      id = AppResources.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = AppResources.id.verifyBadge;
      TextView verifyBadge = ViewBindings.findChildViewById(rootView, id);
      if (verifyBadge == null) {
        break missingId;
      }

      // The root is cast a second time for the root field; it is the same object already held as
      // navigationView.
      return new DrawerLayoutBinding((NavigationView) rootView, Accountdrawer, Bolg, btnLogin,
          favoriteBtn, homedrawer, imageView, logoutdrawer, myorders, navHeaderClose, navHeaderEmail,
          navigationView, phone, them, user, verifyBadge);
    }
    // Converts the failing ID into its package:type/entry name, so the message names the drawer
    // element that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
