/*
 * Maps clicks on EditProfileBottomSheet controls to its static handlers by mode: 0 picks an image,
 * 1 handles the image button, 2 saves, and any other value cancels. The sheet captured at
 * construction is passed to each handler along with the clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class EditProfileClickListener implements View.OnClickListener {

    public final int mode;
    public final EditProfileBottomSheet sheet;

    public EditProfileClickListener(EditProfileBottomSheet editProfileBottomSheet, int i) {
        this.mode = i;
        this.sheet = editProfileBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        EditProfileBottomSheet editProfileBottomSheet = this.sheet;
        switch (i) {
            case 0:
                EditProfileBottomSheet.onPickImageClick(editProfileBottomSheet, view);
                return;
            case 1:
                EditProfileBottomSheet.onImageButtonClick(editProfileBottomSheet, view);
                return;
            case 2:
                EditProfileBottomSheet.onSaveClick(editProfileBottomSheet, view);
                return;
            default:
                EditProfileBottomSheet.onCancelClick(editProfileBottomSheet, view);
                return;
        }
    }
}
