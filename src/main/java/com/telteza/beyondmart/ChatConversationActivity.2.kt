package com.telteza.beyondmart

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class ChatConversationActivity : AppCompatActivity() {

    private var currentUserId: Int = 0
    private var contactId: Int = 0

    private val messages = mutableListOf<ChatMessage>()
    private var chatId: String = ""

    private var lastSyncedMessageTimestamp: Long = 0L

    private val voiceStreamClient: OkHttpClient by lazy {
        OkHttpClient()
    }

    private fun enqueueVoiceMessageUpload(draft: VoiceDraft) {
        // Placeholder id used only until the server returns the real one.
        val tempId = "temp_voice_${System.currentTimeMillis()}"
        val outgoingMessage = ChatMessage(
            id = tempId,
            chatId = chatId,
            senderId = currentUserId,
            receiverId = contactId,
            content = "رسالة صوتية",
            messageType = MessageType.VOICE,
            mediaUrl = draft.localUri,
            status = MessageStatus.SENDING,
            metadata = mapOf(
                "local_uri" to draft.localUri,
                "voice_duration_ms" to draft.durationMs.toString(),
                "voice_waveform" to draft.waveform.joinToString(","),
                "display_name" to "رسالة صوتية"
            )
        )
        messages.add(outgoingMessage)
        // maxOf keeps the sync marker from moving backwards.
        lastSyncedMessageTimestamp = maxOf(lastSyncedMessageTimestamp, outgoingMessage.timestamp)
        persistMessages()
        renderMessages(true)

        // Runs on lifecycleScope, whose main dispatcher brings each withContext result back to the
        // main thread, so `messages` is only mutated there. The job is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch {
            val payload = withContext(Dispatchers.IO) {
                // The whole file is read into memory. A provider that returns no stream gives
                // null, which is handled as a failure below.
                contentResolver.openInputStream(Uri.parse(draft.localUri))?.use { input -> input.readBytes() }
            }

            if (payload == null || payload.isEmpty()) {
                markAttachmentFailed(outgoingMessage.id, "تعذر قراءة الرسالة الصوتية")
                return@launch
            }

            // Voice notes are limited to 12 MiB.
            if (payload.size > 12582912) {
                markAttachmentFailed(outgoingMessage.id, "حجم الرسالة الصوتية كبير جداً")
                return@launch
            }

            val uploadedAttachment = withContext(Dispatchers.IO) {
                BackendApiClient.uploadVoiceMessage(
                    bytes = payload,
                    fileName = "voice_note.m4a",
                    mimeType = "audio/mp4",
                    durationMs = draft.durationMs,
                    waveformPeaks = draft.waveform
                ).getOrNull()
            }

            if (uploadedAttachment == null) {
                markAttachmentFailed(outgoingMessage.id, "فشل رفع الرسالة الصوتية")
                return@launch
            }

            val sentMessageId = withContext(Dispatchers.IO) {
                BackendApiClient.sendMessage(
                    chatId = chatId,
                    senderId = currentUserId,
                    receiverId = contactId,
                    receiverIds = listOf(contactId),
                    text = "رسالة صوتية",
                    messageType = MessageType.VOICE.value,
                    notes = "تم الإرسال عبر الشات",
                    hasMedia = true,
                    imageUrl = uploadedAttachment.publicUrl,
                    mediaMimeType = uploadedAttachment.contentType,
                    mediaStoragePath = uploadedAttachment.storagePath,
                    mediaDurationMs = draft.durationMs,
                    mediaWaveformPeaks = draft.waveform,
                    metadata = mapOf(
                        "voice_duration_ms" to draft.durationMs.toString(),
                        "voice_waveform" to draft.waveform.joinToString(","),
                        "display_name" to "رسالة صوتية"
                    )
                ).getOrNull()?.id
            }

            // Looked up again after the network calls, since the list may have changed while they
            // ran. A -1 here means the placeholder is gone, and then nothing is replaced.
            val index = messages.indexOfFirst { it.id == outgoingMessage.id }
            if (sentMessageId != null) {
                // If the server's copy of this message is already in the list, the placeholder is
                // removed rather than renamed, so the message does not appear twice.
                val existingIndex = messages.indexOfFirst { it.id == sentMessageId }
                if (existingIndex != -1 && index != -1) {
                    // The sent message is already in the list; drop the temporary one.
                    messages.removeAt(index)
                } else if (index != -1) {
                    // In the merged metadata the right-hand map wins on clashing keys, so the
                    // uploaded URL, storage path and MIME type are added to the local ones.
                    messages[index] = outgoingMessage.copy(
                        id = sentMessageId,
                        mediaUrl = uploadedAttachment.publicUrl,
                        status = MessageStatus.SENT,
                        metadata = (outgoingMessage.metadata ?: emptyMap()) + mapOf(
                            "uploaded_url" to uploadedAttachment.publicUrl,
                            "storage_path" to uploadedAttachment.storagePath,
                            "mime_type" to uploadedAttachment.contentType
                        )
                    )
                }
            } else if (index != -1) {
                // Only a failed send reaches this line. A failed read, size check or upload
                // returns early through markAttachmentFailed.
                messages[index] = outgoingMessage.copy(status = MessageStatus.FAILED)
            }

            persistMessages()
            renderMessages(true)
        }
    }

    /**
     * A blank name becomes "attachment_<ms>". A name containing any dot is kept unchanged.
     * Otherwise the extension mapped from the MIME type is appended, e.g. "report" +
     * "application/pdf" gives "report.pdf", and the name stays as is if there is no mapping.
     */
    private fun ensureExtension(displayName: String, mimeType: String): String {
        val baseName = displayName.ifBlank { "attachment_${System.currentTimeMillis()}" }
        if (baseName.contains('.')) return baseName
        val extension = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType).orEmpty()
        return if (extension.isBlank()) baseName else "$baseName.$extension"
    }

    private fun fallbackFileName(messageType: MessageType): String {
        // Only images get an extension (".jpg"). Other files get a bare "file_<ms>".
        return if (messageType == MessageType.IMAGE) "image_${System.currentTimeMillis()}.jpg" else "file_${System.currentTimeMillis()}"
    }

    private fun onFilePicked(uri: Uri?) {
        if (uri != null) {
            handlePickedAttachment(uri, MessageType.FILE)
        }
    }

    private fun handlePickedAttachment(uri: Uri, fallbackType: MessageType) {
        // Without a chat id, nothing is queued or persisted.
        if (chatId.isBlank()) {
            Toast.makeText(this, "تعذر تحديد المحادثة الحالية", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            // A persistable grant keeps read access to the stored local_uri after the app
            // restarts.
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (_: Throwable) {
            // Not every provider offers persistable permissions.
        }

        val displayName = queryDisplayName(uri).ifBlank {
            fallbackFileName(fallbackType)
        }
        val mimeType = resolveMimeType(uri, displayName, fallbackType)
        // A picked file whose MIME type starts with "image/" is sent as IMAGE, even when FILE was
        // requested.
        val messageType = if (fallbackType == MessageType.IMAGE || mimeType.startsWith("image/")) MessageType.IMAGE else MessageType.FILE

        val tempMessageId = "temp_attachment_${System.currentTimeMillis()}"
        val outgoingMessage = ChatMessage(
            id = tempMessageId,
            chatId = chatId,
            senderId = currentUserId,
            receiverId = contactId,
            content = displayName,
            messageType = messageType,
            mediaUrl = uri.toString(),
            status = MessageStatus.SENDING,
            metadata = mapOf(
                "local_uri" to uri.toString(),
                "display_name" to displayName,
                "mime_type" to mimeType
            )
        )

        messages.add(outgoingMessage)
        lastSyncedMessageTimestamp = maxOf(lastSyncedMessageTimestamp, outgoingMessage.timestamp)
        persistMessages()
        renderMessages(true)

        lifecycleScope.launch {
            val prepared = withContext(Dispatchers.IO) {
                prepareAttachment(uri, displayName, mimeType, messageType)
            }

            if (prepared == null) {
                markAttachmentFailed(outgoingMessage.id)
                return@launch
            }

            val upload = withContext(Dispatchers.IO) {
                BackendApiClient.uploadFile(
                    filePath = prepared.tempFile.absolutePath,
                    fileName = prepared.displayName,
                    mimeType = prepared.mimeType,
                    folder = if (prepared.messageType == MessageType.IMAGE) "chat_images" else "chat_files"
                ).getOrNull()
            }

            if (upload == null) {
                markAttachmentFailed(outgoingMessage.id)
                return@launch
            }

            val sentMessageId = withContext(Dispatchers.IO) {
                BackendApiClient.sendMessage(
                    chatId = chatId,
                    senderId = currentUserId,
                    receiverId = contactId,
                    receiverIds = listOf(contactId),
                    text = prepared.displayName,
                    messageType = prepared.messageType.value,
                    notes = "تم الإرسال عبر الشات",
                    hasMedia = true,
                    imageUrl = upload.publicUrl,
                    mediaMimeType = upload.contentType,
                    mediaStoragePath = upload.storagePath,
                    metadata = mapOf(
                        "display_name" to prepared.displayName,
                        "mime_type" to prepared.mimeType
                    )
                ).getOrNull()?.id
            }

            val index = messages.indexOfFirst { it.id == outgoingMessage.id }
            if (sentMessageId != null) {
                val existingIndex = messages.indexOfFirst { it.id == sentMessageId }
                if (existingIndex != -1 && index != -1) {
                    // The sent message is already in the list; drop the temporary one.
                    messages.removeAt(index)
                } else if (index != -1) {
                    // The upload's content type overrides the locally resolved "mime_type",
                    // because the right-hand map wins in the merge.
                    messages[index] = outgoingMessage.copy(
                        id = sentMessageId,
                        content = prepared.displayName,
                        messageType = prepared.messageType,
                        mediaUrl = upload.publicUrl,
                        status = MessageStatus.SENT,
                        metadata = (outgoingMessage.metadata ?: emptyMap()) + mapOf(
                            "uploaded_url" to upload.publicUrl,
                            "storage_path" to upload.storagePath,
                            "mime_type" to upload.contentType
                        )
                    )
                }
            } else if (index != -1) {
                messages[index] = outgoingMessage.copy(status = MessageStatus.FAILED)
            }

            persistMessages()
            renderMessages(true)

            // Reached with a null id only when the upload succeeded but the send failed, because
            // upload failures return earlier.
            if (sentMessageId == null) {
                Toast.makeText(this@ChatConversationActivity, "تم رفع الملف لكن تعذر إرسال الرسالة", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
