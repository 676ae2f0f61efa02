/*
 * Serves ActivityHome both as a swipe-to-refresh listener, calling onSwipeRefresh, and as an
 * activity-result callback, casting the result to ActivityResult for onLocationResult. It has no
 * mode, so both callbacks always take the same path.
 */
package com.telteza.beyondmart;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class HomeCallbacks implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    public final ActivityHome home;

    public HomeCallbacks(ActivityHome activityHome) {
        this.home = activityHome;
    }

    @Override
    public void onRefresh() {
        ActivityHome.onSwipeRefresh(this.home);
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityHome.onLocationResult(this.home, (ActivityResult) obj);
    }
}
