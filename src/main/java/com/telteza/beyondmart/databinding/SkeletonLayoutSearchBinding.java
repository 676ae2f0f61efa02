/*
 * Holds the root LinearLayout of the search skeleton layout and nothing else. Both inflate
 * overloads end in bind, and the one-argument form inflates with no parent and no attachment.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telteza.beyondmart.AppResources;

public final class SkeletonLayoutSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkeletonLayoutSearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonLayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonLayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to resolve layout parameters. Adding the view to it is left to
    // the explicit addView call, so it is never added twice.
    View root = inflater.inflate(AppResources.layout.skeleton_layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonLayoutSearchBinding bind(@NonNull View rootView) {
    // This check stops a null view at run time, which the annotation alone does not do.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SkeletonLayoutSearchBinding((LinearLayout) rootView);
  }
}
