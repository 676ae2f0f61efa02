/*
 * Dispatches clicks from seven ActivityCategoryResturants controls through one listener class. The
 * constructor's mode chooses the static handler that gets the activity and the view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class CategoryResturantsClickListener implements View.OnClickListener {
    /**
     * Fixed for the listener's life, so each instance always triggers the same handler.
     */
    public final int mode;
    public final ActivityCategoryResturants resturants;

    public CategoryResturantsClickListener(ActivityCategoryResturants activityCategoryResturants, int i) {
        this.mode = i;
        this.resturants = activityCategoryResturants;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 5 map to the delivery-time sort, high-rating, sort button, back, category and
        // clear-filters handlers; mode 6 and any unlisted value fall to the free-delivery toggle.
        switch (this.mode) {
            case 0:
                ActivityCategoryResturants.onDeliveryTimeSortToggle(this.resturants, view);
                return;
            case 1:
                ActivityCategoryResturants.onHighRatingToggle(this.resturants, view);
                return;
            case 2:
                ActivityCategoryResturants.onSortButtonClick(this.resturants, view);
                return;
            case 3:
                ActivityCategoryResturants.onBackButtonClick(this.resturants, view);
                return;
            case 4:
                ActivityCategoryResturants.onCategoryButtonClick(this.resturants, view);
                return;
            case 5:
                ActivityCategoryResturants.onClearFiltersClick(this.resturants, view);
                return;
            default:
                ActivityCategoryResturants.onFreeDeliveryToggle(this.resturants, view);
                return;
        }
    }
}
