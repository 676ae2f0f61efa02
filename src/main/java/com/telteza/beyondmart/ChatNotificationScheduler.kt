/*
 * schedule makes sure the notification channel exists, then either cancels the periodic poll when
 * push is available or enqueues it every 15 minutes under one unique work name.
 */
package com.telteza.beyondmart

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * The polling fallback for incoming-message notifications, in the form of OrderNotificationScheduler:
 * with FCM available, pushes bring the messages and the poll is cancelled.
 */
object ChatNotificationScheduler {
    private const val PERIODIC_WORK_NAME = "chat-notification-periodic"

    fun schedule(context: Context) {
        // Using the application context keeps the work and channel setup from holding on to the
        // caller's Activity.
        val appContext = context.applicationContext
        ChatNotificationHelper.ensureChannel(appContext)
        if (FirebasePushManager.isAvailable(appContext)) {
            WorkManager.getInstance(appContext).cancelUniqueWork(PERIODIC_WORK_NAME)
            return
        }
        // KEEP, since every start of a conversation calls this: the running period is not restarted.
        val periodicWork = PeriodicWorkRequest.Builder(ChatNotificationWorker::class.java, 15, TimeUnit.MINUTES).build()
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(
            PERIODIC_WORK_NAME,
            ExistingPeriodicWorkPolicy.KEEP,
            periodicWork
        )
    }
}
