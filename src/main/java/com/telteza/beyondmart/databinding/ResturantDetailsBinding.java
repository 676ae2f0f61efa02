/*
 * Holds typed references to the views of the resturant_details layout, so callers reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads, both of which end in bind, or passes an already inflated view to bind directly. bind
 * looks up twenty-four children by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find, so an instance only exists with every field set. The root must be a
 * CoordinatorLayout, and it serves both as the view returned by getRoot and as the
 * coordinatorLayout field.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telteza.beyondmart.AppResources;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances come only from bind, because the constructor is private; that is what guarantees no
 * field is ever left null.
 */
public final class ResturantDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which lets getRoot return the CoordinatorLayout type
   * rather than a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The collapsed and expanded back and favorite buttons are separate views, so a caller that
   * changes one of a pair has to update the other itself.
   */
  @NonNull
  public final ImageView backButtonCollapsed;

  @NonNull
  public final ImageView backButtonExpanded;

  @NonNull
  public final TextView category;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final TextView categoryTitleText;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  /**
   * Not found by id: bind fills it by casting the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView deliveryCost;

  @NonNull
  public final TextView deliveryTime;

  @NonNull
  public final ImageView favoriteButtonCollapsed;

  @NonNull
  public final ImageView favoriteButtonExpanded;

  @NonNull
  public final LottieAnimationView loaderAnimation;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView offersRecyclerView;

  @NonNull
  public final TextView rating;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final CardView restaurantCard;

  @NonNull
  public final ImageView restaurantIcon;

  @NonNull
  public final ImageView restaurantImage;

  @NonNull
  public final TextView restaurantName;

  @NonNull
  public final TabLayout stickyTabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topOverlayButtons;

  @NonNull
  public final TextView viewMoreText;

  /**
   * Stores the views exactly as bind found them; it does no checks of its own and relies on bind
   * having rejected any null first.
   */
  private ResturantDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backButtonCollapsed, @NonNull ImageView backButtonExpanded,
      @NonNull TextView category, @NonNull RecyclerView categoryRecyclerView,
      @NonNull TextView categoryTitleText, @NonNull CollapsingToolbarLayout collapsing,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView deliveryCost,
      @NonNull TextView deliveryTime, @NonNull ImageView favoriteButtonCollapsed,
      @NonNull ImageView favoriteButtonExpanded, @NonNull LottieAnimationView loaderAnimation,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView offersRecyclerView,
      @NonNull TextView rating, @NonNull RatingBar ratingBar, @NonNull CardView restaurantCard,
      @NonNull ImageView restaurantIcon, @NonNull ImageView restaurantImage,
      @NonNull TextView restaurantName, @NonNull TabLayout stickyTabLayout, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topOverlayButtons, @NonNull TextView viewMoreText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButtonCollapsed = backButtonCollapsed;
    this.backButtonExpanded = backButtonExpanded;
    this.category = category;
    this.categoryRecyclerView = categoryRecyclerView;
    this.categoryTitleText = categoryTitleText;
    this.collapsing = collapsing;
    this.coordinatorLayout = coordinatorLayout;
    this.deliveryCost = deliveryCost;
    this.deliveryTime = deliveryTime;
    this.favoriteButtonCollapsed = favoriteButtonCollapsed;
    this.favoriteButtonExpanded = favoriteButtonExpanded;
    this.loaderAnimation = loaderAnimation;
    this.nestedScrollView = nestedScrollView;
    this.offersRecyclerView = offersRecyclerView;
    this.rating = rating;
    this.ratingBar = ratingBar;
    this.restaurantCard = restaurantCard;
    this.restaurantIcon = restaurantIcon;
    this.restaurantImage = restaurantImage;
    this.restaurantName = restaurantName;
    this.stickyTabLayout = stickyTabLayout;
    this.toolbar = toolbar;
    this.topOverlayButtons = topOverlayButtons;
    this.viewMoreText = viewMoreText;
  }

  /**
   * Returns the CoordinatorLayout that bind received, which is the top of the inflated hierarchy.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static ResturantDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it directly
   * with addView.
   */
  @NonNull
  public static ResturantDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for that container, but
    // attach is false here; attaching happens in the next step instead.
    View root = inflater.inflate(AppResources.layout.resturant_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a missing id in the layout fails in bind with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts only a root that is a CoordinatorLayout; any other view type makes the casts below
   * throw a ClassCastException once all lookups succeed.
   */
  @NonNull
  public static ResturantDetailsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // Each step writes id before its lookup, so when a break leaves the block, id still holds the
    // view that was not found; the first missing view in this order is the one reported.
    missingId: {
      // Lookups go through ViewBindings.findChildViewById, which searches the views beneath
      // rootView and returns null when no view has the id.
      id = AppResources.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.backButton_collapsed;
      ImageView backButtonCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (backButtonCollapsed == null) {
        break missingId;
      }

      id = AppResources.id.backButton_expanded;
      ImageView backButtonExpanded = ViewBindings.findChildViewById(rootView, id);
      if (backButtonExpanded == null) {
        break missingId;
      }

      id = AppResources.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = AppResources.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.categoryTitleText;
      TextView categoryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleText == null) {
        break missingId;
      }

      id = AppResources.id.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      // This cast has no null check, because the root itself is never missing; it fails only if
      // the root has the wrong type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = AppResources.id.deliveryCost;
      TextView deliveryCost = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCost == null) {
        break missingId;
      }

      id = AppResources.id.deliveryTime;
      TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = AppResources.id.favoriteButton_collapsed;
      ImageView favoriteButtonCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButtonCollapsed == null) {
        break missingId;
      }

      id = AppResources.id.favoriteButton_expanded;
      ImageView favoriteButtonExpanded = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButtonExpanded == null) {
        break missingId;
      }

      // Each lookup is typed by its target variable, so a view whose id matches but whose class
      // differs from the declared type fails with a ClassCastException, not a missing-id error.
      id = AppResources.id.loaderAnimation;
      LottieAnimationView loaderAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loaderAnimation == null) {
        break missingId;
      }

      id = AppResources.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = AppResources.id.offersRecyclerView;
      RecyclerView offersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (offersRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = AppResources.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = AppResources.id.restaurantCard;
      CardView restaurantCard = ViewBindings.findChildViewById(rootView, id);
      if (restaurantCard == null) {
        break missingId;
      }

      id = AppResources.id.restaurantIcon;
      ImageView restaurantIcon = ViewBindings.findChildViewById(rootView, id);
      if (restaurantIcon == null) {
        break missingId;
      }

      id = AppResources.id.restaurantImage;
      ImageView restaurantImage = ViewBindings.findChildViewById(rootView, id);
      if (restaurantImage == null) {
        break missingId;
      }

      id = AppResources.id.restaurantName;
      TextView restaurantName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantName == null) {
        break missingId;
      }

      id = AppResources.id.stickyTabLayout;
      TabLayout stickyTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyTabLayout == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.topOverlayButtons;
      LinearLayout topOverlayButtons = ViewBindings.findChildViewById(rootView, id);
      if (topOverlayButtons == null) {
        break missingId;
      }

      // The last required view; reaching the return below means all twenty-four lookups found a
      // view.
      id = AppResources.id.viewMoreText;
      TextView viewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreText == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView parameter, so rootView and
      // coordinatorLayout refer to the same object.
      return new ResturantDetailsBinding((CoordinatorLayout) rootView, appBar,
          backButtonCollapsed, backButtonExpanded, category, categoryRecyclerView,
          categoryTitleText, collapsing, coordinatorLayout, deliveryCost, deliveryTime,
          favoriteButtonCollapsed, favoriteButtonExpanded, loaderAnimation, nestedScrollView,
          offersRecyclerView, rating, ratingBar, restaurantCard, restaurantIcon, restaurantImage,
          restaurantName, stickyTabLayout, toolbar, topOverlayButtons, viewMoreText);
    }
    // Only reached through a break, so id is always the resource id of the view that was not
    // found; getResourceName turns it into the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource, so a layout with no toolbar view fails with a message ending
    // in id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
