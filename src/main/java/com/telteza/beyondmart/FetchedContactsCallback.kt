/*
 * Builds the current user's contact list: it fetches chats with partner details, maps each chat to
 * a ChatContact and sorts newest first using LastMessageTimeComparatorA.
 */
package com.telteza.beyondmart

import kotlinx.coroutines.CoroutineScope

// FetchedContactsCallback.kt — контекст-захватывающий suspend-колбэк, возвращающий List<ChatContact>
class FetchedContactsCallback(private val activity: ChatContactsActivity) : suspend (CoroutineScope) -> List<ChatContact> {
    override suspend operator fun invoke(scope: CoroutineScope): List<ChatContact> {
        val chats = ChatSupabaseClient.getChatsWithUsers(activity.currentUserId)
        // Both id and chatId take the chat id, and userId takes the partner's id. A null last
        // message becomes an empty string, and the time is converted by the activity's
        // parseDateToMillis.
        return chats.map { chatWithUser ->
            ChatContact(
                id = chatWithUser.chat.id,
                name = chatWithUser.otherUser.name,
                phone = chatWithUser.otherUser.phone,
                photo = chatWithUser.otherUser.photo,
                lastMessage = chatWithUser.chat.lastMessage ?: "",
                lastMessageTime = activity.parseDateToMillis(chatWithUser.chat.lastMessageTime),
                unreadCount = chatWithUser.chat.unreadCount,
                role = chatWithUser.otherUser.role,
                userId = chatWithUser.otherUser.id,
                chatId = chatWithUser.chat.id
            )
        }.sortedWith(LastMessageTimeComparatorA())
    }
}
