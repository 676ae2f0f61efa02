/*
 * Defers an action on a single View as a Runnable: mode 0 calls
 * CategoryDetailsAdapter.resetRippleScale, and any other value calls DrawerHelper.fadeInView, each
 * with the stored view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class ViewRunnable implements Runnable {
    public final int mode;
    public final View view;
    public ViewRunnable(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CategoryDetailsAdapter.resetRippleScale(this.view);
                return;
            default:
                DrawerHelper.fadeInView(this.view);
                return;
        }
    }
}
