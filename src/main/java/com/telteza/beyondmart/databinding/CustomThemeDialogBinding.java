/*
 * Represents the theme dialog layout, a ScrollView root with a close button and a LinearLayout
 * container, as a typed object. The inflate overloads call bind on the inflated root. bind finds
 * close and then themesContainer by id and builds the binding, or throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class CustomThemeDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton close;

  @NonNull
  public final LinearLayout themesContainer;

  private CustomThemeDialogBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton close,
      @NonNull LinearLayout themesContainer) {
    this.rootView = rootView;
    this.close = close;
    this.themesContainer = themesContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomThemeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static CustomThemeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.custom_theme_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomThemeDialogBinding bind(@NonNull View rootView) {
    int id;
    // If close is missing, the block breaks before themesContainer is searched, so the message
    // names close even when both are absent.
    missingId: {
      id = AppResources.id.close;
      AppCompatButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = AppResources.id.themesContainer;
      LinearLayout themesContainer = ViewBindings.findChildViewById(rootView, id);
      if (themesContainer == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or this cast throws ClassCastException.
      return new CustomThemeDialogBinding((ScrollView) rootView, close, themesContainer);
    }
    // Uses the resource name of the failing id, not its number, so the message points at the
    // layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
