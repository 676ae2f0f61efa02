/*
 * Defers a category scroll on the restaurant details screen, carrying the target category index:
 * mode 0 scrolls through the tab path and any other mode scrolls the nested view.
 */
package com.telteza.beyondmart;

public final class RestaurantRunnable implements Runnable {

    public final int mode;
    public final ActivityRestaurantDetails details;
    public final int index;

    /**
     * The index comes before the mode in the argument list, the reverse of how the fields are
     * assigned.
     */
    public RestaurantRunnable(ActivityRestaurantDetails activityRestaurantDetails, int i, int i2) {
        this.mode = i2;
        this.details = activityRestaurantDetails;
        this.index = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ActivityRestaurantDetails.scrollToCategoryFromTab(this.details, this.index);
                return;
            default:
                ActivityRestaurantDetails.scrollNestedToCategory(this.details, this.index);
                return;
        }
    }
}
