/*
 * Receives observed values, casts each to List and passes it to one of two
 * ActivityCategoryResturants handlers chosen by the constructor's mode.
 */
package com.telteza.beyondmart;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CategoryResturantsObserver implements Observer {
    public final int mode;
    public final ActivityCategoryResturants resturants;

    public CategoryResturantsObserver(ActivityCategoryResturants activityCategoryResturants, int i) {
        this.mode = i;
        this.resturants = activityCategoryResturants;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                // The raw List cast checks no element type, and a value that is not a List would
                // throw ClassCastException.
                ActivityCategoryResturants.onRestaurantsUpdated(this.resturants, (List) obj);
                return;
            default:
                ActivityCategoryResturants.onOriginalRestaurantsLoaded(this.resturants, (List) obj);
                return;
        }
    }
}
