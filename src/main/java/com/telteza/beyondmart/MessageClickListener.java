/*
 * Binds a click on a chat message view to ChatMessageAdapter, using the adapter and message
 * captured at construction: mode 0 calls onMessageClick, mode 1 onMessageTap, and any other mode
 * onMessageOptionsClick. Because the message is stored rather than looked up on click, a listener
 * stays tied to the message it was built with.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class MessageClickListener implements View.OnClickListener {

    public final int mode;
    public final ChatMessageAdapter adapter;
    public final ChatMessage message;

    public MessageClickListener(ChatMessageAdapter adapter, ChatMessage message2, int i) {
        this.mode = i;
        this.adapter = adapter;
        this.message = message2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChatMessageAdapter.onMessageClick(this.adapter, this.message, view);
                return;
            case 1:
                ChatMessageAdapter.onMessageTap(this.adapter, this.message, view);
                return;
            default:
                ChatMessageAdapter.onMessageOptionsClick(this.adapter, this.message, view);
                return;
        }
    }
}
