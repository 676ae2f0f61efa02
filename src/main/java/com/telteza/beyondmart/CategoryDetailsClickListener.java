/*
 * Lets one listener class serve five ActivityCategoryDetails controls. The mode stored at
 * construction chooses which static handler receives the activity and the clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class CategoryDetailsClickListener implements View.OnClickListener {
    public final ActivityCategoryDetails details;
    public final int mode;

    public CategoryDetailsClickListener(ActivityCategoryDetails activityCategoryDetails, int i) {
        this.mode = i;
        this.details = activityCategoryDetails;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 3 map to the rating, free-delivery, fast-delivery and sort handlers in that
        // order; any other value, such as 4 or -1, runs the back handler.
        switch (this.mode) {
            case 0:
                ActivityCategoryDetails.onRatingFilterClick(this.details, view);
                return;
            case 1:
                ActivityCategoryDetails.onFreeDeliveryFilterClick(this.details, view);
                return;
            case 2:
                ActivityCategoryDetails.onFastDeliveryFilterClick(this.details, view);
                return;
            case 3:
                ActivityCategoryDetails.onSortButtonClick(this.details, view);
                return;
            default:
                ActivityCategoryDetails.onBackClick(this.details, view);
                return;
        }
    }
}
