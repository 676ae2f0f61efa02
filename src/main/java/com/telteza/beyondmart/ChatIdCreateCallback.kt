/*
 * Suspend callback that asks ChatSupabaseClient to create a chat between the activity's current
 * user and the captured user.
 */
package com.telteza.beyondmart

import kotlinx.coroutines.CoroutineScope

// ChatIdCreateCallback.kt — контекст-захватывающий suspend-колбэк, создающий чат и возвращающий chatId
class ChatIdCreateCallback(
    private val activity: ChatContactsActivity,
    private val user: SupabaseAccountClient.User
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // The scope argument is unused, and the result is returned untyped.
        return ChatSupabaseClient.createChat(activity.currentUserId, user.id)
    }
}
