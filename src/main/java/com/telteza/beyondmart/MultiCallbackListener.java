/*
 * Implements five callback interfaces over one untyped owner. Swipe refresh goes to
 * ChatContactsActivity, barcode results to ScannerFragment, nested-scroll changes to
 * ActivityRestaurantDetails, calls to a from F.h_2 with the chip group and list to
 * SearchResultsActivity, and activity results to one of four handlers chosen by mode. Only
 * onActivityResult reads the mode. Each other callback casts the owner to one fixed type, so an
 * instance works only for the callback that matches its owner; any other use throws
 * ClassCastException.
 */
package com.telteza.beyondmart;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;

public final class MultiCallbackListener implements NestedScrollView.OnScrollChangeListener, ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, BarcodeCallback, F.h_2 {

    public final int mode;
    public final Object owner;

    public MultiCallbackListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public void onRefresh() {
        ChatContactsActivity.onSwipeRefresh((ChatContactsActivity) this.owner);
    }

    @Override
    public void barcodeResult(BarcodeResult barcodeResult) {
        ScannerFragment.onBarcodeResult((ScannerFragment) this.owner, barcodeResult);
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        ActivityRestaurantDetails.onNestedScrollChanged((ActivityRestaurantDetails) this.owner, nestedScrollView, i, i2, i3, i4);
    }

    @Override
    public void a(ChipGroup chipGroup, ArrayList arrayList) {
        SearchResultsActivity.onQuickFilterChecked((SearchResultsActivity) this.owner, chipGroup, arrayList);
    }

    @Override
    public void onActivityResult(Object obj) {
        int i = this.mode;
        Object obj2 = this.owner;
        // Modes 1, 3 and 4 are matched explicitly. Modes 0 and 2 and every other value reach
        // Sign.handleResult, so the owner must then be a Sign and the result an ActivityResult.
        switch (i) {
            case 1:
                AddressMapActivity.onLocationPermissionResult((AddressMapActivity) obj2, (Boolean) obj);
                return;
            case 3:
                EditProfileBottomSheet.onImagePickerResult((EditProfileBottomSheet) obj2, (ActivityResult) obj);
                return;
            case 4:
                ManualLocationActivity.onLocationPermissionResult((ManualLocationActivity) obj2, (Boolean) obj);
                return;
            default:
                Sign.handleResult((Sign) obj2, (ActivityResult) obj);
                return;
        }
    }
}
