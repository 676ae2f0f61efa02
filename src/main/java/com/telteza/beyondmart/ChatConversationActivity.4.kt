package com.telteza.beyondmart

import android.content.Intent
import android.media.MediaRecorder
import android.net.Uri
import android.provider.OpenableColumns
import android.view.Gravity
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatConversationActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateView: LinearLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var quickReactionsContainer: LinearLayout
    private lateinit var recordingComposerCard: MaterialCardView
    internal lateinit var adapter: ChatMessageAdapter
    private val messages = mutableListOf<ChatMessage>()
    internal var chatId: String = ""
    private var lastSyncedMessageTimestamp: Long = 0L
    private var voiceRecorder: MediaRecorder? = null
    private var recordingFile: File? = null
    private var voiceRecordingJob: Job? = null
    private var pendingVoiceStartMode: VoiceStartMode? = null

    /**
     * The pending mode is read and cleared first, so a later grant cannot start a stale request.
     * Denial, or a result with no pending mode, shows the toast and restores the composer buttons.
     */
    private val recordAudioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val startMode = pendingVoiceStartMode
        pendingVoiceStartMode = null
        if (granted && startMode != null) {
            startVoiceRecording(startMode)
        } else {
            Toast.makeText(this, "نحتاج صلاحية الميكروفون لإرسال التسجيلات الصوتية", Toast.LENGTH_SHORT).show()
            updateComposerActions()
        }
    }

    private fun populateQuickReactions() {
        // Cleared first so repeated calls do not duplicate bubbles.
        quickReactionsContainer.removeAllViews()
        ChatEmojiCatalog.quickReactions.forEach { emoji ->
            val bubble = TextView(this).apply {
                text = emoji
                textSize = 22f
                gravity = Gravity.CENTER
                minWidth = dp(42)
                minHeight = dp(36)
                background = ContextCompat.getDrawable(this@ChatConversationActivity, R.drawable.bg_chat_quick_reaction)
                setPadding(dp(10), dp(4), dp(10), dp(4))
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = dp(8) }
                setOnClickListener {
                    // Reactions are ignored while a voice recording is being composed.
                    if (recordingComposerCard.visibility == View.VISIBLE) return@setOnClickListener
                    insertEmoji(emoji)
                }
            }
            quickReactionsContainer.addView(bubble)
        }
    }

    private suspend fun prepareAttachmentForUpload(
        uri: Uri,
        displayName: String,
        mimeType: String,
        messageType: MessageType
    ): PreparedAttachment? = withContext(Dispatchers.IO) {
        when {
            // Recordings are uploaded gzip-compressed under a .gz name, for example "voice.m4a"
            // becomes "voice.gz". If compression yields null, the original bytes, name and type
            // are sent.
            messageType == MessageType.RECORDING -> {
                // An unreadable URI makes the whole preparation return null.
                val originalBytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext null
                prepareCompressedRecording(originalBytes)?.let { compressed ->
                    PreparedAttachment(
                        bytes = compressed.compressedBytes,
                        fileName = "${displayName.substringBeforeLast('.')}.gz",
                        mimeType = "application/gzip",
                        type = MessageType.RECORDING,
                        compressedRecording = compressed
                    )
                } ?: PreparedAttachment(originalBytes, displayName, mimeType, MessageType.RECORDING)
            }
            // Only real image MIME types are re-encoded and renamed to .jpg. If compression yields
            // null, the original bytes are kept.
            messageType == MessageType.IMAGE && mimeType.startsWith("image/") -> {
                val originalBytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext null
                val optimizedBytes = compressImageForUpload(originalBytes) ?: originalBytes
                PreparedAttachment(
                    bytes = optimizedBytes,
                    fileName = displayName.substringBeforeLast('.') + ".jpg",
                    mimeType = "image/jpeg",
                    type = MessageType.IMAGE
                )
            }
            else -> {
                val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext null
                PreparedAttachment(bytes, displayName, mimeType, messageType)
            }
        }
    }

    private fun openSharedLocation(message: ChatMessage) {
        val latitude = message.metadata?.get("latitude")?.toDoubleOrNull()
        val longitude = message.metadata?.get("longitude")?.toDoubleOrNull()
        if (latitude == null || longitude == null) {
            Toast.makeText(this, "تعذر فتح الموقع المشترك", Toast.LENGTH_SHORT).show()
            return
        }
        // Falls back to a generic label when display_name is missing or blank.
        val label = message.metadata?.get("display_name").orEmpty().ifBlank { "الموقع" }
        val geoUri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude($label)")
        val webUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
        // Falls back to the web map when no app handles the geo: URI
        val opened = runCatching { startActivity(Intent(Intent.ACTION_VIEW, geoUri)) }.isSuccess ||
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, webUri)) }.isSuccess
        if (!opened) {
            Toast.makeText(this, "لا يوجد تطبيق قادر على فتح الموقع", Toast.LENGTH_SHORT).show()
        }
    }

    private fun persistMessages() {
        ChatMessagesCache.saveMessages(this, chatId, messages)
    }

    private fun refreshConversation(forceFull: Boolean) {
        lifecycleScope.launch {
            swipeRefreshLayout.isRefreshing = true
            try {
                val freshMessages = withContext(Dispatchers.IO) {
                    // A zero timestamp means nothing has been synced yet, so a full fetch is done.
                    // Later refreshes ask only for messages after the newest one held.
                    if (forceFull || lastSyncedMessageTimestamp == 0L) {
                        ChatRepository.fetchMessages(this@ChatConversationActivity, chatId)
                    } else {
                        ChatRepository.fetchMessagesAfter(this@ChatConversationActivity, chatId, lastSyncedMessageTimestamp)
                    }
                }
                // This must match the fetch condition above. A full fetch replaces the list, while
                // an incremental one merges into it.
                if (forceFull || lastSyncedMessageTimestamp == 0L) {
                    messages.clear()
                    // Sorted oldest first, so the last adapter position is the newest message.
                    messages += freshMessages.sortedBy { it.timestamp }
                } else {
                    mergeMessages(freshMessages)
                }
                // Taken from the list after merging. If the list is empty it drops back to 0,
                // which forces a full fetch next time.
                lastSyncedMessageTimestamp = messages.maxOfOrNull { it.timestamp } ?: 0L
                persistMessages()
                renderMessages()
                markConversationAsRead()
            } catch (e: Throwable) {
                ChatDebugLogger.log(this@ChatConversationActivity, "ChatConversation", "Refresh failed", e)
                Toast.makeText(this@ChatConversationActivity, "تعذر تحديث المحادثة: ${e.message}", Toast.LENGTH_SHORT).show()
            }
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun renderMessages(scrollToBottom: Boolean = false) {
        val displayMessages = buildDisplayMessages(messages)
        adapter.updateMessages(displayMessages)
        // Visibility follows the raw message list, not the built display list.
        emptyStateView.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (messages.isEmpty()) View.GONE else View.VISIBLE
        if (messages.isNotEmpty() && (scrollToBottom || adapter.itemCount > 0)) {
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * Fields are cleared before stopping, so a second call finds no recorder and returns true.
     * Returns false only when stop() throws, which MediaRecorder does when too little audio was
     * captured. reset and release are guarded separately so one failing never skips the other.
     */
    private fun releaseVoiceRecorder(deleteOutput: Boolean): Boolean {
        voiceRecordingJob?.cancel()
        voiceRecordingJob = null
        val recorder = voiceRecorder
        voiceRecorder = null
        val file = recordingFile
        recordingFile = null
        if (recorder == null) {
            if (deleteOutput) file?.delete()
            return true
        }
        val stopped = runCatching {
            recorder.stop()
            true
        }.getOrElse { false }
        runCatching { recorder.reset() }
        runCatching { recorder.release() }
        if (deleteOutput) {
            file?.delete()
        }
        return stopped
    }

    private fun resolveMimeType(uri: Uri, displayName: String, fallbackType: MessageType): String {
        val contentType = contentResolver.getType(uri)
        if (!contentType.isNullOrBlank()) return contentType
        val extension = displayName.substringAfterLast('.', "")
        val fromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.US))
        // The lookup order is provider type, then file extension, then a default. The extension is
        // lowercased with Locale.US so device locale rules cannot change it.
        return when {
            !fromExtension.isNullOrBlank() -> fromExtension
            fallbackType == MessageType.IMAGE -> "image/jpeg"
            else -> "application/octet-stream"
        }
    }

    private fun resolveAttachmentSource(message: ChatMessage): String? {
        // The uploaded URL wins over the local copy. Blank values count as absent.
        return message.fileUrl?.takeIf { it.isNotBlank() }
            ?: message.metadata?.get("uploaded_url")?.takeIf { it.isNotBlank() }
            ?: message.metadata?.get("local_uri")?.takeIf { it.isNotBlank() }
    }

    /**
     * Returns null if parsing or opening fails, or if the provider gives no stream.
     */
    private fun readUriBytes(uriString: String): ByteArray? {
        return runCatching { contentResolver.openInputStream(Uri.parse(uriString))?.use { it.readBytes() } }.getOrNull()
    }

    private fun queryDisplayName(uri: Uri): String {
        val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        cursor?.use {
            val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // Returns an empty name when there is no row or the column is missing.
            return if (it.moveToFirst() && index >= 0) it.getString(index).orEmpty() else ""
        }
        // Reached only when the query returns no cursor.
        return ""
    }

    enum class VoiceStartMode { TAP, HOLD }
}
