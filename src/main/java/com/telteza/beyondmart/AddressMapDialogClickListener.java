/*
 * Passes a dialog button press, with the dialog and the pressed button's which code, to one of two
 * AddressMapActivity handlers.
 */
package com.telteza.beyondmart;

import android.content.DialogInterface;

public final class AddressMapDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final AddressMapActivity activity;

    public AddressMapDialogClickListener(AddressMapActivity act, int action) {
        mode = action;
        activity = act;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Mode 0 goes to onDeleteConfirmed, and any other mode goes to onOpenLocationSettings.
        switch (mode) {
            case 0:
                AddressMapActivity.onDeleteConfirmed(activity, d, which);
                break;
            default:
                AddressMapActivity.onOpenLocationSettings(activity, d, which);
                break;
        }
    }

}
