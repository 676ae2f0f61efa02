/*
 * Binds the market screen layout, whose root is a DrawerLayout holding five RecyclerViews, two
 * shimmer placeholders, a search bar and button, a home image, a category image and name, a
 * content frame, a scroll view and two LinearLayouts. inflate parses the layout detached, attaches
 * it only on request and calls bind. bind looks up sixteen children by id in a fixed order and
 * casts the root. The first lookup that returns null stops the search, and the
 * NullPointerException names that id's resource, so callers get either every reference or none.
 * All fields are final and point into the one tree rooted at rootView.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class MarketlayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RecyclerView Spiceal2offers;

  @NonNull
  public final RecyclerView Spiceal3offers;

  @NonNull
  public final RecyclerView Spicealoffers;

  @NonNull
  public final RecyclerView allcontet;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final ImageView categoryimg;

  @NonNull
  public final TextView categoryname;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * drawerLayout is the same object as rootView; both come from the cast root in bind.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView home;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerSections;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final LinearLayout topBar;

  private MarketlayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull RecyclerView Spiceal2offers, @NonNull RecyclerView Spiceal3offers,
      @NonNull RecyclerView Spicealoffers, @NonNull RecyclerView allcontet,
      @NonNull RecyclerView categoryRecyclerView, @NonNull ImageView categoryimg,
      @NonNull TextView categoryname, @NonNull FrameLayout contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView home,
      @NonNull NestedScrollView scroll, @NonNull EditText searchBar,
      @NonNull ImageButton searchButton, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull ShimmerFrameLayout shimmerSections, @NonNull LinearLayout top,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.Spiceal2offers = Spiceal2offers;
    this.Spiceal3offers = Spiceal3offers;
    this.Spicealoffers = Spicealoffers;
    this.allcontet = allcontet;
    this.categoryRecyclerView = categoryRecyclerView;
    this.categoryimg = categoryimg;
    this.categoryname = categoryname;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.home = home;
    this.scroll = scroll;
    this.searchBar = searchBar;
    this.searchButton = searchButton;
    this.shimmerLayout = shimmerLayout;
    this.shimmerSections = shimmerSections;
    this.top = top;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML produce no LayoutParams; callers
    // that need them must use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true inflate would return parent, and bind would then
    // try to cast the parent to DrawerLayout. The addView below attaches the root without that
    // problem.
    View root = inflater.inflate(com.telteza.beyondmart.AppResources.layout.marketlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketlayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups follow the order of the constructor parameters, with drawerLayout taken from the
      // root instead of searched for. Reordering them changes only which id an incomplete layout
      // reports first.
      id = AppResources.id.Spiceal2offers;
      RecyclerView Spiceal2offers = ViewBindings.findChildViewById(rootView, id);
      if (Spiceal2offers == null) {
        break missingId;
      }

      id = AppResources.id.Spiceal3offers;
      RecyclerView Spiceal3offers = ViewBindings.findChildViewById(rootView, id);
      if (Spiceal3offers == null) {
        break missingId;
      }

      id = AppResources.id.Spicealoffers;
      RecyclerView Spicealoffers = ViewBindings.findChildViewById(rootView, id);
      if (Spicealoffers == null) {
        break missingId;
      }

      id = AppResources.id.allcontet;
      RecyclerView allcontet = ViewBindings.findChildViewById(rootView, id);
      if (allcontet == null) {
        break missingId;
      }

      id = AppResources.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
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

      id = AppResources.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root is cast only after eight lookups succeed. A root that is not a DrawerLayout then
      // throws ClassCastException instead of the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = AppResources.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = AppResources.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = AppResources.id.searchBar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = AppResources.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // Both shimmer placeholders are required views. A layout that drops either one fails here at
      // bind time instead of later at first use.
      id = AppResources.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = AppResources.id.shimmerSections;
      ShimmerFrameLayout shimmerSections = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSections == null) {
        break missingId;
      }

      id = AppResources.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = AppResources.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as drawerLayout, so the two fields always
      // refer to one view.
      return new MarketlayoutBinding((DrawerLayout) rootView, Spiceal2offers, Spiceal3offers,
          Spicealoffers, allcontet, categoryRecyclerView, categoryimg, categoryname, contentFrame,
          drawerLayout, home, scroll, searchBar, searchButton, shimmerLayout, shimmerSections, top,
          topBar);
    }
    // Reached only through a break, with id holding the failed lookup. For example, if every view
    // except top and topBar is found, the top lookup breaks first, so the message names top and
    // topBar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
