/*
 * Routes a view click to one of four static Account handlers. The mode fixed at construction picks
 * the handler, so one listener class can serve several buttons bound to the same Account.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class AccountClickListener implements View.OnClickListener {
    public final Account account;
    public final int mode;

    public AccountClickListener(Account account, int i) {
        this.mode = i;
        this.account = account;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Account.onHomeClick(this.account, view);
                return;
            case 1:
                Account.onValidateLoginClick(this.account, view);
                return;
            case 2:
                Account.onForgotPasswordClick(this.account, view);
                return;
            // Any mode other than 0, 1 or 2 lands here, so mode 3 and mode 9 both run
            // onSignUpClick.
            default:
                Account.onSignUpClick(this.account, view);
                return;
        }
    }
}
