/*
 * Keeps a dialog, a context, a data object and a target, and on click casts them and hands them to
 * an AddressBottomSheet delete confirmation or to LocationManagerHelper's GPS or saved-address
 * button handler. Each of the three constructors fixes one mode, so the switch only ever sees 0, 1
 * or 2.
 */
package com.telteza.beyondmart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import locationdialoghost.LoadCompleteCallback;
import locationdialoghost.LocationState;

/**
 * Click listener that dispatches to the address and location dialog handlers.
 */
public final class LocationDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final Dialog dialog;
    public final Context context;
    public final Object data;
    public final Object target;

    /**
     * Fixes mode 1 for the GPS button: the activity is the context, the LocationState is the data
     * and the callback is the target.
     */
    public LocationDialogClickListener(LocationState state, Dialog dialog, android.app.Activity activity, LoadCompleteCallback callback) {
        this.mode = 1;
        this.context = activity;
        this.data = state;
        this.dialog = dialog;
        this.target = callback;
    }

    /**
     * Fixes mode 2 and stores the same kinds of values as mode 1, but with a FragmentActivity,
     * which the saved-address handler's cast requires.
     */
    public LocationDialogClickListener(Dialog dialog, FragmentActivity activity, LocationState state, LoadCompleteCallback callback) {
        this.mode = 2;
        this.dialog = dialog;
        this.context = activity;
        this.data = state;
        this.target = callback;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                AddressBottomSheet.onConfirmDeleteClick((Context)context, (AddressModel)data, (AddressBottomSheet)target, dialog, v);
                break;
            case 1:
                LocationManagerHelper.onGpsButtonClick((android.app.Activity)context, (LocationState)data, dialog, (LoadCompleteCallback)target, v);
                break;
            case 2:
                LocationManagerHelper.onSavedAddressesButtonClick(dialog, (FragmentActivity)context, (LocationState)data, (LoadCompleteCallback)target, v);
                break;
        }
    }

    /**
     * Fixes mode 0, storing the AddressModel as data and the sheet as the target for
     * onConfirmDeleteClick.
     */
    public LocationDialogClickListener(Context context, AddressModel model, AddressBottomSheet sheet, Dialog dialog) {
        this.mode = 0;
        this.context = context;
        this.data = model;
        this.target = sheet;
        this.dialog = dialog;
    }

}
