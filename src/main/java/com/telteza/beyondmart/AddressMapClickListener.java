/*
 * Routes clicks from the address map screen's buttons to static AddressMapActivity handlers. Each
 * button gets its own listener, whose mode picks the handler, and the activity and clicked view
 * are passed through.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class AddressMapClickListener implements View.OnClickListener {

    public final int mode;
    public final AddressMapActivity activity;

    public AddressMapClickListener(AddressMapActivity act, int action) {
        mode = action;
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 to 6 each name one handler, while 7 and every other value, including negatives,
        // reach onIconClicked, so a new handler needs its own case before default.
        switch (mode) {
            case 0:
                AddressMapActivity.onBackClicked(activity, v);
                break;
            case 1:
                AddressMapActivity.onMyLocationClicked(activity, v);
                break;
            case 2:
                AddressMapActivity.onZoomInClicked(activity, v);
                break;
            case 3:
                AddressMapActivity.onZoomOutClicked(activity, v);
                break;
            case 4:
                AddressMapActivity.onSaveClicked(activity, v);
                break;
            case 5:
                AddressMapActivity.onCancelClicked(activity, v);
                break;
            case 6:
                AddressMapActivity.onDeleteClicked(activity, v);
                break;
            default:
                AddressMapActivity.onIconClicked(activity, v);
                break;
        }
    }

}
