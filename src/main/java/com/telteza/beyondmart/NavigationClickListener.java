/*
 * Handles taps on navigation items and OTP input boxes by passing an int and an activity to
 * NavigationHelper or VerifyActivity.
 */
package com.telteza.beyondmart;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class NavigationClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final int mode;
    public final int itemId;

    /**
     * The parameter order is item id, activity, mode, which differs from the field order.
     */
    public NavigationClickListener(int navItemId, AppCompatActivity act, int navMode) {
        this.mode = navMode;
        this.itemId = navItemId;
        this.activity = act;
    }

    /**
     * Fixes mode 2 and stores the box index in itemId for onOtpBoxClick.
     */
    public NavigationClickListener(VerifyActivity act, int index) {
        this.mode = 2;
        this.activity = act;
        this.itemId = index;
    }

    @Override
    public void onClick(View view) {
        // Mode 2 and any value other than 0 or 1 cast the activity to VerifyActivity.
        switch (mode) {
            case 0:
                NavigationHelper.handleHomeClick(itemId, activity, view);
                break;
            case 1:
                NavigationHelper.handleOrdersClick(itemId, activity, view);
                break;
            default:
                VerifyActivity.onOtpBoxClick((VerifyActivity) activity, itemId, view);
                break;
        }
    }

}
