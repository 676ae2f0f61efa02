/*
 * Relays check-state changes to one of two SpecialOffersActivity handlers, passing the activity,
 * the toggled button and its new state. Mode 0 picks the free-delivery handler, and any other
 * value picks the high-rating one.
 */
package com.telteza.beyondmart;

import android.widget.CompoundButton;

public final class SpecialOffersCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SpecialOffersActivity activity;
    public final int mode;

    public SpecialOffersCheckedListener(SpecialOffersActivity specialOffersActivity, int i) {
        this.mode = i;
        this.activity = specialOffersActivity;
    }

    /**
     * Fires on both checking and unchecking, so isChecked is forwarded on every call.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                SpecialOffersActivity.handleFreeDeliveryChecked(this.activity, compoundButton, isChecked);
                return;
            default:
                SpecialOffersActivity.handleHighRatingChecked(this.activity, compoundButton, isChecked);
                return;
        }
    }
}
