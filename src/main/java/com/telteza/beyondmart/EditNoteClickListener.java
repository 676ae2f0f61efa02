package com.telteza.beyondmart;

import android.view.View;

public final class EditNoteClickListener implements View.OnClickListener {

    public final int mode;
    public final EditNoteBottomSheet sheet;

    public EditNoteClickListener(EditNoteBottomSheet editNoteBottomSheet, int i) {
        this.mode = i;
        this.sheet = editNoteBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        EditNoteBottomSheet editNoteBottomSheet = this.sheet;
        switch (i) {
            case 0:
                EditNoteBottomSheet.onSaveClicked(editNoteBottomSheet, view);
                return;
            default:
                EditNoteBottomSheet.onCancelClicked(editNoteBottomSheet, view);
                return;
        }
    }
}
