/*
 * Wraps the bottom_navigation_view layout and exposes three entries (home, orders, profile), each
 * as a container, an icon and a text view, all held in non-null fields. Inflation feeds the root
 * to bind, which resolves all nine children by id in declaration order and throws on the first one
 * absent. The constructor only stores the views, and the root must be a LinearLayoutCompat.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class BottomNavigationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final ImageView navHomeIcon;

  @NonNull
  public final TextView navHomeText;

  @NonNull
  public final LinearLayout navOrders;

  @NonNull
  public final ImageView navOrdersIcon;

  @NonNull
  public final TextView navOrdersText;

  @NonNull
  public final LinearLayout navProfile;

  @NonNull
  public final ImageView navProfileIcon;

  @NonNull
  public final TextView navProfileText;

  private BottomNavigationViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout navHome, @NonNull ImageView navHomeIcon, @NonNull TextView navHomeText,
      @NonNull LinearLayout navOrders, @NonNull ImageView navOrdersIcon,
      @NonNull TextView navOrdersText, @NonNull LinearLayout navProfile,
      @NonNull ImageView navProfileIcon, @NonNull TextView navProfileText) {
    this.rootView = rootView;
    this.navHome = navHome;
    this.navHomeIcon = navHomeIcon;
    this.navHomeText = navHomeText;
    this.navOrders = navOrders;
    this.navOrdersIcon = navOrdersIcon;
    this.navOrdersText = navOrdersText;
    this.navProfile = navProfile;
    this.navProfileIcon = navProfileIcon;
    this.navProfileText = navProfileText;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayoutCompat, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * No parent means no LayoutParams are derived for the root and nothing is attached; the caller
   * must place the returned root.
   */
  @NonNull
  public static BottomNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent reaches the inflater so the root's layout attributes resolve against it.
    // Attachment stays separate so this call still returns the layout's root, and with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(AppResources.layout.bottom_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationViewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // On a failed lookup, control jumps past the return to the throw. If nav_orders_icon is
    // absent, the three home views and nav_orders resolve first and the message names
    // nav_orders_icon.
    missingId: {
      // The id constants are snake_case while the fields are camelCase, so renaming a field does
      // not change which view it binds; only the constant does.
      id = AppResources.id.nav_home;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = AppResources.id.nav_home_icon;
      ImageView navHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (navHomeIcon == null) {
        break missingId;
      }

      id = AppResources.id.nav_home_text;
      TextView navHomeText = ViewBindings.findChildViewById(rootView, id);
      if (navHomeText == null) {
        break missingId;
      }

      id = AppResources.id.nav_orders;
      LinearLayout navOrders = ViewBindings.findChildViewById(rootView, id);
      if (navOrders == null) {
        break missingId;
      }

      id = AppResources.id.nav_orders_icon;
      ImageView navOrdersIcon = ViewBindings.findChildViewById(rootView, id);
      if (navOrdersIcon == null) {
        break missingId;
      }

      id = AppResources.id.nav_orders_text;
      TextView navOrdersText = ViewBindings.findChildViewById(rootView, id);
      if (navOrdersText == null) {
        break missingId;
      }

      id = AppResources.id.nav_profile;
      LinearLayout navProfile = ViewBindings.findChildViewById(rootView, id);
      if (navProfile == null) {
        break missingId;
      }

      id = AppResources.id.nav_profile_icon;
      ImageView navProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (navProfileIcon == null) {
        break missingId;
      }

      id = AppResources.id.nav_profile_text;
      TextView navProfileText = ViewBindings.findChildViewById(rootView, id);
      if (navProfileText == null) {
        break missingId;
      }

      // Nine children plus the root; three LinearLayouts, three ImageViews and three TextViews
      // share types, so the compiler cannot catch arguments placed in the wrong order.
      return new BottomNavigationViewBinding((LinearLayoutCompat) rootView, navHome, navHomeIcon,
          navHomeText, navOrders, navOrdersIcon, navOrdersText, navProfile, navProfileIcon,
          navProfileText);
    }
    // id still holds the failed lookup's id, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
