/*
 * Decides whether an incoming chat message becomes a system notification, and builds the
 * persistent notification for the realtime foreground service. Its state lives in a private
 * SharedPreferences file: the id of the conversation now on screen and a per-chat last-notified
 * timestamp. A message is shown only after these checks, in order: its chat is not the open one,
 * the runtime permission is granted on Android 13 and later, and notifications are enabled
 * system-wide. The result enum reports which check stopped it. Channels are created just before
 * use, so callers need not set them up first.
 */
package com.telteza.beyondmart

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object ChatNotificationHelper {
    const val CHANNEL_ID = "beyondmart_chat_messages"
    const val FOREGROUND_CHANNEL_ID = "beyondmart_chat_realtime"
    /**
     * Notification id used for the foreground service notification, and also the request code of
     * its content PendingIntent.
     */
    const val FOREGROUND_NOTIFICATION_ID = 4402

    private const val PREFS_NAME = "chat_notification_state"
    private const val KEY_OPEN_CHAT_ID = "open_chat_id"
    private const val KEY_LAST_NOTIFIED_PREFIX = "last_notified_"
    /**
     * Request code passed to requestPermissions; the activity's permission result callback
     * receives this value.
     */
    private const val REQUEST_NOTIFICATIONS = 4401

    /**
     * Tells the caller whether the message notification was shown or which check skipped it. The
     * order of the checks in showIncomingMessageNotification decides which reason wins when
     * several apply.
     */
    enum class NotificationDispatchResult {
        SHOWN,
        SKIPPED_OPEN_CHAT,
        SKIPPED_PERMISSION,
        SKIPPED_DISABLED
    }

    /**
     * Creating a channel whose id already exists does not reset the user's settings for it, so
     * this can run before every notification.
     */
    fun ensureChannel(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val channel = NotificationChannel(
            CHANNEL_ID,
            "رسائل BeyondMart",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "تنبيهات الرسائل الجديدة"
            enableVibration(true)
        }
        manager.createNotificationChannel(channel)
    }

    /**
     * Low importance with no badge keeps the service's permanent notification quiet and out of the
     * app icon count.
     */
    fun ensureForegroundChannel(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val channel = NotificationChannel(
            FOREGROUND_CHANNEL_ID,
            "BeyondMart Realtime",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "خدمة مراقبة الرسائل الفورية"
            setShowBadge(false)
        }
        manager.createNotificationChannel(channel)
    }

    /**
     * The notification is ongoing, silent and has no timestamp. Tapping it opens the contacts
     * screen, and CLEAR_TOP reuses an existing instance.
     */
    fun buildRealtimeServiceNotification(
        context: Context,
        statusText: String = "المراقبة الفورية للرسائل مفعلة"
    ): Notification {
        ensureForegroundChannel(context)

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent instead of
        // keeping stale ones.
        val contentIntent = PendingIntent.getActivity(
            context,
            FOREGROUND_NOTIFICATION_ID,
            Intent(context, ChatContactsActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        return NotificationCompat.Builder(context, FOREGROUND_CHANNEL_ID)
            .setSmallIcon(R.drawable.notification)
            .setContentTitle("BeyondMart Chat")
            .setContentText(statusText)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setOngoing(true)
            .setSilent(true)
            .setShowWhen(false)
            .setContentIntent(contentIntent)
            .build()
    }

    /**
     * The POST_NOTIFICATIONS runtime permission exists only from API 33, so older versions return
     * at once without asking.
     */
    fun requestPermissionIfNeeded(activity: ComponentActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

        val hasPermission = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            ChatDebugLogger.log(activity, "ChatNotify", "Notification permission already granted")
            return
        }

        ChatDebugLogger.log(activity, "ChatNotify", "Requesting notification permission")
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            REQUEST_NOTIFICATIONS
        )
    }

    /**
     * Passing null stores no chat id, which SharedPreferences treats as removing the key, so
     * getOpenConversation then returns null and no chat counts as open.
     */
    fun markOpenConversation(context: Context, chatId: String?) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_OPEN_CHAT_ID, chatId)
            .apply()
    }

    fun getOpenConversation(context: Context): String? {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_OPEN_CHAT_ID, null)
    }

    /**
     * Returns 0 for a chat that has never had a timestamp stored, so any real message time
     * compares as newer.
     */
    fun getLastNotifiedTimestamp(context: Context, chatId: String): Long {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getLong("$KEY_LAST_NOTIFIED_PREFIX$chatId", 0L)
    }

    fun setLastNotifiedTimestamp(context: Context, chatId: String, timestamp: Long) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putLong("$KEY_LAST_NOTIFIED_PREFIX$chatId", timestamp)
            .apply()
    }

    /**
     * Media messages get a fixed label, and a FILE message keeps its text after the paperclip, so
     * a FILE with message "report.pdf" previews as "📎 report.pdf". Other types show the raw
     * message text.
     */
    fun getPreviewText(message: ChatMessage): String {
        return when (message.messageType) {
            MessageType.IMAGE -> "📷 صورة"
            MessageType.FILE -> "📎 ${message.message}"
            MessageType.LOCATION -> "📍 موقع"
            MessageType.VOICE -> "🎤 رسالة صوتية"
            else -> message.message
        }
    }

    fun showIncomingMessageNotification(
        context: Context,
        chat: ChatWithUser,
        message: ChatMessage
    ): NotificationDispatchResult {
        // This check runs first, so a message for the chat now on screen is skipped even when
        // permission is missing.
        if (getOpenConversation(context) == chat.chat.id) {
            ChatDebugLogger.log(context, "ChatNotify", "Skip notification for open chat=${chat.chat.id}")
            return NotificationDispatchResult.SKIPPED_OPEN_CHAT
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                ChatDebugLogger.log(context, "ChatNotify", "Notification permission is not granted")
                return NotificationDispatchResult.SKIPPED_PERMISSION
            }
        }

        val notificationManager = NotificationManagerCompat.from(context)
        if (!notificationManager.areNotificationsEnabled()) {
            ChatDebugLogger.log(context, "ChatNotify", "Notifications are disabled at system level")
            return NotificationDispatchResult.SKIPPED_DISABLED
        }

        ensureChannel(context)

        // These extras tell ChatConversationActivity which contact and chat to open when the
        // notification is tapped.
        val intent = Intent(context, ChatConversationActivity::class.java).apply {
            putExtra("contact_id", chat.otherUser.id)
            putExtra("contact_name", chat.otherUser.name)
            putExtra("contact_photo", chat.otherUser.photo)
            putExtra("chat_id", chat.chat.id)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Using the chat id's hash as the request code gives each chat its own PendingIntent, so
        // tapping one chat's notification does not open another chat's extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            chat.chat.id.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val preview = getPreviewText(message)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification)
            .setContentTitle(chat.otherUser.name)
            .setContentText(preview)
            .setStyle(NotificationCompat.BigTextStyle().bigText(preview))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setContentIntent(pendingIntent)
            .build()

        // The same hash is the notification id, so a newer message in a chat replaces that chat's
        // earlier notification instead of adding another one.
        notificationManager.notify(chat.chat.id.hashCode(), notification)
        ChatDebugLogger.log(
            context,
            "ChatNotify",
            "Displayed notification for chat=${chat.chat.id} sender=${chat.otherUser.id} preview=$preview"
        )
        return NotificationDispatchResult.SHOWN
    }
}
