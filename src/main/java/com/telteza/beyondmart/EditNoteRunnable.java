/*
 * Wraps one of three EditNoteBottomSheet actions in a Runnable so it can be queued to run later.
 * Mode 0 shows the keyboard, mode 1 scrolls to the edit text after focus, and any other mode
 * performs the scroll used on focus change.
 */
package com.telteza.beyondmart;

public final class EditNoteRunnable implements Runnable {

    public final int mode;
    public final EditNoteBottomSheet sheet;

    public EditNoteRunnable(EditNoteBottomSheet editNoteBottomSheet, int mode) {
        this.mode = mode;
        this.sheet = editNoteBottomSheet;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                EditNoteBottomSheet.showKeyboard(this.sheet);
                return;
            case 1:
                EditNoteBottomSheet.scrollToEditTextAfterFocus(this.sheet);
                return;
            default:
                EditNoteBottomSheet.scrollToEditTextOnFocusChange(this.sheet);
                return;
        }
    }
}
