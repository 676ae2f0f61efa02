/*
 * Routes clicks from three SearchResultsActivity controls through one listener class. The mode
 * stored by the constructor picks the back, filter or sort handler, and each gets the activity and
 * the view.
 */
package com.telteza.beyondmart;

import android.view.View;

public final class SearchResultsClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchResultsActivity activity;
    public SearchResultsClickListener(SearchResultsActivity searchResultsActivity, int i) {
        this.mode = i;
        this.activity = searchResultsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SearchResultsActivity.onBackButtonClick(this.activity, view);
                return;
            case 1:
                SearchResultsActivity.onFilterButtonClick(this.activity, view);
                return;
            // Mode 2 and any other unmatched value reach the sort handler.
            default:
                SearchResultsActivity.onSortButtonClick(this.activity, view);
                return;
        }
    }
}
