/*
 * Relays a MapLibre camera-idle event to one of two map screens, chosen by the mode fixed at
 * construction.
 */
package com.telteza.beyondmart;

import androidx.appcompat.app.AppCompatActivity;

import org.maplibre.android.maps.MapLibreMap;

public final class AddressMapCameraIdleListener implements MapLibreMap.OnCameraIdleListener {

    public final int mode;
    public final AppCompatActivity activity;

    public AddressMapCameraIdleListener(AppCompatActivity act, int action) {
        mode = action;
        activity = act;
    }

    @Override
    public void onCameraIdle() {
        // Mode 0 needs the activity to be an AddressMapActivity and any other mode a
        // ManualLocationActivity, or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                AddressMapActivity.onCameraChangedAndZoom((AddressMapActivity) activity);
                break;
            default:
                ManualLocationActivity.onCameraIdle((ManualLocationActivity) activity);
                break;
        }
    }

}
