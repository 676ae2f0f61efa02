/*
 * Checks the signed-in user's orders in the background and raises notifications when something
 * changed. For each order it compares the status stored on the device with the fetched one. It
 * posts a status-change notification when they differ and a reminder when the helper says one is
 * due. It then saves the new status and schedules or cancels that order's reminder job, depending
 * on whether the status counts as active.
 */
package com.telteza.beyondmart

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class OrderNotificationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val userId = applicationContext.getSharedPreferences("user_session", Context.MODE_PRIVATE)
                .getInt("user_id", -1)

            // The preference default of -1 means no session. Success, rather than retry, stops
            // WorkManager from running the job again for a logged-out user.
            if (userId <= 0) {
                ChatDebugLogger.log(applicationContext, "OrderNotify", "Skipped worker because no active user")
                return Result.success()
            }

            OrderNotificationHelper.ensureChannel(applicationContext)

            val ordersWithCaptains = SupabaseClientOrders.fetchOrdersByUserId(userId)
            ordersWithCaptains.forEach { item ->
                val order = item.order
                val previousStatus = OrderNotificationHelper.getStoredStatus(applicationContext, order.id)

                // A null stored status means the order is seen for the first time, so no
                // notification fires on the first run for existing orders.
                if (previousStatus != null && previousStatus != order.status) {
                    ChatDebugLogger.log(
                        applicationContext,
                        "OrderNotify",
                        "Status changed order=${order.id} $previousStatus -> ${order.status}"
                    )
                    OrderNotificationHelper.showStatusChangedNotification(applicationContext, order)
                }

                if (OrderNotificationHelper.shouldSendReminder(applicationContext, order)) {
                    ChatDebugLogger.log(
                        applicationContext,
                        "OrderNotify",
                        "Reminder emitted for order=${order.id} status=${order.status}"
                    )
                    OrderNotificationHelper.showReminderNotification(applicationContext, order)
                }

                // Saving must come after the comparison and the reminder check. Saving first would
                // make previousStatus equal the new status, so the change notification could never
                // fire.
                OrderNotificationHelper.storeStatus(applicationContext, order)

                if (OrderNotificationHelper.isActive(order.status)) {
                    // The reminder is keyed to the stored update time, so the reminder job can
                    // later tell whether the order changed since it was scheduled.
                    OrderNotificationScheduler.scheduleReminder(
                        applicationContext,
                        order.id,
                        order.status,
                        OrderNotificationHelper.getStoredUpdateAt(applicationContext, order.id)
                    )
                } else {
                    OrderNotificationScheduler.cancelReminder(applicationContext, order.id)
                }
            }

            Result.success()
        } catch (e: Exception) {
            ChatDebugLogger.log(applicationContext, "OrderNotify", "Worker failed", e)
            // Any failure, including a fetch failure, asks WorkManager to run the whole pass again
            // later.
            Result.retry()
        }
    }
}
