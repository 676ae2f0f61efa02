/*
 * Binds the item_section_style4 layout, whose children and types match the style3 binding: a
 * LinearLayout root with a RecyclerView, a section title and a show-all text. inflate builds the
 * tree and delegates to bind, which checks all three children in a fixed order and throws on the
 * first one absent. The two classes differ only in the layout resource they inflate, so the views
 * can be laid out differently while callers fill them through the same field names.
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

public final class ItemSectionStyle4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Located by id only; its adapter and layout manager come from the caller.
   */
  @NonNull
  public final RecyclerView sectionItemsRecycler;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView showall;

  private ItemSectionStyle4Binding(@NonNull LinearLayout rootView,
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
  public static ItemSectionStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the inflated section root is returned, then attaches manually
    // when asked; a null parent in that case makes addView throw.
    View root = inflater.inflate(AppResources.layout.item_section_style4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the recycler, then the title, then showall. A break on any null leaves id at that
   * view's id, which the code after the block reports.
   */
  @NonNull
  public static ItemSectionStyle4Binding bind(@NonNull View rootView) {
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

      // Reached only when no lookup returned null; the root must be a LinearLayout for this cast.
      return new ItemSectionStyle4Binding((LinearLayout) rootView, sectionItemsRecycler,
          sectionTitle, showall);
    }
    // Names the missing view by its resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
