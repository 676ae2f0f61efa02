/*
 * Binds the rating dialog's four child views (two AppCompatButtons, an EditText and a RatingBar)
 * to non-null fields on an instance whose root is a LinearLayout. The inflate methods create the
 * tree and hand its root to bind. bind checks cancelBtn, commentEditText, ratingBar and submitBtn
 * in that order and constructs the binding only if all four are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class DialogOrderRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final AppCompatButton submitBtn;

  /**
   * Private: bind is the only caller, and it passes only views it has found.
   */
  private DialogOrderRatingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull EditText commentEditText,
      @NonNull RatingBar ratingBar, @NonNull AppCompatButton submitBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.commentEditText = commentEditText;
    this.ratingBar = ratingBar;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; the explicit addView below does it, and that
    // call needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.dialog_order_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderRatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On a break, id holds the first view that failed the lookup; if ratingBar and submitBtn are
    // both missing, ratingBar is named because it is checked first.
    missingId: {
      id = AppResources.id.cancelBtn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = AppResources.id.commentEditText;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = AppResources.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = AppResources.id.submitBtn;
      AppCompatButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout for the cast.
      return new DialogOrderRatingBinding((LinearLayout) rootView, cancelBtn, commentEditText,
          ratingBar, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
