/*
 * Wraps one of three ActivityCategoryResturants actions as a Runnable, so the action can run later
 * while keeping the activity reference; the mode fixed at construction selects the action.
 */
package com.telteza.beyondmart;

public final class CategoryResturantsRunnable implements Runnable {
    public final int mode;
    public final ActivityCategoryResturants resturants;

    public CategoryResturantsRunnable(ActivityCategoryResturants activityCategoryResturants, int i) {
        this.mode = i;
        this.resturants = activityCategoryResturants;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ActivityCategoryResturants.onDelayedContentReveal(this.resturants);
                return;
            // Modes 1 and 2 call through helper classes rather than the activity itself, and mode
            // 2 also covers every unlisted value.
            case 1:
                ActivityCategoryResturants$startErasingEffect$runnable$1.runTypingEffect(this.resturants);
                return;
            default:
                ActivityCategoryResturants$startTypingEffect$runnable$1.runErasingEffect(this.resturants);
                return;
        }
    }
}
