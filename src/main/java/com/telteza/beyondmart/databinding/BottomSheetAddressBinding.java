/*
 * Binds the bottom_sheet_address layout, whose root is a NestedScrollView holding an add button, a
 * close image, a RecyclerView and two text views. Callers get either a binding with all five
 * children or an exception. bind resolves each id in order, stops at the first one not found, and
 * reports it by resource name. The inflate overloads only create the tree and pass its root to
 * bind.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;

public final class BottomSheetAddressBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnAddNewAddress;

  @NonNull
  public final ImageView btnclose;

  @NonNull
  public final RecyclerView recyclerAddresses;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView txtEmptyState;

  private BottomSheetAddressBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnAddNewAddress, @NonNull ImageView btnclose,
      @NonNull RecyclerView recyclerAddresses, @NonNull TextView titleTextView,
      @NonNull TextView txtEmptyState) {
    this.rootView = rootView;
    this.btnAddNewAddress = btnAddNewAddress;
    this.btnclose = btnclose;
    this.recyclerAddresses = recyclerAddresses;
    this.titleTextView = titleTextView;
    this.txtEmptyState = txtEmptyState;
  }

  /**
   * Returns the root with its concrete NestedScrollView type, which bind established by casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Leaves the tree unattached and without parent-derived LayoutParams; use the three-argument
   * overload when a container is known.
   */
  @NonNull
  public static BottomSheetAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the root, not the parent, is returned to bind. The flag
    // instead controls the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddressBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The first failing lookup exits the labeled block with id pointing at it. With titleTextView
    // absent, btnAddNewAddress, btnclose and recyclerAddresses resolve, the error names
    // titleTextView, and txtEmptyState is never looked up.
    missingId: {
      id = AppResources.id.btnAddNewAddress;
      MaterialButton btnAddNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewAddress == null) {
        break missingId;
      }

      id = AppResources.id.btnclose;
      ImageView btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = AppResources.id.recyclerAddresses;
      RecyclerView recyclerAddresses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAddresses == null) {
        break missingId;
      }

      id = AppResources.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = AppResources.id.txtEmptyState;
      TextView txtEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyState == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a NestedScrollView, raised only after all
      // five children have been found.
      return new BottomSheetAddressBinding((NestedScrollView) rootView, btnAddNewAddress, btnclose,
          recyclerAddresses, titleTextView, txtEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
