/*
 * Forwards a view click, together with a stored Dialog, to one of four static handlers spread over
 * Account, AddressBottomSheet and ChatConversationActivity; the constructor's mode chooses which.
 */
package com.telteza.beyondmart;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int mode;

    public DialogDismissClickListener(Dialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Account.onResetDialogCancelClick(this.dialog, view);
                return;
            case 1:
                AddressBottomSheet.onCancelDeleteClick(this.dialog, view);
                return;
            case 2:
                ChatConversationActivity.onDialogCloseClick(this.dialog, view);
                return;
            // Mode 3 and any unmatched value reach the image-preview handler, which also receives
            // the dialog.
            default:
                ChatConversationActivity.onImagePreviewClick(this.dialog, view);
                return;
        }
    }
}
