/*
 * Forwards clicks on a TermsConditionsBottomSheetFragment to its close handler for mode 0 or to
 * its accept handler for any other mode, passing the fragment and the clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class TermsClickListener implements View.OnClickListener {
    public final TermsConditionsBottomSheetFragment fragment;
    public final int mode;
    /**
     * Fixed here, so one instance always triggers the same handler.
     */
    public TermsClickListener(TermsConditionsBottomSheetFragment termsConditionsBottomSheetFragment, int mode) {
        this.mode = mode;
        this.fragment = termsConditionsBottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TermsConditionsBottomSheetFragment.onCloseClick(this.fragment, view);
                return;
            default:
                TermsConditionsBottomSheetFragment.onAcceptClick(this.fragment, view);
                return;
        }
    }
}
