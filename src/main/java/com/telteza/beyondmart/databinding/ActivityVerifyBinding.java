/*
 * Holds typed, non-null references to the views of the activity_verify layout so callers avoid
 * repeated lookups and casts. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up every required child by id in a fixed order and passes them all to the
 * private constructor, and it can also wrap a tree inflated elsewhere. A binding exists only when
 * every view is found and the root is a ConstraintLayout, so each public field is set once and
 * never null.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final TextView btnResend;

  @NonNull
  public final View cursor1;

  @NonNull
  public final View cursor2;

  @NonNull
  public final View cursor3;

  @NonNull
  public final View cursor4;

  @NonNull
  public final View cursor5;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextInputEditText otp1;

  @NonNull
  public final TextInputEditText otp2;

  @NonNull
  public final TextInputEditText otp3;

  @NonNull
  public final TextInputEditText otp4;

  @NonNull
  public final TextInputEditText otp5;

  @NonNull
  public final LinearLayout otpContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvResendPrompt;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only through bind, which has already found every argument; the constructor does no
   * checks of its own.
   */
  private ActivityVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnConfirm,
      @NonNull TextView btnResend, @NonNull View cursor1, @NonNull View cursor2,
      @NonNull View cursor3, @NonNull View cursor4, @NonNull View cursor5,
      @NonNull ImageView imageView, @NonNull TextInputEditText otp1,
      @NonNull TextInputEditText otp2, @NonNull TextInputEditText otp3,
      @NonNull TextInputEditText otp4, @NonNull TextInputEditText otp5,
      @NonNull LinearLayout otpContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView tvDescription, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvResendPrompt, @NonNull TextView tvTimer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnResend = btnResend;
    this.cursor1 = cursor1;
    this.cursor2 = cursor2;
    this.cursor3 = cursor3;
    this.cursor4 = cursor4;
    this.cursor5 = cursor5;
    this.imageView = imageView;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.otp5 = otp5;
    this.otpContainer = otpContainer;
    this.progressBar = progressBar;
    this.tvDescription = tvDescription;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvResendPrompt = tvResendPrompt;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater derives no LayoutParams for the root and nothing is attached, so
   * the caller must place the returned root itself.
   */
  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's LayoutParams from it. attachToRoot
    // stays false so inflate returns this layout's root rather than the parent.
    View root = inflater.inflate(AppResources.layout.activity_verify, parent, false);
    // Attachment is done by hand after inflation, so a true flag needs a non-null parent for
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root; any other root type fails with
   * ClassCastException at the final cast, after all child lookups succeed.
   */
  @NonNull
  public static ActivityVerifyBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Any failed lookup breaks out of this labeled block past the return to the throw, with id
    // still holding the failing id. If otp3 and tvTitle are both absent, btnConfirm through otp2
    // resolve, the break fires at otp3, and only otp3 is reported.
    missingId: {
      id = AppResources.id.btnConfirm;
      // The search runs below the root, and the result is cast to the declared type by generic
      // inference, so a view of the wrong class under this id raises ClassCastException rather
      // than a missing-view error.
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = AppResources.id.btnResend;
      TextView btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = AppResources.id.cursor1;
      View cursor1 = ViewBindings.findChildViewById(rootView, id);
      if (cursor1 == null) {
        break missingId;
      }

      id = AppResources.id.cursor2;
      View cursor2 = ViewBindings.findChildViewById(rootView, id);
      if (cursor2 == null) {
        break missingId;
      }

      id = AppResources.id.cursor3;
      View cursor3 = ViewBindings.findChildViewById(rootView, id);
      if (cursor3 == null) {
        break missingId;
      }

      id = AppResources.id.cursor4;
      View cursor4 = ViewBindings.findChildViewById(rootView, id);
      if (cursor4 == null) {
        break missingId;
      }

      id = AppResources.id.cursor5;
      View cursor5 = ViewBindings.findChildViewById(rootView, id);
      if (cursor5 == null) {
        break missingId;
      }

      id = AppResources.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = AppResources.id.otp1;
      TextInputEditText otp1 = ViewBindings.findChildViewById(rootView, id);
      if (otp1 == null) {
        break missingId;
      }

      id = AppResources.id.otp2;
      TextInputEditText otp2 = ViewBindings.findChildViewById(rootView, id);
      if (otp2 == null) {
        break missingId;
      }

      id = AppResources.id.otp3;
      TextInputEditText otp3 = ViewBindings.findChildViewById(rootView, id);
      if (otp3 == null) {
        break missingId;
      }

      id = AppResources.id.otp4;
      TextInputEditText otp4 = ViewBindings.findChildViewById(rootView, id);
      if (otp4 == null) {
        break missingId;
      }

      id = AppResources.id.otp5;
      TextInputEditText otp5 = ViewBindings.findChildViewById(rootView, id);
      if (otp5 == null) {
        break missingId;
      }

      id = AppResources.id.otpContainer;
      LinearLayout otpContainer = ViewBindings.findChildViewById(rootView, id);
      if (otpContainer == null) {
        break missingId;
      }

      id = AppResources.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = AppResources.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = AppResources.id.tvResendPrompt;
      TextView tvResendPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvResendPrompt == null) {
        break missingId;
      }

      id = AppResources.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty children resolved. Several share a type (five Views, five
      // TextInputEditTexts, six TextViews), so a swapped argument would still compile; order must
      // match the constructor.
      return new ActivityVerifyBinding((ConstraintLayout) rootView, btnConfirm, btnResend, cursor1,
          cursor2, cursor3, cursor4, cursor5, imageView, otp1, otp2, otp3, otp4, otp5, otpContainer,
          progressBar, tvDescription, tvPhoneNumber, tvResendPrompt, tvTimer, tvTitle);
    }
    // getResourceName yields the package:type/entry form, so the message names the failing id; an
    // id unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
