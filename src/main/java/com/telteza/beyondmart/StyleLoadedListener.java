/*
 * Receives MapLibre's style-loaded callback and hands the loaded Style to the owning map screen:
 * mode 0 casts the activity to ActivityOrderTrackingMap and any other mode casts it to
 * ManualLocationActivity. The activity given at construction must match the mode, or the cast
 * throws ClassCastException when the style loads.
 */
package com.telteza.beyondmart;

import androidx.appcompat.app.AppCompatActivity;

import org.maplibre.android.maps.Style;

public final class StyleLoadedListener implements Style.OnStyleLoaded {

    public final int mode;
    public final AppCompatActivity activity;

    public StyleLoadedListener(AppCompatActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        int i = this.mode;
        AppCompatActivity activity = this.activity;
        switch (i) {
            case 0:
                ActivityOrderTrackingMap.onStyleLoaded((ActivityOrderTrackingMap) activity, style);
                return;
            default:
                ManualLocationActivity.onStyleLoaded((ManualLocationActivity) activity, style);
                return;
        }
    }
}
