/*
 * Relays a chip's check change to one of three SpecialOffersActivity sort handlers. Two Chip
 * references captured at construction go along, so each handler receives them with the toggled
 * button and its new state. The mode picks the handler, and mode 2 or any unmatched value selects
 * rating.
 */
package com.telteza.beyondmart;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class SpecialOffersChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SpecialOffersActivity activity;
    /**
     * firstChip and secondChip are forwarded in constructor order, so swapping those arguments
     * swaps what each handler sees.
     */
    public final Chip firstChip;
    public final int mode;
    public final Chip secondChip;

    public SpecialOffersChipCheckedListener(SpecialOffersActivity specialOffersActivity, Chip chip, Chip chip2, int i) {
        this.mode = i;
        this.activity = specialOffersActivity;
        this.firstChip = chip;
        this.secondChip = chip2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                SpecialOffersActivity.handleSortByDeliveryTimeChecked(this.activity, this.firstChip, this.secondChip, compoundButton, isChecked);
                return;
            case 1:
                SpecialOffersActivity.handleSortByNameChecked(this.activity, this.firstChip, this.secondChip, compoundButton, isChecked);
                return;
            default:
                SpecialOffersActivity.handleSortByRatingChecked(this.activity, this.firstChip, this.secondChip, compoundButton, isChecked);
                return;
        }
    }
}
