/*
 * Forwards a click to one of ten static handlers, each on a different class, by storing an untyped
 * target and casting it to the type the chosen mode expects. Mode and target must be paired
 * correctly at construction, because a mismatch throws ClassCastException on the first click
 * rather than when the listener is built.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int mode;
    /**
     * Its class must match the mode: mode 3 needs a MarketActivity, and mode 9 needs a
     * ThemeAdapter.ThemeViewHolder.
     */
    public final Object target;
    public MultiActionClickListener2(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AboutBottomSheetFragment.onCloseClick((AboutBottomSheetFragment) this.target, view);
                return;
            case 1:
                AllItemsActivity.onBackButtonClick((AllItemsActivity) this.target, view);
                return;
            case 2:
                CategoryDetailsActivity.onBackButtonClick((CategoryDetailsActivity) this.target, view);
                return;
            case 3:
                MarketActivity.onBackButtonClick((MarketActivity) this.target, view);
                return;
            case 4:
                OrderDetailsBottomSheet.onCloseClick((OrderDetailsBottomSheet) this.target, view);
                return;
            case 5:
                PrivacyPolicyBottomSheetFragment.onCloseClick((PrivacyPolicyBottomSheetFragment) this.target, view);
                return;
            case 6:
                ScannerFragment.onCloseClicked((ScannerFragment) this.target, view);
                return;
            case 7:
                SpecialOffersActivity.handleBackClick((SpecialOffersActivity) this.target, view);
                return;
            case 8:
                SyncSummaryDialog.dismissOnClick((SyncSummaryDialog) this.target, view);
                return;
            // Mode 9 and any number above 8 land here, so an out-of-range mode still needs a
            // ThemeViewHolder target.
            default:
                ThemeAdapter.performApplyClick((ThemeAdapter.ThemeViewHolder) this.target, view);
                return;
        }
    }
}
