/*
 * Binds the item_section_style1 layout: a vertical-style section under a LinearLayout root, with a
 * background image, a title, a show-all text and a RecyclerView for the section's items. inflate
 * builds the tree and delegates to bind, which looks up the four children and throws on the first
 * one absent. The XML ids use underscores, such as section_items_recycler, and map to camel-case
 * fields, such as sectionItemsRecycler. This class only finds the RecyclerView; it sets no adapter
 * or layout manager, so the caller must do that before any items show.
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

public final class ItemSectionStyle1Binding implements ViewBinding {
  /**
   * Root returned by getRoot, typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sectionBackground;

  /**
   * Found by id only; its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView sectionItemsRecycler;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView showall;

  private ItemSectionStyle1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView sectionBackground, @NonNull RecyclerView sectionItemsRecycler,
      @NonNull TextView sectionTitle, @NonNull TextView showall) {
    this.rootView = rootView;
    this.sectionBackground = sectionBackground;
    this.sectionItemsRecycler = sectionItemsRecycler;
    this.sectionTitle = sectionTitle;
    this.showall = showall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the section root is returned, and parent, if present, only
    // supplies layout params. attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(AppResources.layout.item_section_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves section_background, section_items_recycler, section_title and showall in that order.
   * The first null breaks out with id naming the missing view.
   */
  @NonNull
  public static ItemSectionStyle1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.section_background;
      ImageView sectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (sectionBackground == null) {
        break missingId;
      }

      id = AppResources.id.section_items_recycler;
      RecyclerView sectionItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sectionItemsRecycler == null) {
        break missingId;
      }

      id = AppResources.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = AppResources.id.showall;
      TextView showall = ViewBindings.findChildViewById(rootView, id);
      if (showall == null) {
        break missingId;
      }

      // Reached only when all four views are found. A root of any type other than LinearLayout
      // throws ClassCastException here.
      return new ItemSectionStyle1Binding((LinearLayout) rootView, sectionBackground,
          sectionItemsRecycler, sectionTitle, showall);
    }
    // Reports the failing id by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
