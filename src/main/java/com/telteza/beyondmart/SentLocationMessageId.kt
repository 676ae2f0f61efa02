/*
 * Sends a labelled location from the current user to the contact in this chat and returns the
 * client's result.
 */
package com.telteza.beyondmart

internal suspend fun ChatConversationActivity.sendLocationMessage(
    latitude: Double,
    longitude: Double,
    locationLabel: String
) = ChatSupabaseClient.sendLocationMessage(
    chatId,
    currentUserId,
    contactId,
    latitude,
    longitude,
    locationLabel
)
