/*
 * Routes drawer clicks from any AppCompatActivity to navigation helpers on DrawerHelper, one for
 * each mode from 0 to 6, with every other value going to openProfileFromAvatar. The verify and
 * profile destinations each have two modes with separate handlers, so changing one entry point
 * leaves the other untouched.
 */
package com.telteza.beyondmart;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class DrawerClickListener implements View.OnClickListener {

    public final int mode;
    public final AppCompatActivity activity;

    public DrawerClickListener(AppCompatActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        AppCompatActivity activity = this.activity;
        switch (i) {
            case 0:
                DrawerHelper.openFavorite(activity, view);
                return;
            case 1:
                DrawerHelper.openVerifyFromUserUi(activity, view);
                return;
            case 2:
                DrawerHelper.openHome(activity, view);
                return;
            case 3:
                DrawerHelper.openAccount(activity, view);
                return;
            case 4:
                DrawerHelper.openProfile(activity, view);
                return;
            case 5:
                DrawerHelper.openOrderHistory(activity, view);
                return;
            case 6:
                DrawerHelper.openVerifyFromBadge(activity, view);
                return;
            // Mode 7 and any value outside 0 to 6 reach this branch.
            default:
                DrawerHelper.openProfileFromAvatar(activity, view);
                return;
        }
    }
}
