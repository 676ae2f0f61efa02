package com.telteza.beyondmart

private suspend fun ChatSupabaseClient.sendVoiceMessageRecord(
    durationMs: Long,
    waveform: List<Int>,
    chatId: String,
    senderId: Int,
    receiverId: Int,
    fileUrl: String,
    metadata: Map<String, String>
): String? {
    val waveformPayload = buildVoicePayload(durationMs, waveform)
    // Caller metadata is added after the parsed payload, so its keys override the payload's.
    val fullMetadata = parseVoicePayload(buildVoicePayload(durationMs, waveform)) + metadata
    return insertMessageRecord(
        chatId = chatId,
        senderId = senderId,
        receiverId = receiverId,
        message = waveformPayload,
        messageType = MessageType.VOICE,
        fileUrl = fileUrl,
        lastMessage = buildAttachmentSummary(MessageType.VOICE, "voice"),
        metadata = fullMetadata
    )
}
