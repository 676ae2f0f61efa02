/*
 * Dispatches clicks for a stored O0.a_2 host: modes 0 and 1 go to the expanded and collapsed
 * favorite handlers on ActivityRestaurantDetails, and any other mode goes to
 * ProfileActivity.runMenuAction.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class DetailsClickListener implements View.OnClickListener {

    public final int mode;
    public final O0.a_2 host;

    public DetailsClickListener(int i, O0.a_2 host) {
        this.mode = i;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        O0.a_2 host = this.host;
        switch (i) {
            case 0:
                ActivityRestaurantDetails.onExpandedFavoriteClick(host, view);
                return;
            case 1:
                ActivityRestaurantDetails.onCollapsedFavoriteClick(host, view);
                return;
            // Mode 2 and every other value besides 0 and 1 end here.
            default:
                ProfileActivity.runMenuAction(host, view);
                return;
        }
    }
}
