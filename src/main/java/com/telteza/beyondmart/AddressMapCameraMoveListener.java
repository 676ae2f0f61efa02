/*
 * Relays each MapLibre camera-move event to one of two map screens, chosen by the mode fixed at
 * construction.
 */
package com.telteza.beyondmart;

import androidx.appcompat.app.AppCompatActivity;

import org.maplibre.android.maps.MapLibreMap;

public final class AddressMapCameraMoveListener implements MapLibreMap.OnCameraMoveListener {

    public final int mode;
    public final AppCompatActivity activity;

    public AddressMapCameraMoveListener(AppCompatActivity act, int action) {
        mode = action;
        activity = act;
    }

    @Override
    public void onCameraMove() {
        // Mode 0 needs the activity to be an AddressMapActivity and any other mode a
        // ManualLocationActivity, or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                AddressMapActivity.onCameraMoved((AddressMapActivity) activity);
                break;
            default:
                ManualLocationActivity.onCameraMove((ManualLocationActivity) activity);
                break;
        }
    }

}
