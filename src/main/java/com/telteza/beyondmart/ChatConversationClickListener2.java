/*
 * Forwards a click to ChatConversationActivity along with a fixed text value: mode 0 sends it to
 * onQuickReactionClick and any other mode to onEmojiClick.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class ChatConversationClickListener2 implements View.OnClickListener {

    public final int mode;
    public final ChatConversationActivity activity;
    /**
     * The string captured at construction, passed unchanged to whichever handler the mode selects.
     */
    public final String text;

    public ChatConversationClickListener2(ChatConversationActivity activity, String text, int i) {
        this.mode = i;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChatConversationActivity.onQuickReactionClick(this.activity, this.text, view);
                return;
            default:
                ChatConversationActivity.onEmojiClick(this.activity, this.text, view);
                return;
        }
    }
}
