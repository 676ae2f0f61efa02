/*
 * Binds a unit chip layout, giving typed access to two images, an add icon and its card, and three
 * text labels. The LinearLayout root is also exposed as unitChipRoot. inflate builds the tree
 * detached, attaches it only on request, then calls bind. bind needs seven children in a set
 * order; the first id that comes back null ends the search and is reported by resource name in a
 * NullPointerException, so no partly filled binding is ever returned.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ItemUnitChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final CardView addcard;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final LinearLayout unitChipRoot;

  @NonNull
  public final ImageView unitImage;

  @NonNull
  public final TextView unitName;

  @NonNull
  public final TextView unitPrice;

  @NonNull
  public final TextView unitunit;

  private ItemUnitChipBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull CardView addcard, @NonNull ImageView imageBackground,
      @NonNull LinearLayout unitChipRoot, @NonNull ImageView unitImage,
      @NonNull TextView unitName, @NonNull TextView unitPrice, @NonNull TextView unitunit) {
    this.rootView = rootView;
    this.add = add;
    this.addcard = addcard;
    this.imageBackground = imageBackground;
    this.unitChipRoot = unitChipRoot;
    this.unitImage = unitImage;
    this.unitName = unitName;
    this.unitPrice = unitPrice;
    this.unitunit = unitunit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the chip as the returned root even when a parent is given. With
    // true, inflate would return parent and bind would cast the wrong view.
    View root = inflater.inflate(com.telteza.beyondmart.AppResources.layout.item_unit_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitChipBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = AppResources.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = AppResources.id.addcard;
      CardView addcard = ViewBindings.findChildViewById(rootView, id);
      if (addcard == null) {
        break missingId;
      }

      // The lookup uses the id image_background while the field is named imageBackground, so
      // renaming the id in the layout must be matched here.
      id = AppResources.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      // The root is cast, not searched for, after three lookups succeed. A root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view exception.
      LinearLayout unitChipRoot = (LinearLayout) rootView;

      id = AppResources.id.unitImage;
      ImageView unitImage = ViewBindings.findChildViewById(rootView, id);
      if (unitImage == null) {
        break missingId;
      }

      id = AppResources.id.unitName;
      TextView unitName = ViewBindings.findChildViewById(rootView, id);
      if (unitName == null) {
        break missingId;
      }

      id = AppResources.id.unitPrice;
      TextView unitPrice = ViewBindings.findChildViewById(rootView, id);
      if (unitPrice == null) {
        break missingId;
      }

      id = AppResources.id.unitunit;
      TextView unitunit = ViewBindings.findChildViewById(rootView, id);
      if (unitunit == null) {
        break missingId;
      }

      // The same LinearLayout is passed both as rootView and as unitChipRoot.
      return new ItemUnitChipBinding((LinearLayout) rootView, add, addcard, imageBackground,
          unitChipRoot, unitImage, unitName, unitPrice, unitunit);
    }
    // id still names the failed lookup. For example, a chip missing only unitunit passes the six
    // earlier lookups and produces a message naming unitunit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
