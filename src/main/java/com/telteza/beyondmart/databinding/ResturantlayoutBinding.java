/*
 * Holds typed references to the named views of the resturantlayout layout, so callers reach them
 * as fields instead of repeated id lookups. A caller either calls inflate, which inflates the
 * layout and hands the new root to bind, or calls bind on a view already inflated from that
 * layout. bind resolves every id once, in a fixed order. It then either builds the binding, whose
 * fields are all final, or throws on the first absent view, so a returned instance never holds a
 * null field.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ResturantlayoutBinding implements ViewBinding {
  /**
   * The top-level DrawerLayout of the layout; getRoot returns it, and bind also stores the same
   * object in drawerLayout, so the two fields always alias each other.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RecyclerView allcontet;

  @NonNull
  public final LinearLayout allrestlayout;

  @NonNull
  public final RecyclerView allresturants;

  @NonNull
  public final LinearLayout bestmeallayout;

  @NonNull
  public final LinearLayout bestrestlayout;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final ImageView categoryimg;

  @NonNull
  public final LinearLayout categorylayout;

  @NonNull
  public final TextView categoryname;

  /**
   * Filled by casting the root in bind, not by a child lookup, so this is the root view itself
   * rather than a separate view inside it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatButton fastdelivery;

  @NonNull
  public final TextView filterstate;

  @NonNull
  public final AppCompatButton freedelivery;

  @NonNull
  public final ImageView home;

  @NonNull
  public final RecyclerView nearbyRestaurantsRecyclerView;

  @NonNull
  public final RecyclerView popularMealsRecyclerView;

  @NonNull
  public final AppCompatButton rating;

  @NonNull
  public final LinearLayout realContentLayout;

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
  public final AppCompatButton sortby;

  @NonNull
  public final AppCompatButton sortcategory;

  @NonNull
  public final RecyclerView specialrecyclerView;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself only stores references and validates nothing.
   */
  private ResturantlayoutBinding(@NonNull DrawerLayout rootView, @NonNull RecyclerView allcontet,
      @NonNull LinearLayout allrestlayout, @NonNull RecyclerView allresturants,
      @NonNull LinearLayout bestmeallayout, @NonNull LinearLayout bestrestlayout,
      @NonNull RecyclerView categoriesRecyclerView, @NonNull ImageView categoryimg,
      @NonNull LinearLayout categorylayout, @NonNull TextView categoryname,
      @NonNull DrawerLayout drawerLayout, @NonNull AppCompatButton fastdelivery,
      @NonNull TextView filterstate, @NonNull AppCompatButton freedelivery, @NonNull ImageView home,
      @NonNull RecyclerView nearbyRestaurantsRecyclerView,
      @NonNull RecyclerView popularMealsRecyclerView, @NonNull AppCompatButton rating,
      @NonNull LinearLayout realContentLayout, @NonNull NestedScrollView scroll,
      @NonNull EditText searchBar, @NonNull ImageButton searchButton,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull ShimmerFrameLayout shimmerSections,
      @NonNull AppCompatButton sortby, @NonNull AppCompatButton sortcategory,
      @NonNull RecyclerView specialrecyclerView, @NonNull LinearLayout top,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.allcontet = allcontet;
    this.allrestlayout = allrestlayout;
    this.allresturants = allresturants;
    this.bestmeallayout = bestmeallayout;
    this.bestrestlayout = bestrestlayout;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.categoryimg = categoryimg;
    this.categorylayout = categorylayout;
    this.categoryname = categoryname;
    this.drawerLayout = drawerLayout;
    this.fastdelivery = fastdelivery;
    this.filterstate = filterstate;
    this.freedelivery = freedelivery;
    this.home = home;
    this.nearbyRestaurantsRecyclerView = nearbyRestaurantsRecyclerView;
    this.popularMealsRecyclerView = popularMealsRecyclerView;
    this.rating = rating;
    this.realContentLayout = realContentLayout;
    this.scroll = scroll;
    this.searchBar = searchBar;
    this.searchButton = searchButton;
    this.shimmerLayout = shimmerLayout;
    this.shimmerSections = shimmerSections;
    this.sortby = sortby;
    this.sortcategory = sortcategory;
    this.specialrecyclerView = specialrecyclerView;
    this.top = top;
    this.topBar = topBar;
  }

  /**
   * Narrows the ViewBinding return type from View to DrawerLayout, so callers can use drawer
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams built from a parent and is left
   * detached; the caller must attach it itself.
   */
  @NonNull
  public static ResturantlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build LayoutParams for the root from the parent's type.
   * Passing false keeps the inflater from attaching it, so inflate returns the layout's own root
   * and not the parent, which is what bind needs.
   */
  @NonNull
  public static ResturantlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.resturantlayout, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so
    // callers that ask for attaching must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's top-level view, not its parent or one of its children, because
   * both the DrawerLayout cast and every id lookup start from it.
   */
  @NonNull
  public static ResturantlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order and each sets id before searching. If both categoryimg and home
    // are absent, the break happens at categoryimg and only that id is reported.
    missingId: {
      id = AppResources.id.allcontet;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id. The declared type is trusted, so a view of another class under this id fails with
      // ClassCastException on assignment instead.
      RecyclerView allcontet = ViewBindings.findChildViewById(rootView, id);
      if (allcontet == null) {
        break missingId;
      }

      id = AppResources.id.allrestlayout;
      LinearLayout allrestlayout = ViewBindings.findChildViewById(rootView, id);
      if (allrestlayout == null) {
        break missingId;
      }

      id = AppResources.id.allresturants;
      RecyclerView allresturants = ViewBindings.findChildViewById(rootView, id);
      if (allresturants == null) {
        break missingId;
      }

      id = AppResources.id.bestmeallayout;
      LinearLayout bestmeallayout = ViewBindings.findChildViewById(rootView, id);
      if (bestmeallayout == null) {
        break missingId;
      }

      id = AppResources.id.bestrestlayout;
      LinearLayout bestrestlayout = ViewBindings.findChildViewById(rootView, id);
      if (bestrestlayout == null) {
        break missingId;
      }

      id = AppResources.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.categoryimg;
      ImageView categoryimg = ViewBindings.findChildViewById(rootView, id);
      if (categoryimg == null) {
        break missingId;
      }

      id = AppResources.id.categorylayout;
      LinearLayout categorylayout = ViewBindings.findChildViewById(rootView, id);
      if (categorylayout == null) {
        break missingId;
      }

      id = AppResources.id.categoryname;
      TextView categoryname = ViewBindings.findChildViewById(rootView, id);
      if (categoryname == null) {
        break missingId;
      }

      // The root serves as drawerLayout, so no lookup or null check is needed. A root that is not
      // a DrawerLayout throws ClassCastException here, but only after every lookup above
      // succeeded; an earlier absent view breaks out first and yields the NullPointerException
      // below.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = AppResources.id.fastdelivery;
      AppCompatButton fastdelivery = ViewBindings.findChildViewById(rootView, id);
      if (fastdelivery == null) {
        break missingId;
      }

      id = AppResources.id.filterstate;
      TextView filterstate = ViewBindings.findChildViewById(rootView, id);
      if (filterstate == null) {
        break missingId;
      }

      id = AppResources.id.freedelivery;
      AppCompatButton freedelivery = ViewBindings.findChildViewById(rootView, id);
      if (freedelivery == null) {
        break missingId;
      }

      id = AppResources.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = AppResources.id.nearbyRestaurantsRecyclerView;
      RecyclerView nearbyRestaurantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nearbyRestaurantsRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.popularMealsRecyclerView;
      RecyclerView popularMealsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (popularMealsRecyclerView == null) {
        break missingId;
      }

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

      id = AppResources.id.sortby;
      AppCompatButton sortby = ViewBindings.findChildViewById(rootView, id);
      if (sortby == null) {
        break missingId;
      }

      id = AppResources.id.sortcategory;
      AppCompatButton sortcategory = ViewBindings.findChildViewById(rootView, id);
      if (sortcategory == null) {
        break missingId;
      }

      id = AppResources.id.specialrecyclerView;
      RecyclerView specialrecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (specialrecyclerView == null) {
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

      // Reached only when every lookup returned non-null. Argument order must match the
      // constructor's parameter order exactly: neighbours such as allcontet and allresturants, or
      // bestmeallayout and bestrestlayout, share a type, so a swap would still compile and would
      // bind the wrong views.
      return new ResturantlayoutBinding((DrawerLayout) rootView, allcontet, allrestlayout,
          allresturants, bestmeallayout, bestrestlayout, categoriesRecyclerView, categoryimg,
          categorylayout, categoryname, drawerLayout, fastdelivery, filterstate, freedelivery, home,
          nearbyRestaurantsRecyclerView, popularMealsRecyclerView, rating, realContentLayout,
          scroll, searchBar, searchButton, shimmerLayout, shimmerSections, sortby, sortcategory,
          specialrecyclerView, top, topBar);
    }
    // Reachable only through a break, so id holds the first absent view's id. getResourceName
    // turns it into the package:type/entry form, for example …:id/home, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly bound object; the
    // message carries the readable resource name, not the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
