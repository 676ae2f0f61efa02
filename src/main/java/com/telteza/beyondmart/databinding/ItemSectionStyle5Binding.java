/*
 * Binds the item_section_style5 layout: a LinearLayout root holding a title, a show-all text and a
 * Banner carousel instead of a RecyclerView. inflate builds the tree and passes it to bind, which
 * requires all three children and throws naming the first one absent. The Banner is only located
 * here; whatever it shows is configured by the caller through the carouselBanner field.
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
import com.youth.banner.Banner;

public final class ItemSectionStyle5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the XML id carousel_banner; nothing on the carousel is configured here.
   */
  @NonNull
  public final Banner carouselBanner;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView showall;

  private ItemSectionStyle5Binding(@NonNull LinearLayout rootView, @NonNull Banner carouselBanner,
      @NonNull TextView sectionTitle, @NonNull TextView showall) {
    this.rootView = rootView;
    this.carouselBanner = carouselBanner;
    this.sectionTitle = sectionTitle;
    this.showall = showall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionStyle5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionStyle5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; addView runs afterwards on
    // request and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_section_style5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves carousel_banner, section_title and showall in that order. If carousel_banner is
   * absent, id keeps that id at the break and the exception names it.
   */
  @NonNull
  public static ItemSectionStyle5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.carousel_banner;
      Banner carouselBanner = ViewBindings.findChildViewById(rootView, id);
      if (carouselBanner == null) {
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

      // Reached only when all three views exist; a root that is not a LinearLayout fails this
      // cast.
      return new ItemSectionStyle5Binding((LinearLayout) rootView, carouselBanner, sectionTitle,
          showall);
    }
    // Converts the failing id into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
