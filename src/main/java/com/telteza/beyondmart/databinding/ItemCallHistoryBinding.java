/*
 * Connects the item_call_history layout to code. Both inflate overloads build the view tree and
 * hand its root to bind. bind looks up five required children by id and stores them, with the card
 * root, in final fields. It checks the children in a fixed order and stops at the first one that
 * is absent, throwing an exception that names that resource. The fields are final, so views
 * swapped into the tree later are not picked up.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.card.MaterialCardView;

public final class ItemCallHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView callDurationText;

  @NonNull
  public final TextView callStatusText;

  @NonNull
  public final TextView callTimeText;

  @NonNull
  public final ImageView callTypeIcon;

  @NonNull
  public final TextView callerNameText;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private ItemCallHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView callDurationText, @NonNull TextView callStatusText,
      @NonNull TextView callTimeText, @NonNull ImageView callTypeIcon,
      @NonNull TextView callerNameText) {
    this.rootView = rootView;
    this.callDurationText = callDurationText;
    this.callStatusText = callStatusText;
    this.callTimeText = callTimeText;
    this.callTypeIcon = callTypeIcon;
    this.callerNameText = callerNameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches separately, so the view returned is the layout's
    // own top view rather than parent. A given parent only supplies layout params.
    View root = inflater.inflate(AppResources.layout.item_call_history, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallHistoryBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the exception below.
    int id;
    missingId: {
      id = AppResources.id.callDurationText;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      TextView callDurationText = ViewBindings.findChildViewById(rootView, id);
      if (callDurationText == null) {
        break missingId;
      }

      id = AppResources.id.callStatusText;
      TextView callStatusText = ViewBindings.findChildViewById(rootView, id);
      if (callStatusText == null) {
        break missingId;
      }

      id = AppResources.id.callTimeText;
      TextView callTimeText = ViewBindings.findChildViewById(rootView, id);
      if (callTimeText == null) {
        break missingId;
      }

      id = AppResources.id.callTypeIcon;
      ImageView callTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (callTypeIcon == null) {
        break missingId;
      }

      id = AppResources.id.callerNameText;
      TextView callerNameText = ViewBindings.findChildViewById(rootView, id);
      if (callerNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a MaterialCardView, for example
      // when bind is given the root of another layout.
      return new ItemCallHistoryBinding((MaterialCardView) rootView, callDurationText,
          callStatusText, callTimeText, callTypeIcon, callerNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
