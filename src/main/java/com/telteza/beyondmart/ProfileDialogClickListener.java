/*
 * Passes a profile dialog's button press, with the dialog and its which code, to a ProfileActivity
 * handler chosen by mode.
 */
package com.telteza.beyondmart;

import android.content.DialogInterface;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ProfileActivity activity;

    public ProfileDialogClickListener(ProfileActivity act, int action) {
        mode = action;
        activity = act;
    }

    @Override
    public void onClick(DialogInterface iface, int which) {
        // Modes 0 and 1 go to the login-required confirmed and cancelled handlers, and 2 or any
        // other value goes to onLogoutConfirmed.
        switch (mode) {
            case 0:
                ProfileActivity.onLoginRequiredConfirmed(activity, iface, which);
                break;
            case 1:
                ProfileActivity.onLoginRequiredCancelled(activity, iface, which);
                break;
            default:
                ProfileActivity.onLogoutConfirmed(activity, iface, which);
                break;
        }
    }
}
