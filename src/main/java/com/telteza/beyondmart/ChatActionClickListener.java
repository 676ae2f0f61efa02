/*
 * Routes a view click to one of four static attachment-option handlers on
 * ChatConversationActivity, chosen by the mode fixed at construction, and passes along the stored
 * holder, the activity and the clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class ChatActionClickListener implements View.OnClickListener {

    public final int mode;
    public final C.o_2 holder;
    public final ChatConversationActivity activity;

    public ChatActionClickListener(C.o_2 holder, ChatConversationActivity activity, int i) {
        this.mode = i;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChatConversationActivity.onAttachmentOptionClick(this.holder, this.activity, view);
                return;
            case 1:
                ChatConversationActivity.onAttachmentOptionOne(this.holder, this.activity, view);
                return;
            case 2:
                ChatConversationActivity.onAttachmentOptionTwo(this.holder, this.activity, view);
                return;
            // Modes 0, 1 and 2 are matched explicitly, so mode 3, and equally 7 or -1, all land on
            // onAttachmentOptionThree.
            default:
                ChatConversationActivity.onAttachmentOptionThree(this.holder, this.activity, view);
                return;
        }
    }
}
