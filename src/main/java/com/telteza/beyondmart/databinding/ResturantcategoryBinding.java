/*
 * Holds typed references to the views of the resturantcategory layout, whose root is a
 * LinearLayout. The inflate overloads build the layout and both end in bind, which callers may
 * also use on a view they have already inflated. bind finds sixteen children by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find, so any instance has
 * all of its fields set.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The constructor is private, so bind is the only way to build one and every field has passed its
 * null check.
 */
public final class ResturantcategoryBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns the LinearLayout type that bind cast the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView categoryRestaurantsRecyclerView;

  @NonNull
  public final ImageView categoryimg;

  @NonNull
  public final TextView categoryname;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final AppCompatButton fastdelivery;

  @NonNull
  public final AppCompatButton freedelivery;

  /**
   * The shimmer placeholder, the real content, the empty-state layout and the ad container are all
   * required, so a layout variant missing any one of them cannot be bound.
   */
  @NonNull
  public final ShimmerFrameLayout fullShimmerLayout;

  @NonNull
  public final LinearLayout nativeAdContainer;

  /**
   * Typed as AppCompatButton, so a layout whose rating view is a plain TextView fails with a
   * ClassCastException in bind.
   */
  @NonNull
  public final AppCompatButton rating;

  @NonNull
  public final LinearLayout realContentLayout;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final EditText searchBarCategory;

  @NonNull
  public final AppCompatButton sortby;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Only stores what bind passes in; all null checks have already been done by then.
   */
  private ResturantcategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView categoryRestaurantsRecyclerView, @NonNull ImageView categoryimg,
      @NonNull TextView categoryname, @NonNull LinearLayout emptyStateLayout,
      @NonNull AppCompatButton fastdelivery, @NonNull AppCompatButton freedelivery,
      @NonNull ShimmerFrameLayout fullShimmerLayout, @NonNull LinearLayout nativeAdContainer,
      @NonNull AppCompatButton rating, @NonNull LinearLayout realContentLayout,
      @NonNull ScrollView scroll, @NonNull EditText searchBarCategory,
      @NonNull AppCompatButton sortby, @NonNull LinearLayout top, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoryRestaurantsRecyclerView = categoryRestaurantsRecyclerView;
    this.categoryimg = categoryimg;
    this.categoryname = categoryname;
    this.emptyStateLayout = emptyStateLayout;
    this.fastdelivery = fastdelivery;
    this.freedelivery = freedelivery;
    this.fullShimmerLayout = fullShimmerLayout;
    this.nativeAdContainer = nativeAdContainer;
    this.rating = rating;
    this.realContentLayout = realContentLayout;
    this.scroll = scroll;
    this.searchBarCategory = searchBarCategory;
    this.sortby = sortby;
    this.top = top;
    this.topBar = topBar;
  }

  /**
   * Returns the LinearLayout that bind received as rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static ResturantcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResturantcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given; the parent only supplies
    // layout parameters here.
    View root = inflater.inflate(AppResources.layout.resturantcategory, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added with a direct addView
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; any other type fails at the cast in the return below, after
   * every lookup has passed.
   */
  @NonNull
  public static ResturantcategoryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    // id is set before each lookup, so after a break it holds the id of the first view in this
    // order that was not found.
    missingId: {
      // findChildViewById searches beneath rootView and yields null when no view carries the id,
      // which is what triggers the break.
      id = AppResources.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.categoryRestaurantsRecyclerView;
      RecyclerView categoryRestaurantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRestaurantsRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.categoryimg;
      ImageView categoryimg = ViewBindings.findChildViewById(rootView, id);
      if (categoryimg == null) {
        break missingId;
      }

      id = AppResources.id.categoryname;
      TextView categoryname = ViewBindings.findChildViewById(rootView, id);
      if (categoryname == null) {
        break missingId;
      }

      id = AppResources.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = AppResources.id.fastdelivery;
      AppCompatButton fastdelivery = ViewBindings.findChildViewById(rootView, id);
      if (fastdelivery == null) {
        break missingId;
      }

      id = AppResources.id.freedelivery;
      AppCompatButton freedelivery = ViewBindings.findChildViewById(rootView, id);
      if (freedelivery == null) {
        break missingId;
      }

      id = AppResources.id.fullShimmerLayout;
      ShimmerFrameLayout fullShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullShimmerLayout == null) {
        break missingId;
      }

      id = AppResources.id.nativeAdContainer;
      LinearLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      // The lookup type comes from the target variable, so a rating view of another class fails
      // with a ClassCastException rather than a missing-id error.
      id = AppResources.id.rating;
      AppCompatButton rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = AppResources.id.realContentLayout;
      LinearLayout realContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (realContentLayout == null) {
        break missingId;
      }

      id = AppResources.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = AppResources.id.searchBarCategory;
      EditText searchBarCategory = ViewBindings.findChildViewById(rootView, id);
      if (searchBarCategory == null) {
        break missingId;
      }

      id = AppResources.id.sortby;
      AppCompatButton sortby = ViewBindings.findChildViewById(rootView, id);
      if (sortby == null) {
        break missingId;
      }

      id = AppResources.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The final required view; passing this check means all sixteen lookups found a view.
      id = AppResources.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Only reached when no break happened, so none of the arguments is null.
      return new ResturantcategoryBinding((LinearLayout) rootView, backButton,
          categoryRestaurantsRecyclerView, categoryimg, categoryname, emptyStateLayout, fastdelivery,
          freedelivery, fullShimmerLayout, nativeAdContainer, rating, realContentLayout, scroll,
          searchBarCategory, sortby, top, topBar);
    }
    // Reached only through a break, so id names the missing view; getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries that name, so a layout with no topBar view fails with a message ending
    // in id/topBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
