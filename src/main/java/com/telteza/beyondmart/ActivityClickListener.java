/*
 * Forwards a view click, with the stored Activity, to one of two CartSummaryHelper methods picked
 * by a mode that is set once in the constructor.
 */
package com.telteza.beyondmart;

import android.app.Activity;
import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ActivityClickListener(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CartSummaryHelper.openCartOnBannerClick(this.activity, view);
                return;
            // Every mode except 0 takes this branch, so mode 1 and any other value use the button
            // handler.
            default:
                CartSummaryHelper.openCartOnButtonClick(this.activity, view);
                return;
        }
    }
}
