/*
 * Fetches this chat's messages since the last synced timestamp.
 */
package com.telteza.beyondmart

internal suspend fun ChatConversationActivity.fetchNewMessages() = ChatSupabaseClient.getMessagesSince(
    chatId,
    lastSyncedMessageTimestamp
)
