/*
 * Stores a file or image message through insertMessageRecord and fills a blank caption with a
 * fallback name that depends on the type.
 */
package com.telteza.beyondmart

internal suspend fun ChatSupabaseClient.sendAttachmentMessage(
    chatId: String,
    senderId: Int,
    receiverId: Int,
    text: String,
    attachmentUrl: String,
    type: MessageType,
    metadata: Map<String, String>
): String? {
    // Only IMAGE gets the first fallback label, and every other type gets the second.
    val resolvedName = text.ifBlank { if (type == MessageType.IMAGE) "صورة" else "ملف" }
    val displayMessage = buildAttachmentSummary(type, resolvedName)
    // With the map plus operator, display_name replaces any key of the same name that the caller
    // passed in metadata.
    val fullMetadata = metadata + mapOf("display_name" to resolvedName)
    return insertMessageRecord(
        chatId = chatId,
        senderId = senderId,
        receiverId = receiverId,
        message = resolvedName,
        messageType = type,
        fileUrl = attachmentUrl,
        lastMessage = displayMessage,
        metadata = fullMetadata
    )
}
