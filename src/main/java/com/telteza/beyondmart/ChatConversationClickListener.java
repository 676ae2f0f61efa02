/*
 * Dispatches clicks from nine ChatConversationActivity controls through one listener class. The
 * mode passed to the constructor fixes which static handler gets the activity and the clicked view
 * for the listener's whole life.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class ChatConversationClickListener implements View.OnClickListener {
    public final ChatConversationActivity activity;
    public final int mode;

    public ChatConversationClickListener(ChatConversationActivity chatConversationActivity, int i) {
        this.mode = i;
        this.activity = chatConversationActivity;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 7 map, in order, to the voice, setup view, setup views action, views,
        // listeners, setup button, toolbar action and attach handlers; mode 8 and any other value
        // run the options handler.
        switch (this.mode) {
            case 0:
                ChatConversationActivity.onVoiceButtonClick(this.activity, view);
                return;
            case 1:
                ChatConversationActivity.onSetupViewClick(this.activity, view);
                return;
            case 2:
                ChatConversationActivity.handleSetupViewsAction(this.activity, view);
                return;
            case 3:
                ChatConversationActivity.onViewsClicked(this.activity, view);
                return;
            case 4:
                ChatConversationActivity.onListenersClicked(this.activity, view);
                return;
            case 5:
                ChatConversationActivity.onSetupButtonClick(this.activity, view);
                return;
            case 6:
                ChatConversationActivity.onToolbarActionClick(this.activity, view);
                return;
            case 7:
                ChatConversationActivity.onAttachButtonClick(this.activity, view);
                return;
            default:
                ChatConversationActivity.onOptionsButtonClick(this.activity, view);
                return;
        }
    }
}
