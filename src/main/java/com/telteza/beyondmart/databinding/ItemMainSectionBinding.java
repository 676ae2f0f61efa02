/*
 * Gives typed access to a main section item: a section image and a section name label inside a
 * LinearLayout root. The layout comes from AppResources.layout.item_main_section through inflate,
 * which defers to bind. bind fails fast on a missing child, so users of the binding can read both
 * fields without null checks.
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

public final class ItemMainSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sectionImage;

  @NonNull
  public final TextView sectionName;

  /**
   * The constructor is private, so instances only come from bind.
   */
  private ItemMainSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView sectionImage,
      @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.sectionImage = sectionImage;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false keeps the parent's layout params and still
    // returns this item's root. When attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(AppResources.layout.item_main_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainSectionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure message can name the missing view.
    int id;
    // Each failed lookup jumps past the return to the throw, carrying the id last assigned.
    missingId: {
      id = AppResources.id.sectionImage;
      ImageView sectionImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionImage == null) {
        break missingId;
      }

      id = AppResources.id.sectionName;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ItemMainSectionBinding((LinearLayout) rootView, sectionImage, sectionName);
    }
    // Converts the failing id, such as the one for sectionName, into its resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
