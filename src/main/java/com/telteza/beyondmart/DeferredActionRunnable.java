/*
 * Packs deferred work as a Runnable so that one class can carry map coverage results, category
 * view and text updates, keyboard display, activity recreation, location timeouts and OTP box
 * restoring. run() casts the target and argument to the types the chosen case expects, so each
 * caller must pair a mode with matching objects.
 */
package com.telteza.beyondmart;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

/**
 * Runnable whose mode selects the deferred action run with target and argument.
 */
public final class DeferredActionRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final Object argument;

    /**
     * The payload parameter is stored in argument. Mode 8, any higher value and any negative value
     * reach the default branch, where the edit text is the target.
     */
    public DeferredActionRunnable(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.argument = payload;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Modes 0 and 1 both take a List as argument, each paired with its own activity
                // type.
                AddressMapActivity$loadCoverageData$1.onCoverageLoaded(
                        (AddressMapActivity) target, (List) argument);
                break;
            case 1:
                ManualLocationActivity$loadCoverageData$1.onCoverageLoaded(
                        (ManualLocationActivity) target, (List) argument);
                break;
            case 2:
                CategoryDetailsActivity.applyViewUpdate((View) target, (View) argument);
                break;
            case 3:
                CategoryDetailsActivity.applyTextUpdate((CategoryDetailsActivity) target,
                        (TextView) argument);
                break;
            case 4:
                // Mode 4 reverses the usual order: the InputMethodManager is the target and the
                // activity is the argument.
                ChatContactsActivity.showSearchKeyboard(
                        (InputMethodManager) target,
                        (ChatContactsActivity) argument);
                break;
            case 5:
                DrawerHelper.recreateActivity(
                        (android.app.Activity) target, (View) argument);
                break;
            case 6:
                // Modes 6 and 7 both take an Activity target and differ in the argument, which is
                // a LocationResultCallback for 6 and a TextView for 7.
                LocationManagerHelper.onFetchLocationWithCallbackTimeout(
                        (android.app.Activity) target,
                        (LocationManagerHelper.LocationResultCallback) argument);
                break;
            case 7:
                LocationManagerHelper.onFetchLocationTimeout(
                        (android.app.Activity) target,
                        (TextView) argument);
                break;
            default:
                VerifyActivity.restoreBoxBackground(
                        (TextInputEditText) target,
                        (VerifyActivity) argument);
                break;
        }
    }

}
