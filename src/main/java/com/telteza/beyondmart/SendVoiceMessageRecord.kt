/*
 * Stores a voice message whose text is the payload built from the duration and waveform, with the
 * payload's parsed fields merged into metadata.
 */
package com.telteza.beyondmart

internal suspend fun ChatSupabaseClient.sendVoiceMessage(
    chatId: String,
    senderId: Int,
    receiverId: Int,
    audioUrl: String,
    durationMs: Long,
    waveform: List<Int>,
    metadata: Map<String, String>
): String? {
    val waveformPayload = buildVoicePayload(durationMs, waveform)
    // Caller metadata is added last, so its keys override keys of the same name parsed from the
    // payload.
    val fullMetadata = parseVoicePayload(buildVoicePayload(durationMs, waveform)) + metadata
    return insertMessageRecord(
        chatId = chatId,
        senderId = senderId,
        receiverId = receiverId,
        message = waveformPayload,
        messageType = MessageType.VOICE,
        fileUrl = audioUrl,
        lastMessage = buildAttachmentSummary(MessageType.VOICE, "voice"),
        metadata = fullMetadata
    )
}
