/*
 * Turns an inflated bottom_sheet_edit_profile layout into an object holding typed references to
 * ten of its views plus the CoordinatorLayout root. Callers either use inflate, which builds the
 * tree and passes it to bind, or call bind on a tree they already have. bind resolves each id in a
 * fixed order. It either builds the instance or throws on the first missing id, so a returned
 * binding never holds a null view.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telteza.beyondmart.AppResources;
import com.google.android.material.textfield.TextInputEditText;

public final class BottomSheetEditProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final AppCompatSpinner govSpinner;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton imgbtn;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final CardView profileCard;

  /**
   * Private so instances come only from bind, after every argument has passed its null check.
   */
  private BottomSheetEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSave, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPhoneNumber, @NonNull TextInputEditText etUsername,
      @NonNull AppCompatSpinner govSpinner, @NonNull ImageView image, @NonNull ImageButton imgbtn,
      @NonNull LottieAnimationView loadingAnimation, @NonNull CardView profileCard) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etEmail = etEmail;
    this.etPhoneNumber = etPhoneNumber;
    this.etUsername = etUsername;
    this.govSpinner = govSpinner;
    this.image = image;
    this.imgbtn = imgbtn;
    this.loadingAnimation = loadingAnimation;
    this.profileCard = profileCard;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root comes back detached and the caller must
    // place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The parent only supplies layout params, and
    // attaching happens at most once, in the branch below.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_edit_profile, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEditProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this labeled block to the throw below and skips the remaining
    // checks, so the first absent id in declaration order is the one reported. If etEmail and
    // govSpinner were both missing, the message would name etEmail.
    missingId: {
      id = AppResources.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = AppResources.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = AppResources.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = AppResources.id.etPhoneNumber;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = AppResources.id.etUsername;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = AppResources.id.govSpinner;
      AppCompatSpinner govSpinner = ViewBindings.findChildViewById(rootView, id);
      if (govSpinner == null) {
        break missingId;
      }

      id = AppResources.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.id.imgbtn;
      ImageButton imgbtn = ViewBindings.findChildViewById(rootView, id);
      if (imgbtn == null) {
        break missingId;
      }

      id = AppResources.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = AppResources.id.profileCard;
      CardView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new BottomSheetEditProfileBinding((CoordinatorLayout) rootView, btnCancel, btnSave,
          etEmail, etPhoneNumber, etUsername, govSpinner, image, imgbtn, loadingAnimation,
          profileCard);
    }
    // Reached only by a break, with id still set to the lookup that failed; getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
