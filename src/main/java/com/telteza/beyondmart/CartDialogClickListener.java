/*
 * Turns a dialog button press into a call on one of three static CartBottomSheet handlers, passing
 * the sheet, the dialog and the pressed button index; the mode given at construction decides
 * which.
 */
package com.telteza.beyondmart;

import android.content.DialogInterface;

public final class CartDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CartBottomSheet sheet;

    public CartDialogClickListener(CartBottomSheet cartBottomSheet, int i) {
        this.mode = i;
        this.sheet = cartBottomSheet;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                CartBottomSheet.onDistanceWarningConfirmClick(this.sheet, dialogInterface, i);
                return;
            case 1:
                CartBottomSheet.onDistanceConfirmClick(this.sheet, dialogInterface, i);
                return;
            // Modes other than 0 and 1 all reach the cancel handler.
            default:
                CartBottomSheet.onDistanceCancelClick(this.sheet, dialogInterface, i);
                return;
        }
    }
}
