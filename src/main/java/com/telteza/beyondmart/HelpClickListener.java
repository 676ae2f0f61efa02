/*
 * Connects the help sheet's buttons to static handlers on HelpBottomSheetFragment by mode: 0
 * closes, 1 runs onWhatsAppClick, 2 calls, and any other value goes to email. The fragment
 * captured at construction and the clicked view are passed through.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class HelpClickListener implements View.OnClickListener {

    public final int mode;
    public final HelpBottomSheetFragment fragment;

    public HelpClickListener(HelpBottomSheetFragment helpBottomSheetFragment, int mode) {
        this.mode = mode;
        this.fragment = helpBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HelpBottomSheetFragment.onCloseClick(this.fragment, view);
                return;
            case 1:
                HelpBottomSheetFragment.onWhatsAppClick(this.fragment, view);
                return;
            case 2:
                HelpBottomSheetFragment.onCallClick(this.fragment, view);
                return;
            default:
                HelpBottomSheetFragment.onEmailClick(this.fragment, view);
                return;
        }
    }
}
