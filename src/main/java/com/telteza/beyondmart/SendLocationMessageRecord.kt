/*
 * Stores a location message whose coordinates are carried as strings in metadata, next to a
 * display name.
 */
package com.telteza.beyondmart

internal suspend fun ChatSupabaseClient.sendLocationMessage(
    chatId: String,
    senderId: Int,
    receiverId: Int,
    latitude: Double,
    longitude: Double,
    label: String
): String? {
    // A blank label falls back to a fixed default, which is used both as the message text and as
    // display_name.
    val message = label.ifBlank { "موقعي الحالي" }
    return insertMessageRecord(
        chatId = chatId,
        senderId = senderId,
        receiverId = receiverId,
        message = message,
        messageType = MessageType.LOCATION,
        fileUrl = null,
        lastMessage = buildAttachmentSummary(MessageType.LOCATION, label),
        metadata = mapOf(
            "display_name" to label.ifBlank { "موقعي الحالي" },
            "latitude" to latitude.toString(),
            "longitude" to longitude.toString()
        )
    )
}
