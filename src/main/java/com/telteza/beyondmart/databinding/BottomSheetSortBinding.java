/*
 * Gives the sort bottom sheet, a LinearLayout root holding three TextViews, a typed binding. Both
 * inflate overloads end in bind. bind looks the three views up by id in order and either builds
 * the binding through the private constructor or throws a NullPointerException naming the first
 * missing id.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class BottomSheetSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sortByFastDelivery;

  @NonNull
  public final TextView sortByName;

  @NonNull
  public final TextView sortByRating;

  private BottomSheetSortBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sortByFastDelivery, @NonNull TextView sortByName,
      @NonNull TextView sortByRating) {
    this.rootView = rootView;
    this.sortByFastDelivery = sortByFastDelivery;
    this.sortByName = sortByName;
    this.sortByRating = sortByRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSortBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the failing id. For
    // example, if sortByName is absent, sortByFastDelivery is found, the second lookup breaks with
    // id set to AppResources.id.sortByName, and sortByRating is never searched.
    missingId: {
      id = AppResources.id.sortByFastDelivery;
      TextView sortByFastDelivery = ViewBindings.findChildViewById(rootView, id);
      if (sortByFastDelivery == null) {
        break missingId;
      }

      id = AppResources.id.sortByName;
      TextView sortByName = ViewBindings.findChildViewById(rootView, id);
      if (sortByName == null) {
        break missingId;
      }

      id = AppResources.id.sortByRating;
      TextView sortByRating = ViewBindings.findChildViewById(rootView, id);
      if (sortByRating == null) {
        break missingId;
      }

      // Reached only when all three views exist; rootView must be a LinearLayout or this cast
      // throws ClassCastException.
      return new BottomSheetSortBinding((LinearLayout) rootView, sortByFastDelivery, sortByName,
          sortByRating);
    }
    // The resource name, not the number, goes into the message, so a failure points at the layout
    // entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
