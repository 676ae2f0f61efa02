/*
 * Loads the current user's chats along with their partners and indexes them by the partner's user
 * id.
 */
package com.telteza.beyondmart

import kotlinx.coroutines.CoroutineScope

// ExistingChatsByPartnerIdCallback.kt — контекст-захватывающий suspend-колбэк, возвращающий Map<Int, ChatWithUser>
class ExistingChatsByPartnerIdCallback(private val activity: ChatContactsActivity) : suspend (CoroutineScope) -> Map<Int, ChatWithUser> {
    override suspend operator fun invoke(scope: CoroutineScope): Map<Int, ChatWithUser> {
        val chats = ChatSupabaseClient.getChatsWithUsers(activity.currentUserId)
        // With associateBy, if two chats share a partner id, the later chat replaces the earlier
        // one in the map.
        return chats.associateBy { it.otherUser.id }
    }
}
