/*
 * Runs one delayed reminder for a single order, using the order id, status and update time passed
 * as input data. It shows the notification only if the helper confirms the stored state still
 * matches that payload. Otherwise it only logs. Every path returns success, so a stale or
 * incomplete reminder is never retried.
 */
package com.telteza.beyondmart

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class OrderReminderWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val orderId = inputData.getInt(KEY_ORDER_ID, -1)
        val status = inputData.getString(KEY_STATUS).orEmpty()
        val updatedAt = inputData.getLong(KEY_UPDATED_AT, 0L)

        // A missing id reads as -1 and a missing status becomes an empty string. A missing update
        // time reads as 0 and is not rejected here.
        if (orderId <= 0 || status.isBlank()) {
            ChatDebugLogger.log(applicationContext, "OrderNotify", "Reminder skipped because payload is incomplete")
            return Result.success()
        }

        return if (OrderNotificationHelper.isReminderStillValid(applicationContext, orderId, status, updatedAt)) {
            OrderNotificationHelper.showReminderNotification(applicationContext, orderId, status)
            ChatDebugLogger.log(applicationContext, "OrderNotify", "Reminder shown order=$orderId status=$status")
            Result.success()
        } else {
            ChatDebugLogger.log(
                applicationContext,
                "OrderNotify",
                "Reminder skipped because order state changed order=$orderId status=$status"
            )
            Result.success()
        }
    }

    /**
     * These are the input-data keys that doWork reads, so any code that enqueues this worker must
     * use the same names.
     */
    companion object {
        const val KEY_ORDER_ID = "order_id"
        const val KEY_STATUS = "status"
        const val KEY_UPDATED_AT = "updated_at"
    }
}
