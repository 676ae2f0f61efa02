/*
 * Handles a tap on a dialog button or list item by passing three stored objects, the dialog and
 * the tapped index to one of four static handlers chosen by mode. The fields are untyped and their
 * meaning changes with the mode, so each branch casts them to what its handler expects. Building
 * an instance with the wrong objects for its mode goes unnoticed until the dialog is tapped, when
 * the cast throws ClassCastException.
 */
package com.telteza.beyondmart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object owner;
    public final Object partner;
    /**
     * Despite its name, this slot holds a ChatMessage in mode 0, SharedPreferences in modes 1 and
     * 2, and a String in any other mode.
     */
    public final Object preferences;

    public DialogClickListener3(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.owner = obj;
        this.partner = obj2;
        this.preferences = obj3;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                ChatConversationActivity.onMessageOptionSelected((ArrayList) this.owner, (ChatConversationActivity) this.partner, (ChatMessage) this.preferences, dialog, which);
                return;
            case 1:
                SharedPreferences preferences = (SharedPreferences) this.preferences;
                LocationManagerHelper.onAutomaticModeClick((Activity) this.owner, (TextView) this.partner, preferences, dialog, which);
                return;
            case 2:
                LocationManagerHelper.onSavedAddressesModeClick((FragmentActivity) this.owner, (TextView) this.partner, (SharedPreferences) this.preferences, dialog, which);
                return;
            // Mode 3 and any unlisted value end here, where the owner must be a CartItem and the
            // partner a MealBottomSheet.
            default:
                MealBottomSheet.onReplaceCartConfirmed((CartItem) this.owner, (MealBottomSheet) this.partner, (String) this.preferences, dialog, which);
                return;
        }
    }
}
