/*
 * Looks up users by phone number on the IO dispatcher and drops the current user from the matches.
 */
package com.telteza.beyondmart

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatContactsActivity.findMatchingUsers(numbersToSync: List<String>): List<SupabaseAccountClient.User> {
    return withContext(Dispatchers.IO) {
        val matched = ChatSupabaseClient.findUsersByPhones(numbersToSync)
        matched.filter { it.id != currentUserId }
    }
}
