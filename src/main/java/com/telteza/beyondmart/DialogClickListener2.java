/*
 * Routes a dialog button press to handlers in four different classes, carrying an Activity and an
 * untyped payload whose real type depends on the mode. Each branch casts both values to what its
 * handler expects, so the mode, activity and object must be chosen together or a
 * ClassCastException follows.
 */
package com.telteza.beyondmart;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;
    /**
     * A String for modes 0 and 1, a ChatMessage for mode 2, an ActivityResultLauncher for mode 3
     * and a String array otherwise.
     */
    public final Object obj;

    public DialogClickListener2(Object obj, int i, Activity activity) {
        this.mode = i;
        this.activity = activity;
        this.obj = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                ChatContactsActivity.onCopyLogsClick((ChatContactsActivity) this.activity, (String) this.obj, dialogInterface, i);
                return;
            case 1:
                ChatConversationActivity.onConversationInsightConfirmed((ChatConversationActivity) this.activity, (String) this.obj, dialogInterface, i);
                return;
            case 2:
                ChatConversationActivity.onDeleteMessageConfirmed((ChatConversationActivity) this.activity, (ChatMessage) this.obj, dialogInterface, i);
                return;
            case 3:
                // Only this branch passes the Activity without a cast, so any Activity works here.
                LocationManagerHelper.onManualModeClick(this.activity, (ActivityResultLauncher) this.obj, dialogInterface, i);
                return;
            default:
                SearchResultsActivity.onFilterOptionSelected((SearchResultsActivity) this.activity, (String[]) this.obj, dialogInterface, i);
                return;
        }
    }
}
