/*
 * Maps the activity_category_details layout onto twelve typed, final view fields, including a
 * ShimmerFrameLayout from the Facebook shimmer library. Callers use either inflate overload, which
 * inflates the layout and then calls bind on the new root, or call bind directly on a root they
 * already have. bind checks each required child id in declaration order and constructs the binding
 * only when all are present. A missing id raises a NullPointerException carrying that id's
 * resource name.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityCategoryDetailsBinding implements ViewBinding {
  /**
   * Held privately and returned only through getRoot; it is the root passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other public view fields, this is never null on a constructed binding, since
   * construction happens only after every lookup succeeds.
   */
  @NonNull
  public final ImageView cartButton;

  @NonNull
  public final ImageView categoryImageView;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final ImageView home;

  @NonNull
  public final RecyclerView othercategories;

  @NonNull
  public final ImageView othercategoriesImage;

  @NonNull
  public final LinearLayout realContentLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LinearLayout subcategoryButtonsContainer;

  @NonNull
  public final LinearLayout subcategoryContainer;

  @NonNull
  public final HorizontalScrollView subcategoryScroll;

  @NonNull
  public final TextView textdetals;

  /**
   * Private so that bind is the only path to an instance; it assigns the references without
   * checking them.
   */
  private ActivityCategoryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cartButton, @NonNull ImageView categoryImageView,
      @NonNull TextView categoryTitle, @NonNull ImageView home,
      @NonNull RecyclerView othercategories, @NonNull ImageView othercategoriesImage,
      @NonNull LinearLayout realContentLayout, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull LinearLayout subcategoryButtonsContainer,
      @NonNull LinearLayout subcategoryContainer, @NonNull HorizontalScrollView subcategoryScroll,
      @NonNull TextView textdetals) {
    this.rootView = rootView;
    this.cartButton = cartButton;
    this.categoryImageView = categoryImageView;
    this.categoryTitle = categoryTitle;
    this.home = home;
    this.othercategories = othercategories;
    this.othercategoriesImage = othercategoriesImage;
    this.realContentLayout = realContentLayout;
    this.shimmerLayout = shimmerLayout;
    this.subcategoryButtonsContainer = subcategoryButtonsContainer;
    this.subcategoryContainer = subcategoryContainer;
    this.subcategoryScroll = subcategoryScroll;
    this.textdetals = textdetals;
  }

  /**
   * Gives back the root bind was called with, typed as LinearLayout because of the cast made
   * there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; the returned root is detached
   * and carries no parent-derived layout params.
   */
  @NonNull
  public static ActivityCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater still uses parent to create layout params but
    // never attaches; attaching happens only in the branch below.
    View root = inflater.inflate(AppResources.layout.activity_category_details, parent, false);
    // Requires a non-null parent whenever attachToParent is true; with false, a null parent is
    // accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on root whether or not it was just added to parent, so lookups see the same
    // subtree either way.
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains all twelve ids and whose own class is LinearLayout;
   * anything less ends in an exception rather than a partly filled binding.
   */
  @NonNull
  public static ActivityCategoryDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first failure, so the order here decides which id is reported; with
      // categoryTitle and home both absent, categoryTitle is named.
      id = AppResources.id.cartButton;
      ImageView cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = AppResources.id.categoryImageView;
      ImageView categoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageView == null) {
        break missingId;
      }

      id = AppResources.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = AppResources.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = AppResources.id.othercategories;
      RecyclerView othercategories = ViewBindings.findChildViewById(rootView, id);
      if (othercategories == null) {
        break missingId;
      }

      id = AppResources.id.othercategoriesImage;
      ImageView othercategoriesImage = ViewBindings.findChildViewById(rootView, id);
      if (othercategoriesImage == null) {
        break missingId;
      }

      id = AppResources.id.realContentLayout;
      LinearLayout realContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (realContentLayout == null) {
        break missingId;
      }

      id = AppResources.id.shimmerLayout;
      // The field type is taken from the variable, so a view with this id that is not a
      // ShimmerFrameLayout fails the assignment with a ClassCastException rather than returning
      // null.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = AppResources.id.subcategoryButtonsContainer;
      LinearLayout subcategoryButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryButtonsContainer == null) {
        break missingId;
      }

      id = AppResources.id.subcategoryContainer;
      LinearLayout subcategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryContainer == null) {
        break missingId;
      }

      id = AppResources.id.subcategoryScroll;
      HorizontalScrollView subcategoryScroll = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryScroll == null) {
        break missingId;
      }

      id = AppResources.id.textdetals;
      TextView textdetals = ViewBindings.findChildViewById(rootView, id);
      if (textdetals == null) {
        break missingId;
      }

      // Runs only after every check above passed; a root that is not a LinearLayout fails at this
      // cast.
      return new ActivityCategoryDetailsBinding((LinearLayout) rootView, cartButton,
          categoryImageView, categoryTitle, home, othercategories, othercategoriesImage,
          realContentLayout, shimmerLayout, subcategoryButtonsContainer, subcategoryContainer,
          subcategoryScroll, textdetals);
    }
    // Only a break reaches this point, leaving id set to the missing view's id; getResourceName
    // formats it as package:type/entry and throws Resources.NotFoundException if the id is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception propagates out of bind and through either inflate overload
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
