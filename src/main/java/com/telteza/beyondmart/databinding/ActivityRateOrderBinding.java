/*
 * Binds the rate-order screen's views: a rating bar, a comment field, an order-ID text, a close
 * button and a submit button, all under a LinearLayout root. The inflate overloads inflate the
 * layout and pass its root to bind, which also works on a root created elsewhere. bind checks the
 * five required children in field-name order and builds the binding only if all exist. Otherwise
 * it throws a NullPointerException that names the first missing ID.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class ActivityRateOrderBinding implements ViewBinding {
  /**
   * Unlike the map bindings in this package, this root is a LinearLayout, and bind casts to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmitReview;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvOrderId;

  /**
   * Private, so only bind creates instances, after each view has been checked for null.
   */
  private ActivityRateOrderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSubmitReview, @NonNull ImageButton close,
      @NonNull EditText etComment, @NonNull RatingBar ratingBar, @NonNull TextView tvOrderId) {
    this.rootView = rootView;
    this.btnSubmitReview = btnSubmitReview;
    this.close = close;
    this.etComment = etComment;
    this.ratingBar = ratingBar;
    this.tvOrderId = tvOrderId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root. parent, if given, only
    // lends its layout params.
    View root = inflater.inflate(AppResources.layout.activity_rate_order, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup the break leaves id on that view's ID. For example, if close and etComment
    // are both missing, close is checked first and is the one reported.
    missingId: {
      id = AppResources.id.btnSubmitReview;
      // The lookup result is cast to AppCompatButton, so a view of another class with this ID
      // throws ClassCastException.
      AppCompatButton btnSubmitReview = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitReview == null) {
        break missingId;
      }

      id = AppResources.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = AppResources.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = AppResources.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = AppResources.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. A root that is not a LinearLayout fails this
      // cast.
      return new ActivityRateOrderBinding((LinearLayout) rootView, btnSubmitReview, close, etComment,
          ratingBar, tvOrderId);
    }
    // Resolves the failing ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
