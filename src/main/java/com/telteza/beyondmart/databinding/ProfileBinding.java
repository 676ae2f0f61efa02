/*
 * Holds typed references to the views of the profile layout, whose root is a DrawerLayout exposed
 * both through getRoot and the drawerLayout field. inflate builds the layout and passes its root
 * to bind. bind looks up the view for every other field by ID in sequence and calls the private
 * constructor only after all are found. The first absent ID stops the lookups and is reported by
 * resource name in a NullPointerException. A view of the wrong class, or a root that is not a
 * DrawerLayout, fails with ClassCastException instead.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button aboutBtn;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MaterialCardView detailsCard;

  /**
   * Not found by ID: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView emailField;

  @NonNull
  public final ExtendedFloatingActionButton fabEdit;

  /**
   * The AppCompatButton fields accept only views of that class or its subclasses, while the Button
   * fields accept any Button.
   */
  @NonNull
  public final AppCompatButton facebookBtn;

  @NonNull
  public final Button helpBtn;

  @NonNull
  public final AppCompatButton instagramBtn;

  @NonNull
  public final TextView locationField;

  @NonNull
  public final Button logoutBtn;

  @NonNull
  public final MaterialCardView menuCard;

  @NonNull
  public final TextView nameField;

  /**
   * Typed as plain View, so bind accepts any view class with this ID.
   */
  @NonNull
  public final View onlineStatus;

  @NonNull
  public final TextView phoneField;

  @NonNull
  public final Button policy;

  @NonNull
  public final CircleImageView profileImage;

  /**
   * Distinct from profileImage: each is found under rootView by its own ID, with no check that the
   * image sits in the card.
   */
  @NonNull
  public final MaterialCardView profileImageCard;

  @NonNull
  public final RecyclerView quickActionsGrid;

  @NonNull
  public final TextView quickActionsLabel;

  /**
   * Resolved by ID like the rest; bind does not check whether quick_actions_grid or the cards sit
   * inside it.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final Button terms;

  /**
   * Looked up independently of appBar and collapsingToolbar; bind does not check that the toolbar
   * is nested in them.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout userInfoContainer;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userTitle;

  @NonNull
  public final AppCompatButton whatsappButton;

  /**
   * Only bind calls this, passing the same DrawerLayout as both rootView and drawerLayout. Many
   * parameters share a type (Button, TextView, AppCompatButton, MaterialCardView), so reordering
   * arguments would still compile but wire views to the wrong fields.
   */
  private ProfileBinding(@NonNull DrawerLayout rootView, @NonNull Button aboutBtn,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull MaterialCardView detailsCard, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView emailField, @NonNull ExtendedFloatingActionButton fabEdit,
      @NonNull AppCompatButton facebookBtn, @NonNull Button helpBtn,
      @NonNull AppCompatButton instagramBtn, @NonNull TextView locationField,
      @NonNull Button logoutBtn, @NonNull MaterialCardView menuCard, @NonNull TextView nameField,
      @NonNull View onlineStatus, @NonNull TextView phoneField, @NonNull Button policy,
      @NonNull CircleImageView profileImage, @NonNull MaterialCardView profileImageCard,
      @NonNull RecyclerView quickActionsGrid, @NonNull TextView quickActionsLabel,
      @NonNull NestedScrollView scroll, @NonNull Button searchBtn, @NonNull Button terms,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout userInfoContainer,
      @NonNull TextView userName, @NonNull TextView userTitle,
      @NonNull AppCompatButton whatsappButton) {
    this.rootView = rootView;
    this.aboutBtn = aboutBtn;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.detailsCard = detailsCard;
    this.drawerLayout = drawerLayout;
    this.emailField = emailField;
    this.fabEdit = fabEdit;
    this.facebookBtn = facebookBtn;
    this.helpBtn = helpBtn;
    this.instagramBtn = instagramBtn;
    this.locationField = locationField;
    this.logoutBtn = logoutBtn;
    this.menuCard = menuCard;
    this.nameField = nameField;
    this.onlineStatus = onlineStatus;
    this.phoneField = phoneField;
    this.policy = policy;
    this.profileImage = profileImage;
    this.profileImageCard = profileImageCard;
    this.quickActionsGrid = quickActionsGrid;
    this.quickActionsLabel = quickActionsLabel;
    this.scroll = scroll;
    this.searchBtn = searchBtn;
    this.terms = terms;
    this.toolbar = toolbar;
    this.userInfoContainer = userInfoContainer;
    this.userName = userName;
    this.userTitle = userTitle;
    this.whatsappButton = whatsappButton;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only shapes the root's layout parameters here; the inflater never
    // attaches the root itself.
    View root = inflater.inflate(AppResources.layout.profile, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order with id set before each, so a break leaves id naming the
    // first absent view and the remaining IDs go unchecked; with both help_btn and terms missing,
    // only help_btn is reported.
    missingId: {
      id = AppResources.id.about_btn;
      // The assignment casts to Button; a view with this ID of an unrelated class throws
      // ClassCastException rather than reaching the missing-view message, and every typed lookup
      // below behaves the same way.
      Button aboutBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtn == null) {
        break missingId;
      }

      id = AppResources.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = AppResources.id.details_card;
      MaterialCardView detailsCard = ViewBindings.findChildViewById(rootView, id);
      if (detailsCard == null) {
        break missingId;
      }

      // The root is cast mid-sequence. A root that is not a DrawerLayout but has about_btn,
      // app_bar, collapsing_toolbar and details_card fails here with ClassCastException before
      // email_field is checked, while a missing earlier view is reported first.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = AppResources.id.email_field;
      TextView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = AppResources.id.fab_edit;
      ExtendedFloatingActionButton fabEdit = ViewBindings.findChildViewById(rootView, id);
      if (fabEdit == null) {
        break missingId;
      }

      id = AppResources.id.facebook_btn;
      AppCompatButton facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = AppResources.id.help_btn;
      Button helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      id = AppResources.id.instagram_btn;
      AppCompatButton instagramBtn = ViewBindings.findChildViewById(rootView, id);
      if (instagramBtn == null) {
        break missingId;
      }

      id = AppResources.id.location_field;
      TextView locationField = ViewBindings.findChildViewById(rootView, id);
      if (locationField == null) {
        break missingId;
      }

      id = AppResources.id.logout_btn;
      Button logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = AppResources.id.menu_card;
      MaterialCardView menuCard = ViewBindings.findChildViewById(rootView, id);
      if (menuCard == null) {
        break missingId;
      }

      id = AppResources.id.name_field;
      TextView nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = AppResources.id.online_status;
      // Only an absent ID can fail this step, since any View matches the declared type.
      View onlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = AppResources.id.phone_field;
      TextView phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = AppResources.id.policy;
      Button policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = AppResources.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = AppResources.id.profile_image_card;
      MaterialCardView profileImageCard = ViewBindings.findChildViewById(rootView, id);
      if (profileImageCard == null) {
        break missingId;
      }

      id = AppResources.id.quick_actions_grid;
      RecyclerView quickActionsGrid = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsGrid == null) {
        break missingId;
      }

      id = AppResources.id.quick_actions_label;
      TextView quickActionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsLabel == null) {
        break missingId;
      }

      id = AppResources.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = AppResources.id.search_btn;
      Button searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = AppResources.id.terms;
      Button terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.user_info_container;
      LinearLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = AppResources.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = AppResources.id.user_title;
      TextView userTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTitle == null) {
        break missingId;
      }

      id = AppResources.id.whatsappButton;
      AppCompatButton whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // Casting rootView again yields the instance already held in drawerLayout, so both
      // constructor arguments point to one view.
      return new ProfileBinding((DrawerLayout) rootView, aboutBtn, appBar, collapsingToolbar,
          detailsCard, drawerLayout, emailField, fabEdit, facebookBtn, helpBtn, instagramBtn,
          locationField, logoutBtn, menuCard, nameField, onlineStatus, phoneField, policy,
          profileImage, profileImageCard, quickActionsGrid, quickActionsLabel, scroll, searchBtn,
          terms, toolbar, userInfoContainer, userName, userTitle, whatsappButton);
    }
    // id still holds the ID whose lookup failed; getResourceName renders it as a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an incompatible layout as this NullPointerException, and its message is the only
    // record of which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
