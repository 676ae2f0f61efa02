/*
 * Dispatches clicks on the home screen by mode: 0 is the view-all action handled through
 * ActivityHome$loadAllCategoriesForLocation$2, 1 refreshes, 2 requests a location pick, 3 uses the
 * current location, and any other value opens the cart. Each handler gets the stored ActivityHome
 * and the clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityHome home;

    public HomeClickListener(ActivityHome activityHome, int i) {
        this.mode = i;
        this.home = activityHome;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ActivityHome activityHome = this.home;
        switch (i) {
            case 0:
                ActivityHome$loadAllCategoriesForLocation$2.onViewAllClick(activityHome, view);
                return;
            case 1:
                ActivityHome.onRefreshButtonClick(activityHome, view);
                return;
            case 2:
                ActivityHome.onLocationPickRequested(activityHome, view);
                return;
            case 3:
                ActivityHome.onCurrentLocationClick(activityHome, view);
                return;
            default:
                ActivityHome.onCartButtonClick(activityHome, view);
                return;
        }
    }
}
