/*
 * Turns the activity_search_results layout into one object with a typed, non-null field for each
 * of its eleven required views. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up the ids one by one and calls the private constructor only after every lookup
 * has succeeded. The first id that cannot be found ends the lookup with a NullPointerException
 * naming that id. getRoot hands back the LinearLayout the tree was bound from.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public final class ActivitySearchResultsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a view but the binding of an included layout, built in bind from the view whose id
   * is emptyState; the inner views are reached through it.
   */
  @NonNull
  public final LayoutEmptySearchBinding emptyState;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final ImageButton home;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ChipGroup quickFilterChips;

  @NonNull
  public final LinearLayout realContentLayout;

  @NonNull
  public final EditText searchBarNew;

  @NonNull
  public final RecyclerView searchResultsRecycler;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Private, so bind creates every instance and only after all eleven lookups returned a view,
   * which is why each field can be non-null.
   */
  private ActivitySearchResultsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutEmptySearchBinding emptyState, @NonNull MaterialButton filterButton,
      @NonNull ImageButton home, @NonNull ProgressBar loadingIndicator,
      @NonNull ChipGroup quickFilterChips, @NonNull LinearLayout realContentLayout,
      @NonNull EditText searchBarNew, @NonNull RecyclerView searchResultsRecycler,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull MaterialButton sortButton,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.filterButton = filterButton;
    this.home = home;
    this.loadingIndicator = loadingIndicator;
    this.quickFilterChips = quickFilterChips;
    this.realContentLayout = realContentLayout;
    this.searchBarNew = searchBarNew;
    this.searchResultsRecycler = searchResultsRecycler;
    this.shimmerLayout = shimmerLayout;
    this.sortButton = sortButton;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and its layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the root is added at most once, by the addView below; a given
    // parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_search_results, parent, false);
    // attachToParent true needs a non-null parent, or parent.addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The label and the String missingId after the block share a name legally, since Java keeps
    // statement labels apart from variable names.
    missingId: {
      id = R.id.emptyState;
      // Ids are checked in alphabetical order of their names, so the one reported is the
      // alphabetically first missing id.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The included layout is bound before filterButton is looked up, so anything
      // LayoutEmptySearchBinding.bind throws escapes before the remaining ids are checked.
      LayoutEmptySearchBinding binding_emptyState = LayoutEmptySearchBinding.bind(emptyState);

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.home;
      // findChildViewById infers its return type from the assignment, so a view with this id that
      // is not an ImageButton fails here with ClassCastException, not with the null check.
      ImageButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.quickFilterChips;
      ChipGroup quickFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterChips == null) {
        break missingId;
      }

      id = R.id.realContentLayout;
      LinearLayout realContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (realContentLayout == null) {
        break missingId;
      }

      id = R.id.searchBarNew;
      EditText searchBarNew = ViewBindings.findChildViewById(rootView, id);
      if (searchBarNew == null) {
        break missingId;
      }

      id = R.id.searchResultsRecycler;
      RecyclerView searchResultsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecycler == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.sortButton;
      MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException even when all eleven ids were found.
      return new ActivitySearchResultsBinding((LinearLayout) rootView, binding_emptyState,
          filterButton, home, loadingIndicator, quickFilterChips, realContentLayout, searchBarNew,
          searchResultsRecycler, shimmerLayout, sortButton, topBar);
    }
    // Resource names have the form package:type/entry, e.g. com.telteza.beyondmart:id/topBar.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only sortButton is absent, the nine lookups before it pass, the block breaks
    // with id set to R.id.sortButton, topBar is never tried, and the message ends in
    // id/sortButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
