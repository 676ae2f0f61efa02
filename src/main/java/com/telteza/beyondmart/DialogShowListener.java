/*
 * Passes the shown dialog to the expandOnShow helper of OrderDetailsBottomSheet for mode 0, or of
 * OrderTrackingBottomSheet for any other mode.
 */
package com.telteza.beyondmart;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int mode;

    public DialogShowListener(int m) {
        mode = m;
    }

    @Override
    public void onShow(DialogInterface d) {
        switch (mode) {
            case 0:
                OrderDetailsBottomSheet.expandOnShow(d);
                break;
            default:
                OrderTrackingBottomSheet.expandOnShow(d);
                break;
        }
    }

}
