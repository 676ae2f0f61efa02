/*
 * Runs ChatIdCreateCallback on Dispatchers.IO so that chat creation happens off the caller's
 * thread, and returns its result unchanged.
 */
package com.telteza.beyondmart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatIdIoCallback(
    private val activity: ChatContactsActivity,
    private val user: SupabaseAccountClient.User
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return withContext(Dispatchers.IO) {
            // The IO block's scope is passed on, but the inner callback ignores it.
            ChatIdCreateCallback(activity, user)(this)
        }
    }
}
