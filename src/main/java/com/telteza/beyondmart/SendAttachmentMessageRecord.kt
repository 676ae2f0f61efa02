package com.telteza.beyondmart

private suspend fun ChatSupabaseClient.sendAttachmentMessageRecord(
    fileName: String,
    chatId: String,
    senderId: Int,
    receiverId: Int,
    messageType: MessageType,
    fileUrl: String,
    metadata: Map<String, String>
): String? {
    // A blank file name falls back to a fixed label: one for IMAGE, another for every other type.
    val resolvedName = fileName.ifBlank { if (messageType == MessageType.IMAGE) "صورة" else "ملف" }
    val displayMessage = buildAttachmentSummary(messageType, resolvedName)
    // display_name is added last, so it replaces any display_name the caller put in metadata.
    val fullMetadata = metadata + mapOf("display_name" to resolvedName)
    return insertMessageRecord(
        chatId = chatId,
        senderId = senderId,
        receiverId = receiverId,
        message = resolvedName,
        messageType = messageType,
        fileUrl = fileUrl,
        lastMessage = displayMessage,
        metadata = fullMetadata
    )
}
