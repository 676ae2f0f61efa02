/*
 * Serves both as an activity-result callback and as a Tasks failure listener for one
 * CartBottomSheet. The mode chooses which handler gets an ActivityResult, while a failure ignores
 * the mode and always goes to the same handler.
 */
package com.telteza.beyondmart;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;

public final class CartResultHandler implements ActivityResultCallback, OnFailureListener {
    public final int mode;
    public final CartBottomSheet sheet;

    public CartResultHandler(CartBottomSheet cartBottomSheet, int i) {
        this.mode = i;
        this.sheet = cartBottomSheet;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.mode) {
            case 0:
                // The result object is cast to ActivityResult, so registering this callback for a
                // contract with another output type would throw ClassCastException here.
                CartBottomSheet.onLocationResolutionResult(this.sheet, (ActivityResult) obj);
                return;
            case 1:
                CartBottomSheet.onLocationSettingsResult(this.sheet, (ActivityResult) obj);
                return;
            default:
                CartBottomSheet.onSelectLocationResult(this.sheet, (ActivityResult) obj);
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        CartBottomSheet.onPromptEnableLocationFailure(this.sheet, exc);
    }
}
