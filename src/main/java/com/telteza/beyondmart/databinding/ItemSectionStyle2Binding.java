/*
 * Binds the item_section_style2 layout, the smallest of the section bindings here: a FrameLayout
 * root with a background image and a show-all text, and no title or item list. inflate builds the
 * tree and passes it to bind, and bind also accepts an existing view. Both children are required,
 * and bind throws naming the first one missing.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemSectionStyle2Binding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts to FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sectionBackground;

  @NonNull
  public final TextView showall;

  private ItemSectionStyle2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView sectionBackground, @NonNull TextView showall) {
    this.rootView = rootView;
    this.sectionBackground = sectionBackground;
    this.showall = showall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root, not the parent, is returned; attaching follows only
    // on request and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_section_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks section_background, then showall. If only showall is missing, id holds
   * AppResources.id.showall when the break skips the constructor.
   */
  @NonNull
  public static ItemSectionStyle2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.section_background;
      ImageView sectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (sectionBackground == null) {
        break missingId;
      }

      id = AppResources.id.showall;
      TextView showall = ViewBindings.findChildViewById(rootView, id);
      if (showall == null) {
        break missingId;
      }

      // Reached only when both views exist.
      return new ItemSectionStyle2Binding((FrameLayout) rootView, sectionBackground, showall);
    }
    // Resolves the failing id to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
