/*
 * Forwards a click, with only the stored C.o_2 value and the view, to a handler in
 * ChatContactsActivity or ChatConversationActivity; the mode set at construction picks one of
 * three.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class ChatClickListener implements View.OnClickListener {
    public final C.o_2 options;
    public final int mode;

    public ChatClickListener(C.o_2 dialog, int i) {
        this.mode = i;
        this.options = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChatContactsActivity.onDismissDialogClick(this.options, view);
                return;
            case 1:
                ChatConversationActivity.onEmojiPickerItemClick(this.options, view);
                return;
            // Mode 2 and any unmatched value go here.
            default:
                ChatConversationActivity.onAttachmentOptionClick(this.options, view);
                return;
        }
    }
}
