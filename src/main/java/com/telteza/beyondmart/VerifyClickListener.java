/*
 * Forwards a click to VerifyActivity's confirm handler when the mode is 0 and to its resend
 * handler for every other mode, with the activity and the clicked view as arguments.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class VerifyClickListener implements View.OnClickListener {
    public final VerifyActivity activity;
    public final int mode;

    public VerifyClickListener(VerifyActivity verifyActivity, int i) {
        this.mode = i;
        this.activity = verifyActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                VerifyActivity.onConfirmClick(this.activity, view);
                return;
            default:
                VerifyActivity.onResendClick(this.activity, view);
                return;
        }
    }
}
