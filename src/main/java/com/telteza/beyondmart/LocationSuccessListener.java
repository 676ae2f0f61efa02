/*
 * Adapts a UnaryCallback to the Play services OnSuccessListener by passing the success result and
 * the callback to a static helper chosen by mode.
 */
package com.telteza.beyondmart;

import com.google.android.gms.tasks.OnSuccessListener;

import locationdialoghost.UnaryCallback;

public final class LocationSuccessListener implements OnSuccessListener {

    public final int mode;
    public final UnaryCallback callback;

    public LocationSuccessListener(int m, UnaryCallback c) {
        mode = m;
        callback = c;
    }

    @Override
    public void onSuccess(Object r) {
        // Mode 0 goes to AddressMapActivity, 1 goes to CartBottomSheet, 2 goes to
        // FirebasePushManager, and any other value goes to
        // ManualLocationActivity.onLocationUpdate.
        switch (mode) {
            case 0:
                AddressMapActivity.dispatchLocationSuccess(callback, r);
                break;
            case 1:
                CartBottomSheet.invokeCallbackFunction(callback, r);
                break;
            case 2:
                FirebasePushManager.runTokenCallback(callback, r);
                break;
            default:
                ManualLocationActivity.onLocationUpdate(callback, r);
                break;
        }
    }

}
