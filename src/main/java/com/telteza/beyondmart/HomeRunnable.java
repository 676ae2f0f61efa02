/*
 * Packages three ActivityHome steps as Runnables to run later: mode 0 triggers the deferred
 * sections load, mode 1 calls restartTyping on ActivityHome$startErasingEffect$runnable$1, and any
 * other mode calls restartErasing on ActivityHome$startTypingEffect$runnable$1.
 */
package com.telteza.beyondmart;

public final class HomeRunnable implements Runnable {

    public final int mode;
    public final ActivityHome home;

    public HomeRunnable(ActivityHome home, int i) {
        this.mode = i;
        this.home = home;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ActivityHome home = this.home;
        switch (i) {
            case 0:
                ActivityHome.triggerDeferredSectionsLoad(home);
                return;
            case 1:
                ActivityHome$startErasingEffect$runnable$1.restartTyping(home);
                return;
            default:
                ActivityHome$startTypingEffect$runnable$1.restartErasing(home);
                return;
        }
    }
}
