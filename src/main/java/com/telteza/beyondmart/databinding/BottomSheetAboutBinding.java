/*
 * Binds the bottom_sheet_about layout: a close button and two text views under a LinearLayout
 * root. inflate builds the tree and delegates to bind. bind finds the three children in order and
 * either returns a populated binding or throws a NullPointerException naming the first missing id.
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

import com.telteza.beyondmart.AppResources;

public final class BottomSheetAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCloseAbout;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvBuildDate;

  private BottomSheetAboutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCloseAbout,
      @NonNull TextView tvAppVersion, @NonNull TextView tvBuildDate) {
    this.rootView = rootView;
    this.btnCloseAbout = btnCloseAbout;
    this.tvAppVersion = tvAppVersion;
    this.tvBuildDate = tvBuildDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams during inflation. Adding to it happens afterwards
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAboutBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The break lands after the block and skips the return. With tv_build_date missing, the first
    // two lookups succeed and id is left at tv_build_date for the message.
    missingId: {
      id = AppResources.id.btn_close_about;
      Button btnCloseAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAbout == null) {
        break missingId;
      }

      id = AppResources.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = AppResources.id.tv_build_date;
      TextView tvBuildDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildDate == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new BottomSheetAboutBinding((LinearLayout) rootView, btnCloseAbout, tvAppVersion,
          tvBuildDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
