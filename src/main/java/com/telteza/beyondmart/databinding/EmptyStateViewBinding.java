/*
 * Gives typed access to the empty-state layout: a Lottie animation view, a title and message text,
 * and a refresh button. The inflate overloads inflate empty_state_view and pass the root to bind.
 * bind requires all four children and a LinearLayout root before constructing the binding. A
 * caller holding a binding can therefore use every field without null checks.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telteza.beyondmart.AppResources;

public final class EmptyStateViewBinding implements ViewBinding {
  /**
   * The private root is returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout must declare this ID as a LottieAnimationView so the animation view can be assigned
   * to this field.
   */
  @NonNull
  public final LottieAnimationView emptyAnimation;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView emptyTitle;

  /**
   * refreshButton is typed as Button, so any Button subclass in the layout also fits this field.
   */
  @NonNull
  public final Button refreshButton;

  /**
   * The constructor is private and only stores references that bind has already checked.
   */
  private EmptyStateViewBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView emptyAnimation, @NonNull TextView emptyMessage,
      @NonNull TextView emptyTitle, @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.emptyAnimation = emptyAnimation;
    this.emptyMessage = emptyMessage;
    this.emptyTitle = emptyTitle;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters because attaching is done
    // separately. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(AppResources.layout.empty_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The checks run in field order, and the first null breaks out with id set to that child's ID.
    // If emptyMessage is missing, for example, id stays at the emptyMessage ID and the emptyTitle
    // and refreshButton lookups are skipped.
    missingId: {
      id = AppResources.id.emptyAnimation;
      LottieAnimationView emptyAnimation = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnimation == null) {
        break missingId;
      }

      id = AppResources.id.emptyMessage;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = AppResources.id.emptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = AppResources.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root class raises
      // ClassCastException here.
      return new EmptyStateViewBinding((LinearLayout) rootView, emptyAnimation, emptyMessage,
          emptyTitle, refreshButton);
    }
    // Converts the numeric ID into its resource name so the exception message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
