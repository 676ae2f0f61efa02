/*
 * Turns the activity_special2 layout, rooted at a CoordinatorLayout, into one object with fourteen
 * typed, non-null view fields. Each inflate overload builds the tree and passes its root to bind.
 * bind resolves the ids one at a time, and the private constructor runs only when all of them have
 * been found. A missing id stops the lookups at that id and is reported through a
 * NullPointerException carrying its full resource name. getRoot returns the CoordinatorLayout,
 * typed more narrowly than the ViewBinding interface requires.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

public final class ActivitySpecial2Binding implements ViewBinding {
  /**
   * Private; getRoot is the only way out, returning the CoordinatorLayout cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView coverImage;

  /**
   * Unlike emptyState in ActivitySearchResultsBinding, this empty state is a plain
   * MaterialCardView found directly, not the binding of an included layout.
   */
  @NonNull
  public final MaterialCardView emptyStateView;

  /**
   * Uses the same R.id.home as ActivitySearchResultsBinding but is typed ImageView here, since
   * each binding takes its types from its own layout.
   */
  @NonNull
  public final ImageView home;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final LinearLayout offersBadge;

  @NonNull
  public final TextView offersCount;

  @NonNull
  public final LinearLayout realContentLayout;

  @NonNull
  public final RecyclerView recyclerViewSpecial2;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after each of the fourteen lookups returned a view, so no field is ever
   * null.
   */
  private ActivitySpecial2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView coverImage,
      @NonNull MaterialCardView emptyStateView, @NonNull ImageView home,
      @NonNull TextView mainTitle, @NonNull LinearLayout offersBadge,
      @NonNull TextView offersCount, @NonNull LinearLayout realContentLayout,
      @NonNull RecyclerView recyclerViewSpecial2, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coverImage = coverImage;
    this.emptyStateView = emptyStateView;
    this.home = home;
    this.mainTitle = mainTitle;
    this.offersBadge = offersBadge;
    this.offersCount = offersCount;
    this.realContentLayout = realContentLayout;
    this.recyclerViewSpecial2 = recyclerViewSpecial2;
    this.shimmerLayout = shimmerLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecial2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the tree is attached to nothing and the root's layout_ attributes are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecial2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the addView below does that, at
    // most once, and the parent, when present, still provides the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_special2, parent, false);
    // attachToParent true requires a non-null parent, or parent.addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecial2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The label shares its name with the String missingId declared after the block, which Java
    // allows because labels are kept apart from variable names.
    missingId: {
      id = R.id.appBarLayout;
      // Lookups run in alphabetical order of the id names, from appBarLayout to toolbar, which
      // fixes which id a failure reports.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      MaterialCardView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.home;
      // The target type comes from this declaration, so a view with id home of a type that is not
      // an ImageView throws ClassCastException here instead of reaching the null check.
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.offersBadge;
      LinearLayout offersBadge = ViewBindings.findChildViewById(rootView, id);
      if (offersBadge == null) {
        break missingId;
      }

      id = R.id.offersCount;
      TextView offersCount = ViewBindings.findChildViewById(rootView, id);
      if (offersCount == null) {
        break missingId;
      }

      id = R.id.realContentLayout;
      LinearLayout realContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (realContentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewSpecial2;
      // The lookup searches the views below rootView, so the ids are found however deeply the
      // layout nests them.
      RecyclerView recyclerViewSpecial2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSpecial2 == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; another root type throws
      // ClassCastException even after all fourteen lookups succeed.
      return new ActivitySpecial2Binding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, coverImage, emptyStateView, home, mainTitle, offersBadge, offersCount,
          realContentLayout, recyclerViewSpecial2, shimmerLayout, subtitleText, titleText, toolbar);
    }
    // The message names the id in package:type/entry form, e.g. com.telteza.beyondmart:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with both offersCount and titleText absent, seven lookups pass, the block
    // breaks at offersCount, and titleText is never tried, so only offersCount is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
