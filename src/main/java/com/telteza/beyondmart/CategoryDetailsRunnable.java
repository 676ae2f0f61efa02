/*
 * Wraps a list step for ActivityCategoryDetails as a Runnable and captures the list at
 * construction, so the step runs later with that list. Mode 0 calls
 * ActivityCategoryDetails$onCreate$3.onRestaurantsLoaded, and any other mode calls
 * applyFilteredList.
 */
package com.telteza.beyondmart;

import java.util.List;

public final class CategoryDetailsRunnable implements Runnable {
    public final ActivityCategoryDetails details;
    /**
     * Raw List; this class does not check the element type that the target handlers expect.
     */
    public final List list;
    public final int mode;

    public CategoryDetailsRunnable(ActivityCategoryDetails activityCategoryDetails, List list, int i) {
        this.mode = i;
        this.details = activityCategoryDetails;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ActivityCategoryDetails$onCreate$3.onRestaurantsLoaded(this.details, this.list);
                return;
            default:
                ActivityCategoryDetails.applyFilteredList(this.details, this.list);
                return;
        }
    }
}
