/*
 * Wraps a tab selection at a stored position as a Runnable, so it can run later. Mode 0 calls
 * selectFilterTab and any other value calls selectStickyTab, both on
 * ScrollHelper$setupCategoryScrollListener$1.
 */
package com.telteza.beyondmart;

import com.google.android.material.tabs.TabLayout;

public final class TabScrollRunnable implements Runnable {
    public final int mode;
    public final TabLayout tabLayout;
    public final int position;
    /**
     * The position comes second and the mode third in this argument list.
     */
    public TabScrollRunnable(TabLayout tabLayout, int i, int i2) {
        this.mode = i2;
        this.tabLayout = tabLayout;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ScrollHelper$setupCategoryScrollListener$1.selectFilterTab(this.tabLayout, this.position);
                return;
            default:
                ScrollHelper$setupCategoryScrollListener$1.selectStickyTab(this.tabLayout, this.position);
                return;
        }
    }
}
