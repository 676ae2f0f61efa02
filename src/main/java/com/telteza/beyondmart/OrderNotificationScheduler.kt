/*
 * Decides how order updates reach the user and schedules per-order reminders through WorkManager.
 * schedule uses push delivery when it is available and cancels polling; otherwise it enqueues a
 * periodic OrderNotificationWorker plus one immediate run. handlePushUpdate shows the status
 * notification, stores the new state and then either schedules or cancels that order's reminder.
 * Each reminder is unique work named after the order id and tagged, so it can be replaced per
 * order or cancelled in bulk. Its input data carries the same order id, status and timestamp that
 * isReminderStillValid compares.
 */
package com.telteza.beyondmart

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object OrderNotificationScheduler {
    private const val PERIODIC_WORK_NAME = "order-notification-periodic"
    private const val IMMEDIATE_WORK_NAME = "order-notification-immediate"
    private const val REMINDER_WORK_PREFIX = "order-reminder-"
    private const val REMINDER_TAG = "order-reminder"

    fun schedule(context: Context) {
        val appContext = context.applicationContext
        OrderNotificationHelper.ensureChannel(appContext)
        // The token sync is attempted before the availability check decides which mode to use.
        FirebasePushManager.syncTokenIfPossible(appContext, "order_scheduler")
        if (FirebasePushManager.isAvailable(appContext)) {
            cancelFallbackWork(appContext)
            ChatDebugLogger.log(appContext, "OrderNotify", "FCM mode active, polling fallback disabled")
            return
        }
        // 15 minutes is the smallest interval WorkManager allows for periodic work.
        val periodicWork = PeriodicWorkRequest.Builder(OrderNotificationWorker::class.java, 15, TimeUnit.MINUTES).build()

        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(
            PERIODIC_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            periodicWork
        )
        // An immediate run is queued because the first periodic run has no guaranteed start time.
        triggerNow(appContext)
        ChatDebugLogger.log(appContext, "OrderNotify", "Fallback polling scheduler activated")
    }

    fun cancel(context: Context) {
        val appContext = context.applicationContext
        cancelFallbackWork(appContext)
        // Reminder work names vary per order, so the shared tag is the only way to cancel them all
        // at once.
        WorkManager.getInstance(appContext).cancelAllWorkByTag(REMINDER_TAG)
        ChatDebugLogger.log(appContext, "OrderNotify", "Order notification scheduler cancelled")
    }

    fun handlePushUpdate(
        context: Context,
        orderId: Int,
        status: String,
        updatedAtMillis: Long,
        previousStatus: String?
    ) {
        val appContext = context.applicationContext
        OrderNotificationHelper.ensureChannel(appContext)
        OrderNotificationHelper.showStatusChangedNotification(appContext, orderId, status, previousStatus)
        // The state is stored before the reminder is scheduled. A later validity check then
        // compares against exactly these status and timestamp values.
        OrderNotificationHelper.storeStatus(appContext, orderId, status, updatedAtMillis)
        if (OrderNotificationHelper.isActive(status)) {
            scheduleReminder(appContext, orderId, status, updatedAtMillis)
        } else {
            cancelReminder(appContext, orderId)
        }
        ChatDebugLogger.log(
            appContext,
            "OrderNotify",
            "Handled order push order=$orderId status=$status previous=${previousStatus.orEmpty()}"
        )
    }

    fun triggerNow(context: Context) {
        val oneTimeWork = OneTimeWorkRequest.Builder(OrderNotificationWorker::class.java)
            .build()

        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            IMMEDIATE_WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            oneTimeWork
        )
    }

    fun scheduleReminder(context: Context, orderId: Int, status: String, updatedAtMillis: Long) {
        if (!OrderNotificationHelper.isActive(status)) {
            cancelReminder(context, orderId)
            return
        }
        // Example: an update from 50 minutes ago puts the target 15 minutes in the past. The
        // negative delay is raised to the 1-minute floor, which is 60000 ms.
        val targetTime = updatedAtMillis + REMINDER_DELAY_MS
        val delay = (targetTime - System.currentTimeMillis()).coerceAtLeast(TimeUnit.MINUTES.toMillis(1))
        val request = OneTimeWorkRequest.Builder(OrderReminderWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putInt("order_id", orderId)
                    .putString("status", status)
                    .putLong("updated_at", updatedAtMillis)
                    .build()
            )
            .addTag(REMINDER_TAG)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            reminderWorkName(orderId),
            ExistingWorkPolicy.REPLACE,
            request
        )
        ChatDebugLogger.log(context, "OrderNotify", "Scheduled reminder order=$orderId status=$status delayMs=$delay")
    }

    fun cancelReminder(context: Context, orderId: Int) {
        WorkManager.getInstance(context.applicationContext).cancelUniqueWork(reminderWorkName(orderId))
        ChatDebugLogger.log(context, "OrderNotify", "Cancelled reminder order=$orderId")
    }

    private fun cancelFallbackWork(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(PERIODIC_WORK_NAME)
        WorkManager.getInstance(context).cancelUniqueWork(IMMEDIATE_WORK_NAME)
    }

    private fun reminderWorkName(orderId: Int) = "$REMINDER_WORK_PREFIX$orderId"
    /**
     * This matches the 35-minute threshold that shouldSendReminder applies.
     */
    private const val REMINDER_DELAY_MS = 35 * 60 * 1000L
}
