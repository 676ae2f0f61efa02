/*
 * Runs a scroll adjustment on a ScrollView as a Runnable, using
 * PrivacyPolicyBottomSheetFragment.adjustScroll for mode 0 and
 * TermsConditionsBottomSheetFragment.adjustScroll for any other mode.
 */
package com.telteza.beyondmart;

import android.widget.ScrollView;

public final class ScrollViewRunnable implements Runnable {

    public final int mode;
    public final ScrollView view;

    public ScrollViewRunnable(ScrollView sv, int mode) {
        this.mode = mode;
        this.view = sv;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                PrivacyPolicyBottomSheetFragment.adjustScroll(view);
                break;
            default:
                TermsConditionsBottomSheetFragment.adjustScroll(view);
                break;
        }
    }

}
