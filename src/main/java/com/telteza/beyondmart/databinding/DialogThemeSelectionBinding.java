/*
 * Gives typed access to the theme-selection dialog layout, which has a close button and a
 * RecyclerView listing themes. The inflate overloads inflate the layout and pass the root to bind.
 * bind requires both children and the LinearLayout root before constructing the binding.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;

public final class DialogThemeSelectionBinding implements ViewBinding {
  /**
   * The private root is returned through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton close;

  @NonNull
  public final RecyclerView themesRecyclerView;

  private DialogThemeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton close, @NonNull RecyclerView themesRecyclerView) {
    this.rootView = rootView;
    this.close = close;
    this.themesRecyclerView = themesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThemeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThemeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only provides layout parameters, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.dialog_theme_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThemeSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If close is absent the block exits at once with its ID, so the RecyclerView lookup never
    // runs and only close is named in the error.
    missingId: {
      id = AppResources.id.close;
      MaterialButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = AppResources.id.themesRecyclerView;
      RecyclerView themesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (themesRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogThemeSelectionBinding((LinearLayout) rootView, close, themesRecyclerView);
    }
    // The numeric ID is converted to its resource name so the message identifies which child the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
