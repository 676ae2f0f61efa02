/*
 * Posts order-status and reminder notifications and keeps per-order state in private
 * SharedPreferences: last known status, last update time and last reminder time, each stored under
 * a prefix plus the order id. Callers store a status with storeStatus, and reminder paths then
 * check shouldSendReminder or isReminderStillValid against those stored values before calling
 * showReminderNotification. Both public show methods build Arabic text and pass it to
 * showNotification. showNotification makes sure the channel exists, checks permission and system
 * settings, and then posts a notification that opens the order history screen.
 */
package com.telteza.beyondmart

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.time.Instant
import java.time.OffsetDateTime

object OrderNotificationHelper {
    const val CHANNEL_ID = "beyondmart_order_updates"
    private const val PREFS_NAME = "order_notification_state"
    private const val KEY_STATUS_PREFIX = "status_"
    private const val KEY_LAST_UPDATE_PREFIX = "last_update_"
    private const val KEY_REMINDER_PREFIX = "reminder_"

    fun showStatusChangedNotification(context: Context, order: Order) {
        showStatusChangedNotification(context, order.id, order.status, null)
    }

    fun showStatusChangedNotification(
        context: Context,
        orderId: Int,
        status: String,
        previousStatus: String? = null
    ) {
        val title = "تحديث على الطلب #$orderId"
        val body = buildStatusBody(status, previousStatus)
        // The id offset keeps status notifications apart from reminder ones, so order 42 gets id
        // 70042. A later status change for the same order replaces the earlier notification
        // instead of stacking a new one.
        showNotification(context, 70_000 + orderId, title, body)
    }

    fun showReminderNotification(context: Context, orderId: Int, status: String) {
        val title = "تذكير بمتابعة الطلب #$orderId"
        val body = buildReminderBody(status)
        // The time is saved before showNotification runs, so it is stored whether or not the
        // notification is actually posted. shouldSendReminder reads it for its one-hour spacing.
        prefs(context).edit().putLong(KEY_REMINDER_PREFIX + orderId, System.currentTimeMillis()).apply()
        showNotification(context, 80_000 + orderId, title, body)
    }

    fun showReminderNotification(context: Context, order: Order) {
        showReminderNotification(context, order.id, order.status)
    }

    fun storeStatus(context: Context, order: Order) {
        // Uses updated_at when present and otherwise created_at. A missing or unparseable value is
        // stored as 0.
        storeStatus(context, order.id, order.status, parseOrderTimestamp(order.updated_at ?: order.created_at))
    }

    fun storeStatus(context: Context, orderId: Int, status: String, updatedAtMillis: Long) {
        prefs(context).edit()
            .putString(KEY_STATUS_PREFIX + orderId, status)
            .putLong(KEY_LAST_UPDATE_PREFIX + orderId, updatedAtMillis)
            .apply()
    }

    fun getStoredStatus(context: Context, orderId: Int): String? =
        prefs(context).getString(KEY_STATUS_PREFIX + orderId, null)

    /**
     * Returns 0 when nothing has been stored for the order.
     */
    fun getStoredUpdateAt(context: Context, orderId: Int): Long =
        prefs(context).getLong(KEY_LAST_UPDATE_PREFIX + orderId, 0L)

    /**
     * Example: the order was last updated at 10:00 and it is now 10:40, so 40 elapsed minutes pass
     * the 35-minute floor. If the last reminder was at 10:20, only 20 minutes have passed since
     * then, so no reminder is sent. If no reminder was ever stored, the value 0 makes the gap
     * huge, so one is sent.
     */
    fun shouldSendReminder(context: Context, order: Order): Boolean {
        if (!isActive(order.status)) return false
        val referenceTime = parseOrderTimestamp(order.updated_at ?: order.created_at)
        // 0 means the timestamp was missing or could not be parsed, so the order is never
        // reminded.
        if (referenceTime <= 0L) return false
        val elapsedMinutes = (System.currentTimeMillis() - referenceTime) / 60_000L
        if (elapsedMinutes < 35) return false
        val lastReminder = prefs(context).getLong(KEY_REMINDER_PREFIX + order.id, 0L)
        return System.currentTimeMillis() - lastReminder >= 60 * 60 * 1000L
    }

    /**
     * Both values must match exactly what was last stored. A newer stored status or timestamp
     * therefore makes a reminder built from older values invalid.
     */
    fun isReminderStillValid(
        context: Context,
        orderId: Int,
        status: String,
        updatedAtMillis: Long
    ): Boolean =
        isActive(status) && getStoredStatus(context, orderId) == status && getStoredUpdateAt(context, orderId) == updatedAtMillis

    /**
     * Only these three statuses count as active. Every other status, including the remaining named
     * cases in buildStatusBody, is treated as finished.
     */
    fun isActive(status: String): Boolean =
        status in listOf("قيد المراجعة", "جار التحضير", "جار التوصيل")

    /**
     * Runs before every post. Creating a channel with an id that already exists does not reset the
     * user's settings for it. If the system service is unavailable, the method returns without
     * doing anything.
     */
    fun ensureChannel(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val channel = NotificationChannel(
            CHANNEL_ID,
            "تحديثات الطلبات",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "إشعارات حالة الطلبات والتذكيرات الذكية"
            enableVibration(true)
        }
        manager.createNotificationChannel(channel)
    }

    private fun buildStatusBody(status: String, previousStatus: String?): String {
        val base = when (status) {
            "قيد المراجعة" -> "بدأت مراجعة الطلب من المطعم."
            "جار التحضير" -> "الطلب دخل مرحلة التحضير."
            "جار التوصيل" -> "السائق استلم الطلب وبدأ التوصيل."
            "مكتمل" -> "تم تسليم الطلب بنجاح."
            "تم الرفض" -> "تم رفض الطلب. راجع السبب من تفاصيل الطلب."
            else -> "تغيرت حالة الطلب إلى: $status"
        }
        // The transition prefix is added only when the previous status is non-blank and differs
        // from the new one. Otherwise only the base sentence is used.
        return if (previousStatus.isNullOrBlank() || previousStatus == status) base else "انتقل الطلب من $previousStatus إلى $status. $base"
    }

    /**
     * Any status that is not active falls through to the generic text.
     */
    private fun buildReminderBody(status: String): String = when (status) {
        "قيد المراجعة" -> "الطلب ما زال قيد المراجعة. افتح التطبيق لمتابعة آخر حالة."
        "جار التحضير" -> "الطلب ما زال قيد التحضير. تحقق من التفاصيل والتقدير الزمني."
        "جار التوصيل" -> "السائق ما زال في الطريق. افتح التتبع لمعرفة المسافة المتبقية."
        else -> "هناك تحديث يستحق المتابعة على طلبك."
    }

    private fun showNotification(context: Context, notificationId: Int, title: String, body: String) {
        ensureChannel(context)
        // From Android 13 on, posting requires the runtime POST_NOTIFICATIONS grant. Without it
        // the notification is logged and dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                ChatDebugLogger.log(context, "OrderNotify", "Notification skipped: permission missing id=$notificationId")
                return
            }
        }
        // This catches the case where the user has turned off notifications for the app, on any
        // API level.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            ChatDebugLogger.log(context, "OrderNotify", "Notification skipped: system notifications disabled id=$notificationId")
            return
        }
        val launchIntent = Intent(context, ActivityUserOrderHistory::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // Using the notification id as the request code gives each notification its own
        // PendingIntent. FLAG_IMMUTABLE is required on newer Android versions.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            launchIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_STATUS)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        NotificationManagerCompat.from(context).notify(notificationId, notification)
        ChatDebugLogger.log(context, "OrderNotify", "Notification shown id=$notificationId title=$title")
    }

    /**
     * The application context makes every caller read and write the same preference file.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun parseOrderTimestamp(raw: String?): Long {
        if (raw.isNullOrBlank()) return 0L
        // Every space becomes 'T', so text in the form "date time+offset" takes the ISO form that
        // java.time expects.
        val normalized = raw.trim().replace(" ", "T")
        // OffsetDateTime needs an explicit offset, and Instant.parse accepts the 'Z' form. Text
        // with neither fails both parsers and yields 0.
        return runCatching { OffsetDateTime.parse(normalized).toInstant().toEpochMilli() }
            .getOrNull()
            ?: runCatching { Instant.parse(normalized).toEpochMilli() }
                .getOrDefault(0L)
    }
}
