/*
 * Sends a chip click to one of three ActivityCategoryDetails sort handlers, handing each the
 * activity, the stored C.o_2 value and the clicked view; the constructor's mode picks the handler.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class CategoryDetailsChipClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityCategoryDetails details;
    /**
     * This class only passes the value through, unchanged, to whichever handler runs.
     */
    public final C.o_2 dialog;
    public CategoryDetailsChipClickListener(ActivityCategoryDetails activityCategoryDetails, C.o_2 dialog, int i) {
        this.mode = i;
        this.details = activityCategoryDetails;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivityCategoryDetails.sortByNameClick(this.details, this.dialog, view);
                return;
            case 1:
                ActivityCategoryDetails.sortByRatingClick(this.details, this.dialog, view);
                return;
            // Mode 2 and every unmatched value go to the delivery-time handler.
            default:
                ActivityCategoryDetails.sortByDeliveryTimeClick(this.details, this.dialog, view);
                return;
        }
    }
}
