/*
 * Dispatches clicks on ActivityFavorite to three static handlers by mode: 0 goes back home and
 * finishes, 1 returns home and finishes, and any other value opens home. Each handler receives the
 * screen captured at construction and the clicked view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class FavoriteClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityFavorite screen;

    public FavoriteClickListener(ActivityFavorite screen, int i) {
        this.mode = i;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ActivityFavorite screen = this.screen;
        switch (i) {
            case 0:
                ActivityFavorite.backToHomeAndFinish(screen, view);
                return;
            case 1:
                ActivityFavorite.returnHomeAndFinish(screen, view);
                return;
            default:
                ActivityFavorite.openHome(screen, view);
                return;
        }
    }
}
