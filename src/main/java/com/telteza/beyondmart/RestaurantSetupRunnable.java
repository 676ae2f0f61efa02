/*
 * Wraps three ActivityRestaurantDetails steps as Runnables chosen by mode: 0 clears the
 * programmatic tab-change state, 1 reveals the content, and any other value calls setupTabs on
 * ActivityRestaurantDetails$setupTabs$2. As Runnables, they can be queued to run later.
 */
package com.telteza.beyondmart;

public final class RestaurantSetupRunnable implements Runnable {

    public final int mode;
    public final ActivityRestaurantDetails details;

    public RestaurantSetupRunnable(ActivityRestaurantDetails activityRestaurantDetails, int i) {
        this.mode = i;
        this.details = activityRestaurantDetails;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ActivityRestaurantDetails activityRestaurantDetails = this.details;
        switch (i) {
            case 0:
                ActivityRestaurantDetails.clearProgrammaticTabChange(activityRestaurantDetails);
                return;
            case 1:
                ActivityRestaurantDetails.revealContent(activityRestaurantDetails);
                return;
            default:
                ActivityRestaurantDetails$setupTabs$2.setupTabs(activityRestaurantDetails);
                return;
        }
    }
}
