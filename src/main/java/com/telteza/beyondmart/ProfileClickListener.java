/*
 * Routes profile screen taps to a static ProfileActivity handler with the activity and clicked
 * view: mode 0 goes to onEditButtonClicked, and any other mode goes to onVerificationBadgeClicked.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {

    public final int mode;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity act, int action) {
        mode = action;
        activity = act;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                ProfileActivity.onEditButtonClicked(activity, view);
                break;
            default:
                ProfileActivity.onVerificationBadgeClicked(activity, view);
                break;
        }
    }

}
