/*
 * Ties the terms-and-conditions bottom sheet, whose root is a ScrollView, to a typed object with
 * two buttons and the root. inflate always ends in bind. bind finds btn_agree_terms and then
 * btn_close_terms, and throws a NullPointerException naming the first one it cannot find.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;

public final class BottomSheetTermsConditionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAgreeTerms;

  @NonNull
  public final Button btnCloseTerms;

  @NonNull
  public final ScrollView scrollViewTerms;

  private BottomSheetTermsConditionsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAgreeTerms, @NonNull Button btnCloseTerms,
      @NonNull ScrollView scrollViewTerms) {
    this.rootView = rootView;
    this.btnAgreeTerms = btnAgreeTerms;
    this.btnCloseTerms = btnCloseTerms;
    this.scrollViewTerms = scrollViewTerms;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTermsConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; the root is attached below only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_terms_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTermsConditionsBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the constructor call to the error path, with id still set to the lookup
    // that failed. If both buttons are missing, only btn_agree_terms is reported, because it is
    // checked first.
    missingId: {
      id = AppResources.id.btn_agree_terms;
      Button btnAgreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeTerms == null) {
        break missingId;
      }

      id = AppResources.id.btn_close_terms;
      Button btnCloseTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseTerms == null) {
        break missingId;
      }

      // scrollViewTerms is rootView cast, so it is the same object getRoot returns; the cast
      // throws ClassCastException for a root of another type.
      ScrollView scrollViewTerms = (ScrollView) rootView;

      return new BottomSheetTermsConditionsBinding((ScrollView) rootView, btnAgreeTerms,
          btnCloseTerms, scrollViewTerms);
    }
    // Builds the message from the resource name of the failing id so the missing entry can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
