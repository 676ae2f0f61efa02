/*
 * Packages one of six CartBottomSheet actions as a Runnable, so the action can run later while
 * still holding the sheet; the mode chosen when the object is built picks the action.
 */
package com.telteza.beyondmart;

public final class CartOrderRunnable implements Runnable {
    public final int mode;
    public final CartBottomSheet sheet;
    public CartOrderRunnable(CartBottomSheet cartBottomSheet, int i) {
        this.mode = i;
        this.sheet = cartBottomSheet;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Mode 0 calls through CartBottomSheet$submitOrderToSupabase$2 rather than
                // CartBottomSheet itself.
                CartBottomSheet$submitOrderToSupabase$2.resetOrderState(this.sheet);
                return;
            case 1:
                CartBottomSheet.onResolutionRetry(this.sheet);
                return;
            case 2:
                CartBottomSheet.onRefreshCartUi(this.sheet);
                return;
            case 3:
                CartBottomSheet.onPermissionGrantedRetry(this.sheet);
                return;
            case 4:
                CartBottomSheet.onLocationTimeout(this.sheet);
                return;
            // Mode 5 and any value above 4 or below 0 end here.
            default:
                CartBottomSheet.onLocationSettingsFallbackResult(this.sheet);
                return;
        }
    }
}
