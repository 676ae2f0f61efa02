package com.telteza.beyondmart

import android.content.Context

/**
 * Placeholder on the chat branch only, so the conversation (which calls schedule) compiles:
 * issue 10 (notifications) writes the real scheduler and its worker, which replace this file on merge.
 */
object ChatNotificationScheduler {
    fun schedule(context: Context) = Unit
}
