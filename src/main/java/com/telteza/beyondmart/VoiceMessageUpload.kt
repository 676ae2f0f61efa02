/*
 * Sends a recorded voice draft: read its bytes from the local URI, upload them as a chat
 * attachment, then send a voice message carrying the public URL, duration and waveform. Reading
 * may give null, and then there are no bytes to upload.
 */
package com.telteza.beyondmart

internal fun ChatConversationActivity.readVoiceDraftBytes(draft: ChatConversationActivity.VoiceDraft): ByteArray? = readUriBytes(draft.localUri)

internal suspend fun ChatConversationActivity.uploadVoiceDraft(draft: ChatConversationActivity.VoiceDraft, bytes: ByteArray) =
    ChatSupabaseClient.uploadChatAttachment(fileName = draft.fileName, bytes = bytes, contentType = draft.contentType)

/**
 * Upload URL, storage path and MIME type override any matching keys from the temporary message's
 * metadata.
 */
internal suspend fun ChatConversationActivity.sendVoiceDraftMessage(
    attachment: ChatUploadedAttachment,
    draft: ChatConversationActivity.VoiceDraft,
    tempMessage: ChatMessage
) = ChatSupabaseClient.sendVoiceMessage(
    chatId = chatId,
    senderId = currentUserId,
    receiverId = contactId,
    audioUrl = attachment.publicUrl,
    durationMs = draft.durationMs,
    waveform = draft.waveform,
    metadata = (tempMessage.metadata ?: emptyMap()) + mapOf(
        "uploaded_url" to attachment.publicUrl,
        "storage_path" to attachment.storagePath,
        "mime_type" to attachment.contentType
    )
)
