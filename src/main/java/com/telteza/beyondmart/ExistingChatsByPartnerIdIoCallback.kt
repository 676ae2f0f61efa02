/*
 * Runs ExistingChatsByPartnerIdCallback on Dispatchers.IO and returns its map as Any?, so callers
 * must cast the result back.
 */
package com.telteza.beyondmart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExistingChatsByPartnerIdIoCallback(private val activity: ChatContactsActivity) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return withContext(Dispatchers.IO) {
            ExistingChatsByPartnerIdCallback(activity)(this)
        }
    }
}
