/*
 * Binds the all-items layout, which holds a RecyclerView, a ShimmerFrameLayout, a back button, a
 * background image, a section title and a LinearLayout named realContentLayout. inflate builds the
 * layout from AppResources.layout.activity_all_items and defers to bind. bind finds the six
 * children by id in declaration order and constructs the binding only when all of them are
 * present. A missing child ends the search at once and is reported by resource name in a
 * NullPointerException.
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

import com.telteza.beyondmart.AppResources;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityAllItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView allItemsRecycler;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final LinearLayout realContentLayout;

  @NonNull
  public final TextView sectionTitle;

  /**
   * ShimmerFrameLayout found under id shimmerLayout; this class only stores it next to
   * realContentLayout and does nothing to show or hide either one.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ActivityAllItemsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView allItemsRecycler, @NonNull ImageView backButton,
      @NonNull ImageView imageBackground, @NonNull LinearLayout realContentLayout,
      @NonNull TextView sectionTitle, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.allItemsRecycler = allItemsRecycler;
    this.backButton = backButton;
    this.imageBackground = imageBackground;
    this.realContentLayout = realContentLayout;
    this.sectionTitle = sectionTitle;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params; attachment is done with addView afterwards so bind
    // receives the inflated root and not the parent, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(AppResources.layout.activity_all_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllItemsBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = AppResources.id.all_items_recycler;
      // A view found under this id that is not a RecyclerView throws ClassCastException, which
      // bypasses the missing-view message.
      RecyclerView allItemsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (allItemsRecycler == null) {
        break missingId;
      }

      id = AppResources.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.image_background;
      ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = AppResources.id.realContentLayout;
      LinearLayout realContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (realContentLayout == null) {
        break missingId;
      }

      id = AppResources.id.section_title;
      TextView sectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = AppResources.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // Reached only if all six lookups returned non-null views; the root must be a LinearLayout
      // for the cast to succeed.
      return new ActivityAllItemsBinding((LinearLayout) rootView, allItemsRecycler, backButton,
          imageBackground, realContentLayout, sectionTitle, shimmerLayout);
    }
    // Example: a layout lacking section_title gets past the first four lookups, leaves id at
    // AppResources.id.section_title, and throws with that id's resource name appended to the
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
