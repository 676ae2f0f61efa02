/*
 * Forwards clicks from five Sign controls to a static Sign handler, selected by the mode passed in
 * at construction.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class SignClickListener implements View.OnClickListener {
    public final int mode;
    public final Sign sign;

    public SignClickListener(Sign sign, int mode) {
        this.mode = mode;
        this.sign = sign;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 3 map to the back, register, login-link and terms handlers; every other value
        // runs the privacy handler.
        switch (this.mode) {
            case 0:
                Sign.onBackClick(this.sign, view);
                return;
            case 1:
                Sign.onRegisterClick(this.sign, view);
                return;
            case 2:
                Sign.onLoginLinkClick(this.sign, view);
                return;
            case 3:
                Sign.onTermsClick(this.sign, view);
                return;
            default:
                Sign.onPrivacyClick(this.sign, view);
                return;
        }
    }
}
