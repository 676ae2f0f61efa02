/*
 * Directs clicks on the meal bottom sheet's buttons to MealBottomSheet's static handlers, passing
 * the sheet and the clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class MealSheetClickListener implements View.OnClickListener {

    public final int mode;
    public final MealBottomSheet sheet;

    public MealSheetClickListener(MealBottomSheet s, int i) {
        this.mode = i;
        this.sheet = s;
    }

    @Override
    public void onClick(View v) {
        // Modes 0, 1 and 2 reach the increase, decrease and close handlers, and 3 or any other
        // value reaches onAddToCartClick.
        switch (mode) {
            case 0:
                MealBottomSheet.onIncreaseClick(sheet, v);
                break;
            case 1:
                MealBottomSheet.onDecreaseClick(sheet, v);
                break;
            case 2:
                MealBottomSheet.onCloseClick(sheet, v);
                break;
            default:
                MealBottomSheet.onAddToCartClick(sheet, v);
                break;
        }
    }

}
