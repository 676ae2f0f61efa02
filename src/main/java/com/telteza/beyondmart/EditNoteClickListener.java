/*
 * Binds a click to EditNoteBottomSheet's save handler when the mode is 0 and to its cancel handler
 * for every other mode, passing the sheet and the clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class EditNoteClickListener implements View.OnClickListener {

    public final int mode;
    public final EditNoteBottomSheet sheet;

    public EditNoteClickListener(EditNoteBottomSheet editNoteBottomSheet, int mode) {
        this.mode = mode;
        this.sheet = editNoteBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EditNoteBottomSheet.onSaveClicked(this.sheet, view);
                return;
            // Any nonzero mode, for example 1 or -1, cancels.
            default:
                EditNoteBottomSheet.onCancelClicked(this.sheet, view);
                return;
        }
    }
}
