/*
 * Wraps one of eleven deferred actions as a Runnable for several activities and views. It stores
 * the receiver only as a KeyEvent.Callback and casts it to the type each branch's handler needs,
 * so mode and receiver must be chosen together.
 */
package com.telteza.beyondmart;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputEditText;

public final class ViewCallbackRunnable implements Runnable {
    /**
     * Activity and View both implement KeyEvent.Callback, which is why both kinds of receiver fit
     * in this one field.
     */
    public final KeyEvent.Callback callback;
    public final int mode;

    public ViewCallbackRunnable(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Account$loginUser$1.openProfileAfterLogin((Account) this.callback);
                return;
            case 1:
                AddressMapActivity$loadCoverageData$1.onCoverageLoadFailed((AddressMapActivity) this.callback);
                return;
            case 2:
                ManualLocationActivity$loadCoverageData$1.onCoverageLoadFinished((ManualLocationActivity) this.callback);
                return;
            case 3:
                ActivityFavorite.hideLoadingAnimation((ActivityFavorite) this.callback);
                return;
            case 4:
                AllItemsActivity.runHideShimmerAndShowContent((AllItemsActivity) this.callback);
                return;
            case 5:
                CategoryDetailsActivity.hideShimmerAndShowContent((CategoryDetailsActivity) this.callback);
                return;
            // Modes 6 and 8 expect views rather than activities, an ImageView and a
            // ReverseHorizontalScrollView.
            case 6:
                CategoryDetailsActivity.resetImageAnimation((ImageView) this.callback);
                return;
            case 7:
                ChatContactsActivity.onScheduledRefresh((ChatContactsActivity) this.callback);
                return;
            case 8:
                ReverseHorizontalScrollView.scrollToEnd((ReverseHorizontalScrollView) this.callback);
                return;
            case 9:
                SearchResultsActivity$setupSearchBar$2.runDelayedSearch((SearchResultsActivity) this.callback);
                return;
            // Any mode above 9 reaches this branch, so the receiver must then be a
            // TextInputEditText or the cast throws.
            default:
                VerifyActivity.restoreBoxBackgroundResource((TextInputEditText) this.callback);
                return;
        }
    }
}
