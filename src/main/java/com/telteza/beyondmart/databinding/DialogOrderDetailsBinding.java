/*
 * Binds the five child views of the dialog_order_details layout, whose root is a LinearLayout, to
 * typed, non-null fields. Either inflate method builds the view tree and passes its root to bind,
 * and callers can also call bind on an existing tree. bind looks up close, deliverycost,
 * grandtotal, itemsContainer and totalPriceTextView in that order. It throws a
 * NullPointerException with the resource name of the first one that is absent, and it builds an
 * instance only when all five exist.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class DialogOrderDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton close;

  @NonNull
  public final TextView deliverycost;

  @NonNull
  public final TextView grandtotal;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final TextView totalPriceTextView;

  /**
   * Only bind calls this, after checking each view, so none of the fields can be null.
   */
  private DialogOrderDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton close, @NonNull TextView deliverycost, @NonNull TextView grandtotal,
      @NonNull LinearLayout itemsContainer, @NonNull TextView totalPriceTextView) {
    this.rootView = rootView;
    this.close = close;
    this.deliverycost = deliverycost;
    this.grandtotal = grandtotal;
    this.itemsContainer = itemsContainer;
    this.totalPriceTextView = totalPriceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent set to false; the caller then
    // attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build the root's layout params; a true attachToParent
    // needs a non-null parent for the addView call below.
    View root = inflater.inflate(AppResources.layout.dialog_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the missing view, so the error names the first one
    // absent; for example, deliverycost is reported if both it and grandtotal are missing.
    missingId: {
      id = AppResources.id.close;
      AppCompatButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = AppResources.id.deliverycost;
      TextView deliverycost = ViewBindings.findChildViewById(rootView, id);
      if (deliverycost == null) {
        break missingId;
      }

      id = AppResources.id.grandtotal;
      TextView grandtotal = ViewBindings.findChildViewById(rootView, id);
      if (grandtotal == null) {
        break missingId;
      }

      id = AppResources.id.itemsContainer;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = AppResources.id.totalPriceTextView;
      TextView totalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; otherwise a ClassCastException is
      // thrown instead of the missing-view error.
      return new DialogOrderDetailsBinding((LinearLayout) rootView, close, deliverycost, grandtotal,
          itemsContainer, totalPriceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
