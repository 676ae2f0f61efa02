package com.telteza.beyondmart;

/**
 * Runnable form of three note-sheet steps so they can be posted. Mode picks the keyboard display
 * or one of two scroll-to-field variants.
 */
public final class EditNoteRunnable implements Runnable {

    public final int mode;
    public final EditNoteBottomSheet sheet;

    public EditNoteRunnable(EditNoteBottomSheet editNoteBottomSheet, int i) {
        this.mode = i;
        this.sheet = editNoteBottomSheet;
    }

    @Override
    public final void run() {
        int i = this.mode;
        EditNoteBottomSheet editNoteBottomSheet = this.sheet;
        switch (i) {
            case 0:
                EditNoteBottomSheet.showKeyboard(editNoteBottomSheet);
                return;
            case 1:
                EditNoteBottomSheet.scrollToEditTextAfterFocus(editNoteBottomSheet);
                return;
            // Unlisted modes fall through to the focus-change scroll.
            default:
                EditNoteBottomSheet.scrollToEditTextOnFocusChange(editNoteBottomSheet);
                return;
        }
    }
}
