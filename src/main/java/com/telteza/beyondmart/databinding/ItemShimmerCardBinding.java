/*
 * Wraps a shimmer placeholder card layout so callers get typed references to its root, its image
 * and its three text views without repeated lookups. Both inflate overloads parse the layout and
 * pass the new tree to bind. bind casts the root and searches below it for each required id in a
 * fixed order. The first view it cannot find ends the search with a NullPointerException that
 * names that id's resource, so a binding only exists once every field is filled.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemShimmerCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shimmerCardRoot;

  @NonNull
  public final ImageView shimmerImage;

  @NonNull
  public final TextView shimmerText1;

  @NonNull
  public final TextView shimmerText2;

  @NonNull
  public final TextView shimmerText3;

  private ItemShimmerCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shimmerCardRoot, @NonNull ImageView shimmerImage,
      @NonNull TextView shimmerText1, @NonNull TextView shimmerText2,
      @NonNull TextView shimmerText3) {
    this.rootView = rootView;
    this.shimmerCardRoot = shimmerCardRoot;
    this.shimmerImage = shimmerImage;
    this.shimmerText1 = shimmerText1;
    this.shimmerText2 = shimmerText2;
    this.shimmerText3 = shimmerText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShimmerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from the XML get no container to produce
    // LayoutParams, so callers that need them should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShimmerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value, while parent still supplies
    // layout params. With true, inflate would return parent and bind would wrongly cast it, so
    // attaching is left to the addView below.
    View root = inflater.inflate(com.telteza.beyondmart.AppResources.layout.item_shimmer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShimmerCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root doubles as shimmerCardRoot, so it needs no lookup. A root that is not a
      // LinearLayout throws ClassCastException here before any id is checked.
      LinearLayout shimmerCardRoot = (LinearLayout) rootView;

      id = AppResources.id.shimmerImage;
      ImageView shimmerImage = ViewBindings.findChildViewById(rootView, id);
      if (shimmerImage == null) {
        break missingId;
      }

      id = AppResources.id.shimmerText1;
      TextView shimmerText1 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText1 == null) {
        break missingId;
      }

      id = AppResources.id.shimmerText2;
      TextView shimmerText2 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText2 == null) {
        break missingId;
      }

      id = AppResources.id.shimmerText3;
      TextView shimmerText3 = ViewBindings.findChildViewById(rootView, id);
      if (shimmerText3 == null) {
        break missingId;
      }

      return new ItemShimmerCardBinding((LinearLayout) rootView, shimmerCardRoot, shimmerImage,
          shimmerText1, shimmerText2, shimmerText3);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // shimmerText2 is absent, the image and shimmerText1 lookups have already passed and the
    // message names shimmerText2's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
