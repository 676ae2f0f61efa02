/*
 * Turns a picked file into a chat message in three steps: build a prepared attachment, upload its
 * bytes to storage, then send a message that carries the public URL. The send step needs both the
 * prepared value and the upload result, so it must run after the upload.
 */
package com.telteza.beyondmart

import android.net.Uri

/**
 * A null MIME type is passed on as an empty string.
 */
internal suspend fun ChatConversationActivity.prepareAttachment(
    uri: Uri,
    displayName: String,
    mimeType: String?,
    messageType: MessageType
) = buildPreparedAttachment(this, messageType, uri, mimeType.orEmpty(), displayName)

internal suspend fun ChatConversationActivity.uploadPreparedAttachment(
    prepared: ChatConversationActivity.PreparedAttachment
) = ChatSupabaseClient.uploadChatAttachment(
    fileName = prepared.fileName,
    bytes = prepared.bytes,
    contentType = prepared.contentType
)

/**
 * Upload keys override same-named keys from the temporary message's metadata, since Map plus keeps
 * the right-hand value.
 */
internal suspend fun ChatConversationActivity.sendPreparedAttachmentMessage(
    prepared: ChatConversationActivity.PreparedAttachment,
    uploaded: ChatUploadedAttachment,
    tempMessage: ChatMessage
) = ChatSupabaseClient.sendAttachmentMessage(
    chatId = chatId,
    senderId = currentUserId,
    receiverId = contactId,
    text = prepared.displayName,
    attachmentUrl = uploaded.publicUrl,
    type = prepared.messageType,
    metadata = (tempMessage.metadata ?: emptyMap()) + mapOf(
        "uploaded_url" to uploaded.publicUrl,
        "storage_path" to uploaded.storagePath,
        "mime_type" to uploaded.contentType
    )
)
