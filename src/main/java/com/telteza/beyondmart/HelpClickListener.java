package com.telteza.beyondmart;

import android.view.View;

/**
 * Close and contact buttons of the help sheet: mode 0 closes, 1 opens WhatsApp, 2 calls.
 */
public final class HelpClickListener implements View.OnClickListener {

    public final int mode;
    public final HelpBottomSheetFragment fragment;

    public HelpClickListener(HelpBottomSheetFragment helpBottomSheetFragment, int i) {
        this.mode = i;
        this.fragment = helpBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        HelpBottomSheetFragment helpBottomSheetFragment = this.fragment;
        switch (i) {
            case 0:
                HelpBottomSheetFragment.onCloseClick(helpBottomSheetFragment, view);
                return;
            case 1:
                HelpBottomSheetFragment.onWhatsAppClick(helpBottomSheetFragment, view);
                return;
            case 2:
                HelpBottomSheetFragment.onCallClick(helpBottomSheetFragment, view);
                return;
            // Mode 3 and any unlisted value go to email.
            default:
                HelpBottomSheetFragment.onEmailClick(helpBottomSheetFragment, view);
                return;
        }
    }
}
