/*
 * Runs a TabLayout change as a Runnable: mode 0 calls ScrollHelper.hideTabLayout, and the other
 * modes reset the filter or sticky tab through ScrollHelper$setupCategoryScrollListener$1.
 */
package com.telteza.beyondmart;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutRunnable implements Runnable {

    public final int mode;
    public final TabLayout layout;

    public TabLayoutRunnable(TabLayout tl, int i) {
        this.mode = i;
        this.layout = tl;
    }

    @Override
    public void run() {
        // Mode 1 calls resetFilterTab, and mode 2 or any value other than 0 or 1 reaches
        // resetStickyTab.
        switch (mode) {
            case 0:
                ScrollHelper.hideTabLayout(layout);
                break;
            case 1:
                ScrollHelper$setupCategoryScrollListener$1.resetFilterTab(layout);
                break;
            default:
                ScrollHelper$setupCategoryScrollListener$1.resetStickyTab(layout);
                break;
        }
    }

}
