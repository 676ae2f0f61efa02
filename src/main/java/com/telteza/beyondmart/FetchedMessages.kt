/*
 * Loads a chat's messages as either a full fetch capped at 100 or an incremental fetch.
 */
package com.telteza.beyondmart

internal suspend fun ChatConversationActivity.fetchMessages(forceFull: Boolean): List<ChatMessage> {
    // A zero timestamp means nothing has been synced yet, so a full fetch is used.
    return if (forceFull || lastSyncedMessageTimestamp == 0L) {
        ChatSupabaseClient.getMessages(chatId, limit = 100)
    } else {
        ChatSupabaseClient.getMessagesSince(chatId, lastSyncedMessageTimestamp)
    }
}
