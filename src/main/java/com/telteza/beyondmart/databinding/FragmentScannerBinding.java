/*
 * Binds the fragment_scanner layout, whose FrameLayout root contains a close ImageButton, a
 * ScannerOverlayView and a DecoratedBarcodeView. bind finds the three children in that order and
 * builds the binding only when all of them are present. The inflate overloads inflate the layout
 * and hand its root to bind. The overlay class comes from this app and the scanner view class from
 * the journeyapps barcode library, so each found view must really be of that class to be assigned.
 */
package com.telteza.beyondmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telteza.beyondmart.AppResources;
import com.telteza.beyondmart.ScannerOverlayView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class FragmentScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ScannerOverlayView viewFinderOverlay;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private FragmentScannerBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ScannerOverlayView viewFinderOverlay,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.viewFinderOverlay = viewFinderOverlay;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned because attachToRoot is false; if
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(AppResources.layout.fragment_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still held in id.
    int id;
    missingId: {
      id = AppResources.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = AppResources.id.viewFinderOverlay;
      ScannerOverlayView viewFinderOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewFinderOverlay == null) {
        break missingId;
      }

      // This lookup uses the id zxing_barcode_scanner while the field is named
      // zxingBarcodeScanner; because it is checked last, it is reported missing only when btnClose
      // and viewFinderOverlay were both found.
      id = AppResources.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      return new FragmentScannerBinding((FrameLayout) rootView, btnClose, viewFinderOverlay,
          zxingBarcodeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
