/*
 * Holds typed references to the views of the orders_history layout, rooted at a LinearLayout: text
 * views, five chips and their group, a search field, a RecyclerView, a SwipeRefreshLayout, a
 * Lottie animation view, two buttons and a nested LinearLayout. inflate builds the layout and
 * hands its root to bind. bind resolves each child by ID in a fixed order and runs the private
 * constructor only when all are found. After that the public final fields never change, and
 * callers reach the root through getRoot.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class OrdersHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView activeOrdersText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Chip chipActive;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipCancelled;

  @NonNull
  public final Chip chipCompleted;

  /**
   * Found by its own ID like the Chip fields; bind never checks that those chips are children of
   * this group.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipRecent;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final MaterialButton exploreButton;

  @NonNull
  public final LottieAnimationView loaderAnimation;

  @NonNull
  public final RecyclerView orderHistoryRecyclerView;

  @NonNull
  public final TextInputEditText searchEditText;

  /**
   * Looked up like any other child; bind does not require it to contain orderHistoryRecyclerView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialTextView totalOrdersText;

  @NonNull
  public final MaterialTextView totalSpentText;

  /**
   * Only bind calls this. Several parameters share a type (five Chip, three MaterialTextView), so
   * swapping two arguments would still compile but wire the wrong view to a field.
   */
  private OrdersHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView activeOrdersText, @NonNull ImageButton backButton,
      @NonNull Chip chipActive, @NonNull Chip chipAll, @NonNull Chip chipCancelled,
      @NonNull Chip chipCompleted, @NonNull ChipGroup chipGroup, @NonNull Chip chipRecent,
      @NonNull LinearLayout emptyStateLayout, @NonNull MaterialButton exploreButton,
      @NonNull LottieAnimationView loaderAnimation,
      @NonNull RecyclerView orderHistoryRecyclerView, @NonNull TextInputEditText searchEditText,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialTextView totalOrdersText,
      @NonNull MaterialTextView totalSpentText) {
    this.rootView = rootView;
    this.activeOrdersText = activeOrdersText;
    this.backButton = backButton;
    this.chipActive = chipActive;
    this.chipAll = chipAll;
    this.chipCancelled = chipCancelled;
    this.chipCompleted = chipCompleted;
    this.chipGroup = chipGroup;
    this.chipRecent = chipRecent;
    this.emptyStateLayout = emptyStateLayout;
    this.exploreButton = exploreButton;
    this.loaderAnimation = loaderAnimation;
    this.orderHistoryRecyclerView = orderHistoryRecyclerView;
    this.searchEditText = searchEditText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.totalOrdersText = totalOrdersText;
    this.totalSpentText = totalSpentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout parameters here; attaching happens through
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.orders_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersHistoryBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view and
    // later views go unchecked. If both chipAll and searchEditText were missing, the message would
    // name only chipAll's ID.
    missingId: {
      id = AppResources.id.activeOrdersText;
      MaterialTextView activeOrdersText = ViewBindings.findChildViewById(rootView, id);
      if (activeOrdersText == null) {
        break missingId;
      }

      id = AppResources.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.chipActive;
      Chip chipActive = ViewBindings.findChildViewById(rootView, id);
      if (chipActive == null) {
        break missingId;
      }

      id = AppResources.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = AppResources.id.chipCancelled;
      Chip chipCancelled = ViewBindings.findChildViewById(rootView, id);
      if (chipCancelled == null) {
        break missingId;
      }

      id = AppResources.id.chipCompleted;
      Chip chipCompleted = ViewBindings.findChildViewById(rootView, id);
      if (chipCompleted == null) {
        break missingId;
      }

      id = AppResources.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = AppResources.id.chipRecent;
      Chip chipRecent = ViewBindings.findChildViewById(rootView, id);
      if (chipRecent == null) {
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

      id = AppResources.id.loaderAnimation;
      // The assignment casts to LottieAnimationView, so a view with this ID but of another class
      // throws ClassCastException, not the missing-view NullPointerException; the same holds for
      // every typed lookup here.
      LottieAnimationView loaderAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loaderAnimation == null) {
        break missingId;
      }

      id = AppResources.id.orderHistoryRecyclerView;
      RecyclerView orderHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryRecyclerView == null) {
        break missingId;
      }

      id = AppResources.id.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = AppResources.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = AppResources.id.totalOrdersText;
      MaterialTextView totalOrdersText = ViewBindings.findChildViewById(rootView, id);
      if (totalOrdersText == null) {
        break missingId;
      }

      id = AppResources.id.totalSpentText;
      MaterialTextView totalSpentText = ViewBindings.findChildViewById(rootView, id);
      if (totalSpentText == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new OrdersHistoryBinding((LinearLayout) rootView, activeOrdersText, backButton,
          chipActive, chipAll, chipCancelled, chipCompleted, chipGroup, chipRecent,
          emptyStateLayout, exploreButton, loaderAnimation, orderHistoryRecyclerView,
          searchEditText, swipeRefreshLayout, totalOrdersText, totalSpentText);
    }
    // id still holds the ID whose lookup failed; getResourceName renders it as a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an incompatible layout as this NullPointerException, and its message is the only
    // record of which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
