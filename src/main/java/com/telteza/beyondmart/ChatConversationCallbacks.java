/*
 * Adapts activity-result and swipe-to-refresh callbacks to static handlers on
 * ChatConversationActivity. For results, the mode fixed at construction picks the handler and the
 * type the raw result is cast to: a Uri for the image and file pickers, a Boolean for camera
 * capture and the camera and audio permission requests, and an ActivityResult for the location
 * picker. A refresh ignores the mode and always calls setupListeners2.
 */
package com.telteza.beyondmart;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ChatConversationCallbacks implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public final int mode;
    public final ChatConversationActivity activity;

    public ChatConversationCallbacks(ChatConversationActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        int i = this.mode;
        ChatConversationActivity activity = this.activity;
        // The mode must match the launcher this callback was registered with, because a result of
        // another type fails the cast with ClassCastException before any handler runs.
        switch (i) {
            case 0:
                ChatConversationActivity.onImagePicked(activity, (Uri) obj);
                return;
            case 1:
                ChatConversationActivity.onFilePicked(activity, (Uri) obj);
                return;
            case 2:
                ChatConversationActivity.onCameraCaptureResult(activity, (Boolean) obj);
                return;
            case 3:
                ChatConversationActivity.onCameraPermissionResult(activity, (Boolean) obj);
                return;
            case 4:
                ChatConversationActivity.handleLocationPickerResult(activity, (ActivityResult) obj);
                return;
            // Mode 5 and any value outside 0 to 4 reach this branch, so the result must then be a
            // Boolean.
            default:
                ChatConversationActivity.onRecordAudioPermissionResult(activity, (Boolean) obj);
                return;
        }
    }

    @Override
    public void onRefresh() {
        ChatConversationActivity.setupListeners2(this.activity);
    }
}
