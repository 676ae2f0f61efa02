/*
 * Passes every scroll change, with its new and old scroll positions and this listener's mode, to
 * ActivityHome.handleHomeScrollChange, which interprets the mode because nothing here switches on
 * it.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class HomeScrollListener implements View.OnScrollChangeListener {

    public final int mode;
    public final ActivityHome home;

    public HomeScrollListener(ActivityHome home, int i) {
        this.mode = i;
        this.home = home;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        ActivityHome.handleHomeScrollChange(this.mode, this.home, view, i, i2, i3, i4);
    }
}
