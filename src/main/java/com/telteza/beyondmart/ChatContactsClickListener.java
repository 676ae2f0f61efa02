/*
 * Lets one listener class drive seven ChatContactsActivity controls. Each click passes the
 * activity and the view to the static handler chosen by the constructor's mode.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class ChatContactsClickListener implements View.OnClickListener {
    public final ChatContactsActivity activity;
    /**
     * Set once and never changed, so a different action needs a new listener.
     */
    public final int mode;
    public ChatContactsClickListener(ChatContactsActivity chatContactsActivity, int mode) {
        this.mode = mode;
        this.activity = chatContactsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 5 map to the clear-search, search-icon, sync, add-contact, delete and
        // cancel-selection handlers; mode 6 or any other value runs the QR handler.
        switch (this.mode) {
            case 0:
                ChatContactsActivity.onClearSearchClick(this.activity, view);
                return;
            case 1:
                ChatContactsActivity.onSearchIconClick(this.activity, view);
                return;
            case 2:
                ChatContactsActivity.onSyncButtonClick(this.activity, view);
                return;
            case 3:
                ChatContactsActivity.onAddContactButtonClick(this.activity, view);
                return;
            case 4:
                ChatContactsActivity.onDeleteButtonClick(this.activity, view);
                return;
            case 5:
                ChatContactsActivity.onCancelSelectionClick(this.activity, view);
                return;
            default:
                ChatContactsActivity.onQrButtonClick(this.activity, view);
                return;
        }
    }
}
