/*
 * Sends a click to Special2Activity's home handler when the stored mode is 0 and to its cover
 * handler for any other mode, passing the activity and the clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class Special2ClickListener implements View.OnClickListener {
    public final Special2Activity activity;
    public final int mode;

    public Special2ClickListener(Special2Activity special2Activity, int i) {
        this.mode = i;
        this.activity = special2Activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Special2Activity.onHomeClick(this.activity, view);
                return;
            default:
                Special2Activity.onCoverClick(this.activity, view);
                return;
        }
    }
}
