/*
 * Routes focus changes to the screen that owns the field, chosen by mode: the category-restaurants
 * search and the home search for modes 0 and 1, the edit-note field for mode 2, and the meal notes
 * field for any other mode. The owner is kept as Object and cast in each branch, so it must be of
 * the type that mode expects.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class FocusChangeRouter implements View.OnFocusChangeListener {

    public final int mode;
    public final Object owner;

    public FocusChangeRouter(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.mode;
        Object obj = this.owner;
        switch (i) {
            case 0:
                ActivityCategoryResturants.onSearchFocusChanged((ActivityCategoryResturants) obj, view, z);
                return;
            case 1:
                ActivityHome.onSearchFocusChanged((ActivityHome) obj, view, z);
                return;
            case 2:
                EditNoteBottomSheet.onEditFocusChanged((EditNoteBottomSheet) obj, view, z);
                return;
            default:
                MealBottomSheet.onNotesFocusChanged((MealBottomSheet) obj, view, z);
                return;
        }
    }
}
