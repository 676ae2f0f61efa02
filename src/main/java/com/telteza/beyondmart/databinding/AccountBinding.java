/*
 * Holds typed references to the views of the account layout so callers avoid repeated id lookups.
 * Either inflate overload builds the layout from AppResources.layout.account and hands the new
 * root to bind. bind finds each required child by id in a fixed order and passes them all to the
 * private constructor. A binding therefore exists only when every listed child was found;
 * otherwise bind throws before any object is built. Every field is final and set once in the
 * constructor.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telteza.beyondmart.AppResources;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AccountBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed through getRoot, typed as the
   * LinearLayout that bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final ImageView home;

  @NonNull
  public final LottieAnimationView imgLogo;

  @NonNull
  public final LottieAnimationView loaderAnimation;

  @NonNull
  public final ImageButton more;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * Private so that bind, after confirming every child exists, is the only way to create an
   * instance; each argument is stored unchanged in the matching field.
   */
  private AccountBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnLogin,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etPhoneNumber,
      @NonNull ImageView home, @NonNull LottieAnimationView imgLogo,
      @NonNull LottieAnimationView loaderAnimation, @NonNull ImageButton more,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView tvCreateAccount,
      @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.home = home;
    this.imgLogo = imgLogo;
    this.loaderAnimation = loaderAnimation;
    this.more = more;
    this.passwordLayout = passwordLayout;
    this.tvCreateAccount = tvCreateAccount;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToParent false so that it only supplies layout params; with
    // true the inflater would return the parent instead of the inflated root, and bind would then
    // search the wrong view. A true flag requires a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(AppResources.layout.account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = AppResources.id.btnLogin;
      // The cast assumes the view with this id is a MaterialButton; a view of another type raises
      // ClassCastException rather than taking the missing-view path.
      MaterialButton btnLogin = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = AppResources.id.etPassword;
      TextInputEditText etPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = AppResources.id.etPhoneNumber;
      TextInputEditText etPhoneNumber = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = AppResources.id.home;
      ImageView home = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = AppResources.id.imgLogo;
      LottieAnimationView imgLogo = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = AppResources.id.loaderAnimation;
      LottieAnimationView loaderAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loaderAnimation == null) {
        break missingId;
      }

      id = AppResources.id.more;
      ImageButton more = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = AppResources.id.passwordLayout;
      TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = AppResources.id.tvCreateAccount;
      TextView tvCreateAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = AppResources.id.tvForgotPassword;
      TextView tvForgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast likewise requires the layout's
      // top view to be a LinearLayout.
      return new AccountBinding((LinearLayout) rootView, btnLogin, etPassword, etPhoneNumber, home,
          imgLogo, loaderAnimation, more, passwordLayout, tvCreateAccount, tvForgotPassword);
    }
    // Example: if btnLogin and etPassword are found but etPhoneNumber is not, id still holds
    // AppResources.id.etPhoneNumber, so the message names that view's resource and the remaining
    // seven lookups never run; only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
