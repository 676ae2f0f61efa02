/*
 * Holds the settings bottom-sheet layout, whose root is a ScrollView, as a typed object with one
 * close button and the root itself. The inflate overloads inflate the layout and then call bind.
 * bind finds the button by id and throws a NullPointerException naming the id if it is absent;
 * otherwise the private constructor stores the three references.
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

public final class BottomSheetSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnClosePrivacy;

  @NonNull
  public final ScrollView scrollViewPrivacy;

  private BottomSheetSettingsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnClosePrivacy, @NonNull ScrollView scrollViewPrivacy) {
    this.rootView = rootView;
    this.btnClosePrivacy = btnClosePrivacy;
    this.scrollViewPrivacy = scrollViewPrivacy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.bottom_sheet_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSettingsBinding bind(@NonNull View rootView) {
    // With a single lookup, the error is thrown directly below instead of through a labeled break.
    int id = AppResources.id.btn_close_privacy;
    Button btnClosePrivacy = ViewBindings.findChildViewById(rootView, id);
    if (btnClosePrivacy == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // scrollViewPrivacy is the root itself, not a child, so it and getRoot return the same object;
    // a root that is not a ScrollView throws ClassCastException here.
    ScrollView scrollViewPrivacy = (ScrollView) rootView;

    return new BottomSheetSettingsBinding((ScrollView) rootView, btnClosePrivacy,
        scrollViewPrivacy);
  }
}
