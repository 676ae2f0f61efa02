/*
 * Holds typed references to the views of the favorite_activity layout: a CoordinatorLayout root
 * plus eighteen children found by id. Callers either use one of the two inflate methods, which
 * both end in bind, or pass an already inflated root straight to bind. bind looks up every child
 * before constructing anything, so a binding object exists only when all eighteen views were
 * found. Otherwise bind throws, naming the first missing id. After construction the references
 * never change.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.telteza.beyondmart.AppResources;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; each public field is
 * final and points into the same view tree as rootView.
 */
public final class FavoriteActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot with its concrete
   * CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final MaterialButton exploreButton;

  @NonNull
  public final FloatingActionButton fabAddFavorite;

  @NonNull
  public final RecyclerView favoriteMealsMainRecyclerView;

  @NonNull
  public final RecyclerView favoriteRecyclerView;

  @NonNull
  public final LottieAnimationView loaderAnimation;

  @NonNull
  public final TextView mealsCount;

  @NonNull
  public final LinearLayout mealsLayout;

  @NonNull
  public final TextView mealsTitle;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final TextView restaurantsCount;

  @NonNull
  public final LinearLayout restaurantsLayout;

  @NonNull
  public final TextView restaurantsTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way to obtain an instance, and bind passes only views it has
   * already found in the root's tree; the constructor itself stores the references without
   * checking them.
   */
  private FavoriteActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton backButton,
      @NonNull LinearLayout emptyStateLayout, @NonNull MaterialButton exploreButton,
      @NonNull FloatingActionButton fabAddFavorite,
      @NonNull RecyclerView favoriteMealsMainRecyclerView,
      @NonNull RecyclerView favoriteRecyclerView, @NonNull LottieAnimationView loaderAnimation,
      @NonNull TextView mealsCount, @NonNull LinearLayout mealsLayout,
      @NonNull TextView mealsTitle, @NonNull ImageButton optionsButton,
      @NonNull TextView restaurantsCount, @NonNull LinearLayout restaurantsLayout,
      @NonNull TextView restaurantsTitle, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.emptyStateLayout = emptyStateLayout;
    this.exploreButton = exploreButton;
    this.fabAddFavorite = fabAddFavorite;
    this.favoriteMealsMainRecyclerView = favoriteMealsMainRecyclerView;
    this.favoriteRecyclerView = favoriteRecyclerView;
    this.loaderAnimation = loaderAnimation;
    this.mealsCount = mealsCount;
    this.mealsLayout = mealsLayout;
    this.mealsTitle = mealsTitle;
    this.optionsButton = optionsButton;
    this.restaurantsCount = restaurantsCount;
    this.restaurantsLayout = restaurantsLayout;
    this.restaurantsTitle = restaurantsTitle;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers need no cast; the same
   * object is returned on every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must place it in a hierarchy.
   */
  @NonNull
  public static FavoriteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, while still receiving parent so the root gets
    // matching layout parameters; attaching happens separately so that bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(AppResources.layout.favorite_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks all eighteen ids in declaration order and returns a binding only if each lookup
   * succeeds; rootView must itself be a CoordinatorLayout, or the cast at the end throws
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FavoriteActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in id.
    int id;
    missingId: {
      // id is assigned before each lookup so that a failed lookup leaves exactly that view's id
      // for the error message; for example, if appBarLayout is present but backButton is absent,
      // id holds AppResources.id.backButton when control reaches the throw.
      id = AppResources.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = AppResources.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = AppResources.id.exploreButton;
      MaterialButton exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      id = AppResources.id.fabAddFavorite;
      FloatingActionButton fabAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (fabAddFavorite == null) {
        break missingId;
      }

      id = AppResources.id.favoriteMealsMainRecyclerView;
      RecyclerView favoriteMealsMainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteMealsMainRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.favoriteRecyclerView;
      RecyclerView favoriteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.loaderAnimation;
      LottieAnimationView loaderAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loaderAnimation == null) {
        break missingId;
      }

      id = AppResources.id.mealsCount;
      TextView mealsCount = ViewBindings.findChildViewById(rootView, id);
      if (mealsCount == null) {
        break missingId;
      }

      id = AppResources.id.mealsLayout;
      LinearLayout mealsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mealsLayout == null) {
        break missingId;
      }

      id = AppResources.id.mealsTitle;
      TextView mealsTitle = ViewBindings.findChildViewById(rootView, id);
      if (mealsTitle == null) {
        break missingId;
      }

      id = AppResources.id.optionsButton;
      ImageButton optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = AppResources.id.restaurantsCount;
      TextView restaurantsCount = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsCount == null) {
        break missingId;
      }

      id = AppResources.id.restaurantsLayout;
      LinearLayout restaurantsLayout = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsLayout == null) {
        break missingId;
      }

      id = AppResources.id.restaurantsTitle;
      TextView restaurantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (restaurantsTitle == null) {
        break missingId;
      }

      id = AppResources.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when none of the eighteen lookups broke out, so every argument is non-null
      // here.
      return new FavoriteActivityBinding((CoordinatorLayout) rootView, appBarLayout, backButton,
          emptyStateLayout, exploreButton, fabAddFavorite, favoriteMealsMainRecyclerView,
          favoriteRecyclerView, loaderAnimation, mealsCount, mealsLayout, mealsTitle, optionsButton,
          restaurantsCount, restaurantsLayout, restaurantsTitle, tabLayout, toolbar, viewPager);
    }
    // Turns the numeric id into its resource name so the exception message identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the block is left at the first failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
