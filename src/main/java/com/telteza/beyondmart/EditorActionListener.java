/*
 * Forwards IME editor actions from a text field to ChatConversationActivity for mode 0, or to
 * SearchResultsActivity for any other mode, casting the stored activity to match; a mismatched
 * activity throws ClassCastException. The handler's boolean goes back to Android, where true marks
 * the action as consumed.
 */
package com.telteza.beyondmart;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int mode;
    public final AppCompatActivity activity;

    public EditorActionListener(AppCompatActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = this.mode;
        AppCompatActivity activity = this.activity;
        switch (i2) {
            case 0:
                return ChatConversationActivity.handleSetupEditorAction((ChatConversationActivity) activity, textView, i, keyEvent);
            default:
                return SearchResultsActivity.onSearchBarEditorAction((SearchResultsActivity) activity, textView, i, keyEvent);
        }
    }
}
