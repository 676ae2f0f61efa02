/*
 * Reads the user id from user_session and fetches up to 50 incoming messages from the last 24
 * hours; for each message that is unread and newer than its chat's stored timestamp, it loads the
 * chat summary and notifies. Every path doWork reaches returns success, so WorkManager does not
 * retry the run.
 */
package com.telteza.beyondmart

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Notifies the signed-in user's unread incoming messages of the last day that are newer than their
 * chat's last notified timestamp, the way FirebasePushManager.handleChatPush does for one pushed message.
 */
class ChatNotificationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val userId = applicationContext.getSharedPreferences("user_session", Context.MODE_PRIVATE)
            .getInt("user_id", -1)
        // A missing user (-1) or any id of 0 or below means no notifications.
        if (userId <= 0) return Result.success()

        // Example: at time T the window starts at T minus 86,400,000 ms.
        val since = System.currentTimeMillis() - LOOKBACK_MS
        getIncomingMessagesForReceiverSince(userId, since, MAX_MESSAGES).forEach { message ->
            if (message.status == MessageStatus.READ ||
                message.timestamp <= ChatNotificationHelper.getLastNotifiedTimestamp(applicationContext, message.chatId)
            ) return@forEach
            // A message whose chat summary cannot be loaded is skipped and its timestamp is not
            // stored, so a later run can try it again.
            val chat = ChatSupabaseClient.fetchChatSummary(message.chatId, userId) ?: return@forEach
            val result = ChatNotificationHelper.showIncomingMessageNotification(applicationContext, chat, message)
            // The timestamp advances only when the notification was shown or was skipped because
            // that chat is open; other results leave the message for the next run.
            if (result == ChatNotificationHelper.NotificationDispatchResult.SHOWN ||
                result == ChatNotificationHelper.NotificationDispatchResult.SKIPPED_OPEN_CHAT
            ) {
                ChatNotificationHelper.setLastNotifiedTimestamp(applicationContext, message.chatId, message.timestamp)
            }
        }
        return Result.success()
    }

    private companion object {
        const val LOOKBACK_MS = 24 * 60 * 60 * 1000L
        const val MAX_MESSAGES = 50
    }
}
