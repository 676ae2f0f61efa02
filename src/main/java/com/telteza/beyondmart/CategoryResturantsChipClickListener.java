/*
 * Sends a chip click to one of four ActivityCategoryResturants handlers, passing the activity, the
 * stored C.o_2 value and the view. The mode given to the constructor selects the handler and stays
 * fixed for the listener's life.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class CategoryResturantsChipClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityCategoryResturants resturants;
    /**
     * Passed through as it is; this class never reads it.
     */
    public final C.o_2 dialog;
    public CategoryResturantsChipClickListener(ActivityCategoryResturants activityCategoryResturants, C.o_2 dialog, int i) {
        this.mode = i;
        this.resturants = activityCategoryResturants;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivityCategoryResturants.onShowAllCategoriesClick(this.resturants, this.dialog, view);
                return;
            case 1:
                ActivityCategoryResturants.onSortByNameClick(this.resturants, this.dialog, view);
                return;
            case 2:
                ActivityCategoryResturants.onSortByRatingClick(this.resturants, this.dialog, view);
                return;
            // Mode 3 and any other unmatched value go to the delivery-time handler.
            default:
                ActivityCategoryResturants.onSortByDeliveryTimeClick(this.resturants, this.dialog, view);
                return;
        }
    }
}
