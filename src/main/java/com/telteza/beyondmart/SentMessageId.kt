/*
 * Sends a text message in this chat from the current user to the contact.
 */
package com.telteza.beyondmart

internal suspend fun ChatConversationActivity.sendTextMessageForId(
    messageText: String
) = ChatSupabaseClient.sendMessage(
    chatId,
    currentUserId,
    contactId,
    messageText
)
