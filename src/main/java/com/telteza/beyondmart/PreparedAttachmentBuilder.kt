/*
 * Reads an attachment's bytes, compressing images first, and checks them before building an
 * upload-ready attachment. An empty, unreadable or oversized payload shows a toast and yields
 * null.
 */
package com.telteza.beyondmart

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun buildPreparedAttachment(
    activity: ChatConversationActivity,
    messageType: MessageType,
    uri: Uri,
    mimeType: String,
    displayName: String
): ChatConversationActivity.PreparedAttachment? {
    val payload = if (messageType == MessageType.IMAGE) {
        activity.compressImageAttachment(uri, mimeType)
    } else {
        activity.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }

    if (payload == null || payload.isEmpty()) {
        // The toast is posted on the main dispatcher because the caller may be running on a
        // background one.
        withContext(Dispatchers.Main) {
            showUnreadableFileToast(activity)
        }
        return null
    }

    // Upload limit: 12 MB
    if (payload.size > 12 * 1024 * 1024) {
        withContext(Dispatchers.Main) {
            showFileTooLargeToast(activity)
        }
        return null
    }

    // A blank MIME type falls back by message type, for example a blank image becomes image/jpeg.
    val safeMimeType = when {
        mimeType.isNotBlank() -> mimeType
        messageType == MessageType.IMAGE -> "image/jpeg"
        else -> "application/octet-stream"
    }

    // The file name gets an extension that matches the settled MIME type.
    return ChatConversationActivity.PreparedAttachment(
        displayName = displayName,
        fileName = activity.ensureExtension(displayName, safeMimeType),
        contentType = safeMimeType,
        bytes = payload,
        messageType = messageType
    )
}
