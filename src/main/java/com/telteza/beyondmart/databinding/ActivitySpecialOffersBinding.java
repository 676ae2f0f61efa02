/*
 * Turns the activity_special_offers layout into one object with thirteen typed, non-null view
 * fields under a LinearLayout root. The inflate overloads create the tree and delegate to bind.
 * bind finds each id in turn and builds the binding through the private constructor only when none
 * is missing. The first missing id ends the search and is thrown as a NullPointerException with
 * that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ActivitySpecialOffersBinding implements ViewBinding {
  /**
   * Private; read through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id back_button; snake_case ids become camelCase fields, while filterstate keeps
   * its spelling.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Each of the five chips is found by its own id, not reached through filterChipGroup.
   */
  @NonNull
  public final Chip chipFastDelivery;

  @NonNull
  public final Chip chipFreeDelivery;

  @NonNull
  public final Chip chipHighRating;

  @NonNull
  public final Chip chipSortByName;

  @NonNull
  public final Chip chipSortByRating;

  @NonNull
  public final ChipGroup filterChipGroup;

  @NonNull
  public final TextView filterstate;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final LinearLayout realContentLayout;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutSpecial;

  @NonNull
  public final RecyclerView specialRestaurantsRecyclerView;

  /**
   * Private, so bind creates every instance and only after all thirteen lookups returned a view.
   */
  private ActivitySpecialOffersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull Chip chipFastDelivery,
      @NonNull Chip chipFreeDelivery, @NonNull Chip chipHighRating,
      @NonNull Chip chipSortByName, @NonNull Chip chipSortByRating,
      @NonNull ChipGroup filterChipGroup, @NonNull TextView filterstate,
      @NonNull ImageView imageBackground, @NonNull LinearLayout realContentLayout,
      @NonNull TextView sectionTitle, @NonNull ShimmerFrameLayout shimmerLayoutSpecial,
      @NonNull RecyclerView specialRestaurantsRecyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chipFastDelivery = chipFastDelivery;
    this.chipFreeDelivery = chipFreeDelivery;
    this.chipHighRating = chipHighRating;
    this.chipSortByName = chipSortByName;
    this.chipSortByRating = chipSortByRating;
    this.filterChipGroup = filterChipGroup;
    this.filterstate = filterstate;
    this.imageBackground = imageBackground;
    this.realContentLayout = realContentLayout;
    this.sectionTitle = sectionTitle;
    this.shimmerLayoutSpecial = shimmerLayoutSpecial;
    this.specialRestaurantsRecyclerView = specialRestaurantsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, which leaves the single addView below to
    // do it; a given parent still sets the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_special_offers, parent, false);
    // attachToParent true needs a non-null parent, or parent.addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialOffersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The label and the later String missingId may share a name because Java keeps labels apart
    // from variables.
    missingId: {
      id = R.id.back_button;
      // Ids are tried in alphabetical order of their names, back_button first, so a failure
      // reports the alphabetically first missing one.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chipFastDelivery;
      // The declared type decides the cast, so a view with this id that is not a Chip throws
      // ClassCastException here, not a null.
      Chip chipFastDelivery = ViewBindings.findChildViewById(rootView, id);
      if (chipFastDelivery == null) {
        break missingId;
      }

      id = R.id.chipFreeDelivery;
      Chip chipFreeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (chipFreeDelivery == null) {
        break missingId;
      }

      id = R.id.chipHighRating;
      Chip chipHighRating = ViewBindings.findChildViewById(rootView, id);
      if (chipHighRating == null) {
        break missingId;
      }

      id = R.id.chipSortByName;
      Chip chipSortByName = ViewBindings.findChildViewById(rootView, id);
      if (chipSortByName == null) {
        break missingId;
      }

      id = R.id.chipSortByRating;
      Chip chipSortByRating = ViewBindings.findChildViewById(rootView, id);
      if (chipSortByRating == null) {
        break missingId;
      }

      id = R.id.filterChipGroup;
      ChipGroup filterChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterChipGroup == null) {
        break missingId;
      }

      id = R.id.filterstate;
      TextView filterstate = ViewBindings.findChildViewById(rootView, id);
      if (filterstate == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.realContentLayout;
      LinearLayout realContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (realContentLayout == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.shimmerLayoutSpecial;
      ShimmerFrameLayout shimmerLayoutSpecial = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayoutSpecial == null) {
        break missingId;
      }

      id = R.id.specialRestaurantsRecyclerView;
      RecyclerView specialRestaurantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (specialRestaurantsRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException even with all ids present.
      return new ActivitySpecialOffersBinding((LinearLayout) rootView, backButton, chipFastDelivery,
          chipFreeDelivery, chipHighRating, chipSortByName, chipSortByRating, filterChipGroup,
          filterstate, imageBackground, realContentLayout, sectionTitle, shimmerLayoutSpecial,
          specialRestaurantsRecyclerView);
    }
    // The message carries the full resource name, e.g. com.telteza.beyondmart:id/back_button.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with image_background and section_title both absent, eight lookups pass, the
    // block breaks at image_background, section_title is never checked, and the message ends in
    // id/image_background.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
