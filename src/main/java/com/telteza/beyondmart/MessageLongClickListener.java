/*
 * Handles long presses on chat message rows and contact rows. Modes 0 and 1 cast the stored
 * adapter and item to ChatMessageAdapter and ChatMessage, and any other mode casts them to
 * ChatContactAdapter and ChatContact. The wider field types let one class hold either kind. The
 * handler's boolean goes back to Android, where true consumes the long press so no ordinary click
 * follows.
 */
package com.telteza.beyondmart;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MessageLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final Parcelable message;

    public MessageLongClickListener(RecyclerView.Adapter adapter, Parcelable parcelable, int i) {
        this.mode = i;
        this.adapter = adapter;
        this.message = parcelable;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                return ChatMessageAdapter.onMessageLongClick((ChatMessageAdapter) this.adapter, (ChatMessage) this.message, view);
            case 1:
                return ChatMessageAdapter.onMessageMenuLongClick((ChatMessageAdapter) this.adapter, (ChatMessage) this.message, view);
            default:
                return ChatContactAdapter.onContactLongClick((ChatContactAdapter) this.adapter, (ChatContact) this.message, view);
        }
    }
}
