/*
 * Runs work for a meal bottom sheet: mode 0 calls hideShimmer through
 * MealBottomSheet$setupUnits$1$1, and any other mode calls scrollToNotes.
 */
package com.telteza.beyondmart;

public final class MealSheetRunnable implements Runnable {

    public final int mode;
    public final MealBottomSheet sheet;

    public MealSheetRunnable(MealBottomSheet s, int i) {
        this.mode = i;
        this.sheet = s;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                MealBottomSheet$setupUnits$1$1.hideShimmer(sheet);
                break;
            default:
                MealBottomSheet.scrollToNotes(sheet);
                break;
        }
    }

}
