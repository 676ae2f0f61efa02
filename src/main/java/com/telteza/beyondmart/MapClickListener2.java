/*
 * Handles the order-tracking map's buttons by mode: 0 goes back, 1 zooms in, and any other value
 * zooms out. Each is a static call on ActivityOrderTrackingMap with the stored activity and the
 * clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class MapClickListener2 implements View.OnClickListener {

    public final int mode;
    public final ActivityOrderTrackingMap map;

    public MapClickListener2(ActivityOrderTrackingMap activityOrderTrackingMap, int i) {
        this.mode = i;
        this.map = activityOrderTrackingMap;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ActivityOrderTrackingMap activityOrderTrackingMap = this.map;
        switch (i) {
            case 0:
                ActivityOrderTrackingMap.onBackClick(activityOrderTrackingMap, view);
                return;
            case 1:
                ActivityOrderTrackingMap.onZoomInClick(activityOrderTrackingMap, view);
                return;
            // Mode 2 and any unlisted value zoom out.
            default:
                ActivityOrderTrackingMap.onZoomOutClick(activityOrderTrackingMap, view);
                return;
        }
    }
}
