/*
 * Sends clicks on the restaurant details screen to ActivityRestaurantDetails: mode 0 runs
 * onBackClick and every other mode runs onDetailsClick, each with the stored activity and the
 * clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class RestaurantClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityRestaurantDetails details;

    public RestaurantClickListener(ActivityRestaurantDetails activityRestaurantDetails, int i) {
        this.mode = i;
        this.details = activityRestaurantDetails;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ActivityRestaurantDetails activityRestaurantDetails = this.details;
        switch (i) {
            case 0:
                ActivityRestaurantDetails.onBackClick(activityRestaurantDetails, view);
                return;
            // Any nonzero mode, for example 1 or 5, runs onDetailsClick.
            default:
                ActivityRestaurantDetails.onDetailsClick(activityRestaurantDetails, view);
                return;
        }
    }
}
