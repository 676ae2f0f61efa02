/*
 * Binds the item_section_style3 layout: a LinearLayout root holding a title, a show-all text and a
 * RecyclerView for the items, with no background image, unlike style1. Callers inflate a new tree
 * or bind an existing one, and both end in bind, which requires all three children and throws
 * naming the first one absent. The RecyclerView is only located here, so the caller sets its
 * adapter and layout manager.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemSectionStyle3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView sectionItemsRecycler;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView showall;

  private ItemSectionStyle3Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView sectionItemsRecycler, @NonNull TextView sectionTitle,
      @NonNull TextView showall) {
    this.rootView = rootView;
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
  public static ItemSectionStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent contributes only layout params; attaching
    // afterwards requires parent to be non-null.
    View root = inflater.inflate(AppResources.layout.item_section_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up section_items_recycler, section_title and showall in order. Each null result breaks
   * out with id still set to the id that failed, so the exception names the first missing view.
   */
  @NonNull
  public static ItemSectionStyle3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Reached only when all three lookups succeed; the cast fails if the root is not a
      // LinearLayout.
      return new ItemSectionStyle3Binding((LinearLayout) rootView, sectionItemsRecycler,
          sectionTitle, showall);
    }
    // Converts the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
