/*
 * Handles long presses for three activity types. It casts the stored AppCompatActivity to the type
 * each handler needs and returns that handler's boolean as the consumed flag.
 */
package com.telteza.beyondmart;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class LongClickListener implements View.OnLongClickListener {
    public final AppCompatActivity activity;
    public final int mode;
    public LongClickListener(AppCompatActivity appCompatActivity, int i) {
        this.mode = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                // A mode that does not match the activity's real class throws ClassCastException,
                // for example mode 0 with a VerifyActivity.
                return ChatContactsActivity.onDebugLogLongClick((ChatContactsActivity) this.activity, view);
            case 1:
                return ChatConversationActivity.onLongPressAction((ChatConversationActivity) this.activity, view);
            default:
                return VerifyActivity.onPasteLongClick((VerifyActivity) this.activity, view);
        }
    }
}
