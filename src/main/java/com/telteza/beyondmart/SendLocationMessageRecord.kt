package com.telteza.beyondmart

private suspend fun ChatSupabaseClient.sendLocationMessageRecord(
    chatId: String,
    senderId: Int,
    receiverId: Int,
    label: String,
    latitude: Double,
    longitude: Double
): String? {
    // A blank label falls back to a fixed text, used as the message and as display_name.
    // Coordinates are stored as decimal strings.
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
