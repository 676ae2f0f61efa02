/*
 * Turns a dialog button press into a call on one of two ChatContactsActivity handlers, passing the
 * activity, the dialog and the button index. Mode 0 selects the delete-confirm handler, and any
 * other value selects the clear-logs handler.
 */
package com.telteza.beyondmart;

import android.content.DialogInterface;

public final class ChatContactsDialogListener implements DialogInterface.OnClickListener {
    public final ChatContactsActivity activity;
    public final int mode;

    public ChatContactsDialogListener(ChatContactsActivity chatContactsActivity, int i) {
        this.mode = i;
        this.activity = chatContactsActivity;
    }

    /**
     * The button index is forwarded untouched to either handler.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                ChatContactsActivity.onDeleteConfirmClick(this.activity, dialogInterface, i);
                return;
            default:
                ChatContactsActivity.onClearLogsClick(this.activity, dialogInterface, i);
                return;
        }
    }
}
