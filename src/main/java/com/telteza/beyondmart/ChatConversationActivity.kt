/*
 * Runs a single chat conversation screen. It keeps an in-memory list of messages, mirrors it to a
 * local cache, and shows it in a RecyclerView with day separators added at render time. Outgoing
 * text, images, files, locations and voice notes are first added as temporary "temp_" entries with
 * SENDING status. Once the background coroutine finishes, each one is either replaced by the
 * server id with SENT status or marked FAILED. Incoming messages come from a realtime subscription
 * started in onStart, plus a 12-second polling loop that only fetches while that subscription
 * reports itself disconnected; both paths merge into the same list and mark the conversation read.
 * Voice notes are recorded with MediaRecorder into a draft, which is sent on release (hold) or
 * reviewed first (tap), and are played back with ExoPlayer.
 */
package com.telteza.beyondmart

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ChatConversationActivity : AppCompatActivity() {
    /**
     * Holds only real messages. New outgoing entries are appended, and loads and merges re-sort by
     * timestamp. Day separator rows are built from this list in buildDisplayMessages and handed to
     * the adapter, never added here, so persistMessages caches only real entries.
     */
    internal val messages = mutableListOf<ChatMessage>()
    internal lateinit var adapter: ChatMessageAdapter

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var messageInput: EditText
    private lateinit var sendButton: ImageButton
    private lateinit var recordButton: ImageButton
    private lateinit var recordingComposerCard: MaterialCardView
    private lateinit var recordingWaveform: ChatWaveformView
    private lateinit var contactName: TextView
    private lateinit var contactStatus: TextView
    private lateinit var chatSignalText: TextView
    private lateinit var contactImage: ImageView
    private lateinit var inputCard: MaterialCardView
    private lateinit var attachButton: ImageButton
    private lateinit var emojiButton: ImageButton
    private lateinit var quickReactionsContainer: LinearLayout
    private lateinit var emptyStateView: LinearLayout
    private lateinit var cancelRecordingButton: ImageButton
    private lateinit var recordingStatusText: TextView
    private lateinit var recordingTimeText: TextView
    private lateinit var stopRecordingButton: ImageButton
    private lateinit var sendRecordingButton: ImageButton

    /**
     * Taken from the launching intent. A blank value makes sending, attaching, recording and the
     * realtime subscription return early.
     */
    internal var chatId: String = ""
    /**
     * Id of the message whose voice note is loaded in voicePlayer. toggleVoicePlayback compares
     * against it so a second tap on the same message stops playback instead of restarting it.
     */
    internal var playingVoiceMessageId: String? = null
    private var realtimeSubscription: ChatRealtimeSubscription? = null
    /**
     * Set only through updateRealtimeState. While it is true, the fallback sync loop wakes up but
     * skips fetching.
     */
    private var isRealtimeConnected = false
    /**
     * Newest timestamp known locally. Outgoing entries and merges raise it. refreshConversation
     * treats 0 as "never synced" and replaces the whole list instead of merging.
     */
    internal var lastSyncedMessageTimestamp = 0L
    /**
     * Read from the "user_session" preferences in onCreate, with 0 when absent. It decides which
     * messages are outgoing and which incoming ones trigger mark-as-read.
     */
    internal var currentUserId = 0
    internal var contactId = 0
    private var contactNameStr = ""
    private var contactPhoto = ""
    /**
     * The fallback polling coroutine. It is started in onStart and cancelled in onStop, and
     * startSyncLoop cancels any previous one first so only one runs.
     */
    private var syncJob: Job? = null
    internal var voicePlayer: ExoPlayer? = null
    internal var voicePlaybackJob: Job? = null
    /**
     * Content URI handed to the camera app. The result callback reads it back because TakePicture
     * reports only a success flag, and both callback branches clear it.
     */
    private var pendingCameraUri: Uri? = null
    /**
     * Recording mode requested before the microphone permission prompt. It is consumed and cleared
     * by handleRecordAudioPermissionResult.
     */
    private var pendingVoiceStartMode: VoiceStartMode? = null
    /**
     * Wall-clock time of the last mark-read request, used by the cooldown in
     * markConversationAsRead.
     */
    private var lastMarkConversationReadAtMs = 0L
    /**
     * Non-null exactly while a recording is running. isVoiceRecordingActive and the waveform loop
     * both test it.
     */
    private var voiceRecorder: MediaRecorder? = null
    private var voiceRecordingJob: Job? = null
    /**
     * Output file of the current recording. releaseVoiceRecorder nulls it, so stopVoiceRecording
     * reads it before releasing.
     */
    private var recordingFile: File? = null
    private var recordingStartedAt = 0L
    /**
     * True during hold-to-record. While set, handleRecordButtonTouch consumes every touch on the
     * record button, and a finger lift stops and sends.
     */
    private var quickRecordingMode = false
    /**
     * Amplitude levels collected every VOICE_SAMPLE_INTERVAL_MS while recording. They are
     * compacted for the live waveform and stored in the finished draft.
     */
    private val liveRecordingSamples = mutableListOf<Int>()
    private val voiceStreamClient by lazy { VoiceStreamClient.client }

    /**
     * A finished recording waiting to be sent from the recording composer. It is null while
     * recording or idle.
     */
    private var voiceDraft: VoiceDraft? = null

    /**
     * TAP opens the recording composer with a stop button. HOLD hides the stop button and sends
     * when the finger lifts.
     */
    enum class VoiceStartMode {
        TAP,
        HOLD
    }

    companion object {
        /**
         * Polling interval of the fallback sync. The delay runs before each check, so the first
         * poll happens about 12 s after onStart.
         */
        private const val FALLBACK_SYNC_DELAY_MS = 12_000L
        /**
         * Mark-read requests closer together than this are dropped. For example, calls at 1000 ms
         * and 3000 ms are 2000 ms apart, so the second one is skipped.
         */
        private const val MARK_READ_COOLDOWN_MS = 2_500L
        /**
         * An echoed server message replaces a temp entry only if their timestamps differ by at
         * most 60 s.
         */
        private const val TEMP_MATCH_WINDOW_MS = 60_000L
        /**
         * 12 * 1024 * 1024 = 12,582,912 bytes. enqueueVoiceMessageUpload rejects voice payloads
         * larger than this.
         */
        private const val MAX_ATTACHMENT_BYTES = 12 * 1024 * 1024
        private const val MIN_VOICE_RECORDING_MS = 650L
        /**
         * Delay between amplitude samples, giving at most about 11.8 samples per second (1000 /
         * 85).
         */
        private const val VOICE_SAMPLE_INTERVAL_MS = 85L
        /**
         * Longest side, in pixels, that compressImageAttachment decodes to before re-encoding.
         */
        private const val MAX_IMAGE_DIMENSION = 1_600
        /**
         * Recordings shorter than this are discarded by stopVoiceRecording. For example, a 500 ms
         * tap-and-stop is deleted with a "too short" toast.
         */
        private const val MIN_RECORDING_DURATION_MS = 650L

        private fun onImagePicked(activity: ChatConversationActivity, uri: Uri?) { uri?.let { activity.handlePickedAttachment(it, MessageType.IMAGE) } }
    }

    /**
     * Attachment bytes ready for upload. fileName and contentType describe the bytes as they will
     * be sent, while displayName stays the label shown in the chat bubble.
     */
    data class PreparedAttachment(
        val displayName: String,
        val fileName: String,
        val contentType: String,
        val bytes: ByteArray,
        val messageType: MessageType
    )

    data class VoiceDraft(
        val localUri: String,
        val fileName: String,
        val contentType: String,
        val durationMs: Long,
        val waveform: List<Int>
    )

    /**
     * GetContent returns null when the user backs out, so only a real selection starts the
     * attachment flow as an image.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> if (uri != null) handlePickedAttachment(uri, MessageType.IMAGE) }

    /**
     * OpenDocument yields a document URI. handlePickedAttachment tries to make its read permission
     * persistable so a later retry can reopen the same URI.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri -> if (uri != null) handlePickedAttachment(uri, MessageType.FILE) }

    /**
     * TakePicture writes into the URI given at launch and reports only success, so the target URI
     * is recovered from pendingCameraUri.
     */
    private val cameraCaptureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        val capturedUri = pendingCameraUri
        pendingCameraUri = null
        if (success && capturedUri != null) {
            handlePickedAttachment(capturedUri, MessageType.IMAGE)
        } else if (capturedUri != null) {
            // Drop the placeholder entry created for a capture that did not complete
            runCatching {
                contentResolver.delete(capturedUri, null, null)
            }
        }
    }

    /**
     * Once the permission is granted, capture starts directly. A denial clears any pending URI and
     * explains why with a toast.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            launchCameraCapture()
        } else {
            pendingCameraUri = null
            Toast.makeText(this, "نحتاج إذن الكاميرا لالتقاط صورة", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Receives the result of the location picker; the coordinates are read from it in
     * handleLocationPickerResult.
     */
    private val locationPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleLocationPickerResult(result)
    }

    /**
     * Resumes the recording that startVoiceRecording deferred while waiting for the microphone
     * permission.
     */
    private val recordAudioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted: Boolean ->
        handleRecordAudioPermissionResult(granted)
    }

    /**
     * Sorts by timestamp and puts one separator row before the first message of each calendar day.
     * For example, two messages on one day and one on the next produce separator, message,
     * message, separator, message. The separator's text is the day key.
     */
    private fun buildDisplayMessages(source: List<ChatMessage>): List<ChatMessage> {
        val items = mutableListOf<ChatMessage>()
        var lastDay: String? = null
        // The day key is formatted in the device's default time zone, so day boundaries follow the
        // local clock. Locale.US keeps the digits ASCII.
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // A date separator item precedes the first message of each day
        source.sortedBy { it.timestamp }.forEach { message ->
            val dayKey = dayFormat.format(Date(message.timestamp))
            // Separator ids start with "date_", which showMessageOptionsDialog and
            // showConversationInsights use to tell them apart from real messages.
            if (dayKey != lastDay) {
                items += ChatMessage(
                    id = "date_$dayKey",
                    chatId = chatId,
                    senderId = currentUserId,
                    receiverId = contactId,
                    message = dayKey,
                    timestamp = message.timestamp
                )
                lastDay = dayKey
            }
            items += message
        }

        return items
    }

    /**
     * Builds one titled block of the emoji picker: a header followed by a 6-column grid of
     * tappable tiles.
     */
    private fun buildEmojiSection(title: String, sectionEmojis: List<String>): View {
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(4), dp(8), dp(4), dp(4))
            addView(
                TextView(this@ChatConversationActivity).apply {
                    text = title
                    setTextColor(ContextCompat.getColor(this@ChatConversationActivity, R.color.chat_text_primary))
                    textSize = 16f
                    typeface = @Suppress("DEPRECATION") resources.getFont(R.font.madaniregular)
                    setPadding(dp(8), 0, dp(8), dp(10))
                }
            )

            val emojiGrid = GridLayout(this@ChatConversationActivity).apply {
                columnCount = 6
                // Rounds up to whole rows. For example, 13 emojis give (13 + 5) / 6 = 3 rows, the
                // last holding one tile.
                rowCount = (sectionEmojis.size + 5) / 6
                useDefaultMargins = true
            }
            sectionEmojis.forEachIndexed { _, emoji ->
                emojiGrid.addView(TextView(this@ChatConversationActivity).apply {
                    text = emoji
                    gravity = android.view.Gravity.CENTER
                    textSize = 25f
                    minWidth = dp(46)
                    minHeight = dp(46)
                    background = ContextCompat.getDrawable(
                        this@ChatConversationActivity,
                        R.drawable.bg_chat_emoji_tile
                    )
                    // The sheet is not dismissed on tap, so several emojis can be inserted in one
                    // visit.
                    setOnClickListener {
                        insertEmoji(emoji)
                    }
                })
            }
            addView(emojiGrid)
        }
    }

    /**
     * Rebuilds a draft for retry from a failed voice message's metadata. It returns null when no
     * local file URI was stored.
     */
    private fun buildVoiceDraftFromMessage(message: ChatMessage): VoiceDraft? {
        val localUri = message.metadata?.get("local_uri").orEmpty()
        if (localUri.isBlank()) return null

        val lastPathSegment = Uri.parse(localUri).lastPathSegment.orEmpty()
        // Missing metadata falls back to defaults. A missing or negative "voice_duration_ms"
        // becomes 0, and a missing "mime_type" becomes audio/mp4.
        return VoiceDraft(
            localUri,
            lastPathSegment.ifBlank { "voice_retry_${System.currentTimeMillis()}.m4a" },
            message.metadata?.get("mime_type").orEmpty().ifBlank { "audio/mp4" },
            message.metadata?.get("voice_duration_ms")?.toLongOrNull()?.coerceAtLeast(0L) ?: 0L,
            ChatVoiceUiHelper.parseWaveform(message.metadata?.get("voice_waveform"))
        )
    }

    /**
     * Tears down any active recording and the current draft. keepUiClosed skips restoring the text
     * composer; startVoiceRecording uses it to reset state without the composer flashing back
     * before the new recording shows.
     */
    private fun cancelVoiceComposer(deleteOutput: Boolean, keepUiClosed: Boolean = false) {
        releaseVoiceRecorder(deleteOutput)
        if (deleteOutput) {
            voiceDraft?.localUri?.let { localUri ->
                runCatching {
                    File(Uri.parse(localUri).path.orEmpty()).delete()
                }
            }
        }
        voiceDraft = null
        quickRecordingMode = false
        if (!keepUiClosed) {
            restoreTextComposer()
        }
    }

    /**
     * Decodes the image downscaled by a power of two and re-encodes it. It opens the stream twice
     * because the first pass only reads dimensions and consumes the stream. It returns null when
     * the image cannot be decoded.
     */
    internal fun compressImageAttachment(uri: Uri, mimeType: String): ByteArray? {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. If the stream
        // is not a decodable image, both stay -1, the loop below never runs, and the second decode
        // returns null.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, bounds)
        }

        // Power-of-two downsampling until both sides fit within MAX_IMAGE_DIMENSION
        var sampleSize = 1
        // Example: 4000x3000 tries 2 (2000x1500, 2000 is still over 1600) and then 4 (1000x750),
        // so sampleSize ends at 4.
        while (bounds.outWidth / sampleSize > MAX_IMAGE_DIMENSION ||
            bounds.outHeight / sampleSize > MAX_IMAGE_DIMENSION
        ) {
            sampleSize *= 2
        }

        val decodeOptions = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
        }
        val bitmap = contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, decodeOptions)
        } ?: return null

        // PNG sources stay PNG; every other type is re-encoded as JPEG. Android ignores the
        // quality value for lossless PNG, and JPEG uses 82.
        val targetFormat = if (mimeType.contains("png", ignoreCase = true)) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        val quality = if (targetFormat == Bitmap.CompressFormat.PNG) 100 else 82
        return ByteArrayOutputStream().use { output ->
            bitmap.compress(targetFormat, quality, output)
            // The bitmap is not used after encoding, so its pixel memory is freed right away
            // rather than left to the garbage collector.
            bitmap.recycle()
            output.toByteArray()
        }
    }

    /**
     * Puts plain text on the system clipboard and confirms with a toast.
     */
    private fun copyText(text: String, successMessage: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("chat_text", text))
        Toast.makeText(this, successMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Asks for confirmation, then removes the message from the in-memory list only and refreshes
     * the adapter directly. No server call or cache write happens here.
     */
    private fun deleteMessage(message: ChatMessage) {
        AlertDialog.Builder(this)
            .setTitle("حذف الرسالة")
            .setMessage("هل تريد حذف هذه الرسالة؟")
            .setPositiveButton("نعم") { _, _ ->
                lifecycleScope.launch {
                    messages.remove(message)
                    adapter.notifyDataSetChanged()
                }
            }
            .setNegativeButton("لا", null)
            .show()
    }

    /**
     * Converts density-independent pixels to whole pixels, truncating. For example, at density
     * 2.0, dp(46) gives 92 px.
     */
    private fun dp(value: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * Shows the voice note immediately as a SENDING entry. On a coroutine it then reads the file,
     * checks its size, uploads it, sends the message row and resolves the temp entry. Each failure
     * step marks it FAILED with its own toast.
     */
    private fun enqueueVoiceMessageUpload(draft: VoiceDraft) {
        // The "temp_" prefix is what mergeRealtimeMessage looks for when matching a server echo to
        // this entry.
        val tempId = "temp_voice_${System.currentTimeMillis()}"
        val outgoingMessage = ChatMessage(
            id = tempId,
            chatId = chatId,
            senderId = currentUserId,
            receiverId = contactId,
            message = "رسالة صوتية",
            messageType = MessageType.VOICE,
            fileUrl = draft.localUri,
            status = MessageStatus.SENDING,
            metadata = mapOf(
                "local_uri" to draft.localUri,
                "voice_duration_ms" to draft.durationMs.toString(),
                "voice_waveform" to draft.waveform.joinToString(","),
                "display_name" to "رسالة صوتية"
            )
        )
        // The entry is added, cached and shown before any IO, so it survives the activity being
        // closed mid-upload as a cached SENDING entry.
        messages.add(outgoingMessage)
        lastSyncedMessageTimestamp = maxOf(lastSyncedMessageTimestamp, outgoingMessage.timestamp)
        persistMessages()
        renderMessages(true)

        lifecycleScope.launch {
            val payload = withContext(Dispatchers.IO) {
                // The whole file is read into memory. A provider that returns no stream, or a
                // recording that no longer exists, gives null, which is handled as a failure below.
                runCatching { contentResolver.openInputStream(Uri.parse(draft.localUri))?.use { input -> input.readBytes() } }.getOrNull()
            }

            if (payload == null || payload.isEmpty()) {
                markAttachmentFailed(outgoingMessage.id, "تعذر قراءة الرسالة الصوتية")
                return@launch
            }

            // Voice notes are limited to 12 MiB.
            if (payload.size > MAX_ATTACHMENT_BYTES) {
                markAttachmentFailed(outgoingMessage.id, "حجم الرسالة الصوتية كبير جداً")
                return@launch
            }

            // A null result means the upload failed; the message row is never sent in that case.
            val uploadedAttachment = withContext(Dispatchers.IO) {
                uploadVoiceDraft(draft, payload)
            }

            if (uploadedAttachment == null) {
                markAttachmentFailed(outgoingMessage.id, "فشل رفع الرسالة الصوتية")
                return@launch
            }

            val sentMessageId = withContext(Dispatchers.IO) {
                sendVoiceDraftMessage(uploadedAttachment, draft, outgoingMessage)
            }

            // The index is looked up again after the suspensions because the list may have changed
            // meanwhile. For example, a realtime echo may have already replaced the temp entry,
            // giving -1 and skipping the update.
            val index = messages.indexOfFirst { it.id == outgoingMessage.id }
            if (sentMessageId != null) {
                // If the server copy already arrived (through realtime or sync) under the returned
                // id, keeping the temp entry as well would show the message twice.
                val existingIndex = messages.indexOfFirst { it.id == sentMessageId }
                if (existingIndex != -1 && index != -1) {
                    // The sent message is already in the list; drop the temporary one.
                    messages.removeAt(index)
                } else if (index != -1) {
                    // The local metadata is kept so retries and playback can still find the local
                    // file, and the public URL, storage path and MIME type from the upload are
                    // added.
                    messages[index] = outgoingMessage.copy(
                        id = sentMessageId,
                        fileUrl = uploadedAttachment.publicUrl,
                        status = MessageStatus.SENT,
                        metadata = (outgoingMessage.metadata ?: emptyMap()) + mapOf(
                            "uploaded_url" to uploadedAttachment.publicUrl,
                            "storage_path" to uploadedAttachment.storagePath,
                            "mime_type" to uploadedAttachment.contentType
                        )
                    )
                }
            } else if (index != -1) {
                // No server id means the row could not be created, so the entry becomes FAILED and
                // offers retry in the options dialog.
                messages[index] = outgoingMessage.copy(status = MessageStatus.FAILED)
            }

            persistMessages()
            renderMessages(true)
        }
    }

    /**
     * Keeps names that already contain a dot. Otherwise it appends the extension Android maps from
     * the MIME type; for example, "report" with application/pdf becomes "report.pdf". A blank name
     * gets a timestamped base name.
     */
    internal fun ensureExtension(displayName: String, mimeType: String): String {
        val baseName = displayName.ifBlank { "attachment_${System.currentTimeMillis()}" }
        if (baseName.contains('.')) return baseName
        val extension = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType).orEmpty()
        return if (extension.isBlank()) baseName else "$baseName.$extension"
    }

    /**
     * Images get a .jpg timestamped name; other files get no extension.
     */
    private fun fallbackFileName(messageType: MessageType): String {
        return if (messageType == MessageType.IMAGE) "image_${System.currentTimeMillis()}.jpg" else "file_${System.currentTimeMillis()}"
    }

    /**
     * Starts the file attachment flow for a non-null URI.
     */
    private fun onFilePicked(uri: Uri?) {
        if (uri != null) {
            handlePickedAttachment(uri, MessageType.FILE)
        }
    }

    /**
     * Sends a picked image or file. It adds a SENDING entry that points at the local URI, then
     * prepares, uploads and sends on a coroutine and resolves the entry the same way as voice
     * notes.
     */
    private fun handlePickedAttachment(uri: Uri, fallbackType: MessageType) {
        if (chatId.isBlank()) {
            Toast.makeText(this, "تعذر تحديد المحادثة الحالية", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (_: Throwable) {
            // Not every provider offers persistable permissions.
        }

        // A blank provider display name falls back to a generated name that depends on the
        // requested type.
        val displayName = queryDisplayName(uri).ifBlank {
            fallbackFileName(fallbackType)
        }
        val mimeType = resolveMimeType(uri, displayName, fallbackType)
        // Anything whose MIME type starts with image/ is treated as an image, even when picked
        // through the file picker. For example, a document with image/png becomes an IMAGE
        // message.
        val messageType = if (fallbackType == MessageType.IMAGE || mimeType.startsWith("image/")) MessageType.IMAGE else MessageType.FILE

        // The "temp_attachment_" id keeps the "temp_" prefix used by mergeRealtimeMessage.
        val tempMessageId = "temp_attachment_${System.currentTimeMillis()}"
        val outgoingMessage = ChatMessage(
            id = tempMessageId,
            chatId = chatId,
            senderId = currentUserId,
            receiverId = contactId,
            message = displayName,
            messageType = messageType,
            fileUrl = uri.toString(),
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

            // A null result means the content could not be read or prepared, so nothing is
            // uploaded.
            if (prepared == null) {
                markAttachmentFailed(outgoingMessage.id)
                return@launch
            }

            val upload = withContext(Dispatchers.IO) {
                uploadPreparedAttachment(prepared)
            }

            if (upload == null) {
                markAttachmentFailed(outgoingMessage.id)
                return@launch
            }

            val sentMessageId = withContext(Dispatchers.IO) {
                sendPreparedAttachmentMessage(prepared, upload, outgoingMessage)
            }

            // The index is checked again after suspending, for the same reasons as in
            // enqueueVoiceMessageUpload.
            val index = messages.indexOfFirst { it.id == outgoingMessage.id }
            if (sentMessageId != null) {
                val existingIndex = messages.indexOfFirst { it.id == sentMessageId }
                if (existingIndex != -1 && index != -1) {
                    // The sent message is already in the list; drop the temporary one.
                    messages.removeAt(index)
                } else if (index != -1) {
                    messages[index] = outgoingMessage.copy(
                        id = sentMessageId,
                        message = prepared.displayName,
                        messageType = prepared.messageType,
                        fileUrl = upload.publicUrl,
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

            // Upload failures already toast inside markAttachmentFailed. This toast covers the
            // case where the upload worked but the message row was not created.
            if (sentMessageId == null) {
                Toast.makeText(this@ChatConversationActivity, "تم رفع الملف لكن تعذر إرسال الرسالة", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Handles one inserted row from the realtime channel. Rows for other chats are dropped before
     * switching to the main thread, where all list changes happen.
     */
    private suspend fun handleRealtimeMessage(record: JSONObject) {
        val realtimeMessage = ChatSupabaseClient.parseRealtimeMessageRecord(record)
        if (realtimeMessage.chatId != chatId) return
        withContext(Dispatchers.Main) {
            mergeRealtimeMessage(realtimeMessage)
            // The watermark moves to the newest message now in the list, keeping the old value
            // only if the list is empty.
            lastSyncedMessageTimestamp = messages.maxOfOrNull { it.timestamp } ?: lastSyncedMessageTimestamp
            persistMessages()
            renderMessages(scrollToBottom = true)
            // Only messages addressed to this user trigger mark-as-read, so echoes of this user's
            // own messages do not.
            if (realtimeMessage.receiverId == currentUserId) {
                markConversationAsRead()
            }
        }
    }

    /**
     * Returns false outside hold-to-record, so the normal click and long-click listeners still
     * fire. In quick mode it consumes every touch event.
     */
    private fun handleRecordButtonTouch(event: MotionEvent): Boolean {
        if (!quickRecordingMode) return false
        when (event.actionMasked) {
            // Lifting the finger stops and sends. If the recorder never started (the recorder is
            // null), quick mode is simply exited.
            MotionEvent.ACTION_UP -> {
                if (isVoiceRecordingActive()) {
                    stopVoiceRecording(sendAfterStop = true)
                } else {
                    quickRecordingMode = false
                    updateComposerActions()
                }
            }
            // ACTION_CANCEL arrives when a parent takes over the gesture; the recording is
            // discarded along with its file.
            MotionEvent.ACTION_CANCEL -> {
                cancelVoiceComposer(true)
            }
        }
        return true
    }

    /**
     * Replaces the current selection with the emoji, or inserts at the cursor, and does nothing
     * while the recording composer is shown.
     */
    private fun insertEmoji(emoji: String) {
        if (recordingComposerCard.isVisible) return
        val editable = messageInput.text ?: return
        // Selection indices are -1 when there is no selection, so they are clamped to 0. min and
        // max handle a selection made backwards.
        val start = messageInput.selectionStart.coerceAtLeast(0)
        val end = messageInput.selectionEnd.coerceAtLeast(0)
        val safeStart = min(start, end)
        val safeEnd = max(start, end)
        editable.replace(safeStart, safeEnd, emoji)
        updateComposerActions()
    }

    /**
     * A recording is active exactly while voiceRecorder holds an instance.
     */
    private fun isVoiceRecordingActive(): Boolean {
        return voiceRecorder != null
    }

    /**
     * Creates a cache file and exposes it through FileProvider. getUriForFile needs a provider
     * declared with the "<package>.fileprovider" authority whose paths cover cacheDir.
     */
    private fun launchCameraCapture() {
        val outputFile = File(cacheDir, "chat_camera_${System.currentTimeMillis()}.jpg")
        outputFile.parentFile?.mkdirs()
        val outputUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", outputFile)
        pendingCameraUri = outputUri
        cameraCaptureLauncher.launch(outputUri)
    }

    /**
     * Shows cached messages before the network refresh. An empty cache leaves the list untouched
     * and skips rendering.
     */
    private fun loadCachedMessages() {
        val cachedMessages = ChatMessagesCache.loadMessages(this, chatId)
        if (cachedMessages.isEmpty()) return
        messages.clear()
        messages.addAll(cachedMessages.sortedBy { it.timestamp })
        // The watermark is taken from the cache, so a later merge starts from what is already
        // stored.
        lastSyncedMessageTimestamp = messages.maxOfOrNull { it.timestamp } ?: 0L
        renderMessages()
    }

    /**
     * Marks a temp entry FAILED and toasts. It does nothing if the entry is already gone, for
     * example after being replaced by a realtime echo.
     */
    private fun markAttachmentFailed(tempMessageId: String, toastMessage: String = "فشل إرسال المرفق") {
        val index = messages.indexOfFirst { it.id == tempMessageId }
        if (index == -1) return
        messages[index] = messages[index].copy(status = MessageStatus.FAILED)
        persistMessages()
        renderMessages(scrollToBottom = true)
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Throttled server call that marks this chat's incoming messages as read. It runs on
     * Dispatchers.IO and is not awaited.
     */
    private fun markConversationAsRead() {
        val now = System.currentTimeMillis()
        if ((now - lastMarkConversationReadAtMs) < MARK_READ_COOLDOWN_MS) return
        lastMarkConversationReadAtMs = now
        lifecycleScope.launch(Dispatchers.IO) {
            ChatSupabaseClient.markIncomingMessagesAsRead(
                chatId = chatId,
                currentUserId = currentUserId
            )
        }
    }

    /**
     * Unions incoming and current messages by id. Incoming entries win on equal ids, and the
     * result is re-sorted by timestamp. For example, an existing "42" with SENDING status and an
     * incoming "42" with SENT status leave one "42" with SENT status.
     */
    private fun mergeMessages(incomingMessages: List<ChatMessage>) {
        if (incomingMessages.isEmpty()) return
        // Incoming entries come first so they win over existing ones with the same id
        val merged = (incomingMessages + messages)
            .distinctBy { it.id }
            .sortedBy { it.timestamp }
        messages.clear()
        messages.addAll(merged)
    }

    /**
     * Matches a server echo to an optimistic entry by "temp_" id, same sender, receiver and text,
     * and timestamps within 60 s. A match replaces the entry in place; anything else is merged by
     * id.
     */
    private fun mergeRealtimeMessage(incomingMessage: ChatMessage) {
        val optimisticIndex = messages.indexOfFirst { existing ->
            existing.id.startsWith("temp_") &&
                existing.senderId == incomingMessage.senderId &&
                existing.receiverId == incomingMessage.receiverId &&
                existing.message == incomingMessage.message &&
                kotlin.math.abs(existing.timestamp - incomingMessage.timestamp) <= TEMP_MATCH_WINDOW_MS
        }
        if (optimisticIndex != -1) {
            val previous = messages[optimisticIndex]
            // The temp entry's metadata is kept when present because it holds local_uri and other
            // local fields the server row may lack.
            messages[optimisticIndex] = incomingMessage.copy(
                status = MessageStatus.SENT,
                metadata = previous.metadata ?: incomingMessage.metadata
            )
        } else {
            mergeMessages(listOf(incomingMessage))
        }
    }

    /**
     * Voice notes toggle playback, locations open a map, images open the in-app viewer, and
     * anything else goes to an external app. A message with no source does nothing.
     */
    private fun openAttachment(message: ChatMessage) {
        if (message.messageType == MessageType.VOICE) {
            toggleVoicePlayback(message)
            return
        }
        if (message.messageType == MessageType.LOCATION) {
            openSharedLocation(message)
            return
        }
        val source = resolveAttachmentSource(message) ?: return
        if (message.messageType == MessageType.IMAGE) {
            showImagePreview(source)
            return
        }
        // The read grant lets the receiving app open content URIs that this app can read.
        val intent = Intent(Intent.ACTION_VIEW, source.toUri()).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        runCatching { startActivity(intent) }
            .onFailure {
                Toast.makeText(this, "لا يوجد تطبيق قادر على فتح هذا الملف", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Asks for the camera permission only when it is not already granted; the permission callback
     * resumes capture.
     */
    private fun openCameraCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCameraCapture()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Sends a location picked from the intent extras. The flow is the same optimistic SENDING,
     * then SENT or FAILED, pattern used for other messages, without any upload step.
     */
    private fun handlePickedLocation(data: Intent) {
        val lat = data.getDoubleExtra("selected_lat", 0.0)
        val lon = data.getDoubleExtra("selected_lon", 0.0)
        
        // getDoubleExtra returns 0.0 for absent extras, so exactly (0, 0) is taken to mean nothing
        // was selected.
        if (lat == 0.0 && lon == 0.0) {
            Toast.makeText(this, "تعذر تحديد الموقع", Toast.LENGTH_SHORT).show()
            return
        }

        val title = "موقع مشترك"
        val locationMetadata = mapOf(
            "display_name" to title,
            "latitude" to lat.toString(),
            "longitude" to lon.toString()
        )

        val tempMessage = ChatMessage(
            id = "temp_location_${System.currentTimeMillis()}",
            chatId = chatId,
            senderId = currentUserId,
            receiverId = contactId,
            message = title,
            messageType = MessageType.LOCATION,
            status = MessageStatus.SENDING,
            metadata = locationMetadata
        )
        messages.add(tempMessage)
        lastSyncedMessageTimestamp = maxOf(lastSyncedMessageTimestamp, tempMessage.timestamp)
        persistMessages()
        renderMessages(scrollToBottom = true)

        lifecycleScope.launch {
            // A null id means sending failed, and the entry becomes FAILED.
            val sentId = withContext(Dispatchers.IO) {
                sendLocationMessage(lat, lon, title)
            }
            val index = messages.indexOfFirst { it.id == tempMessage.id }
            if (sentId != null && index != -1) {
                messages[index] = tempMessage.copy(id = sentId, status = MessageStatus.SENT)
            } else if (index != -1) {
                messages[index] = tempMessage.copy(status = MessageStatus.FAILED)
            }
            persistMessages()
            renderMessages(scrollToBottom = true)
        }
    }

    /**
     * The intent data is required, and only RESULT_OK sends; a cancelled picker changes nothing.
     */
    private fun handleLocationPickerResult(result: ActivityResult) {
        val data = result.data ?: return
        if (result.resultCode == Activity.RESULT_OK) {
            handlePickedLocation(data)
        }
    }


    /**
     * Starts the recording in the stored mode if the permission was granted. Otherwise it toasts
     * and refreshes the composer buttons.
     */
    private fun handleRecordAudioPermissionResult(granted: Boolean) {
        val startMode = pendingVoiceStartMode
        pendingVoiceStartMode = null
        if (granted && startMode != null) {
            startVoiceRecording(startMode)
        } else {
            Toast.makeText(this, "نحتاج صلاحية الميكروفون لإرسال التسجيلات الصوتية", Toast.LENGTH_SHORT).show()
            updateComposerActions()
        }
    }

    /**
     * Fills the quick-reaction strip. removeAllViews first means calling it again does not
     * duplicate the bubbles.
     */
    private fun populateQuickReactions() {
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
                    // Taps are ignored while the recording composer is visible; insertEmoji checks
                    // the same condition.
                    if (recordingComposerCard.visibility == View.VISIBLE) return@setOnClickListener
                    insertEmoji(emoji)
                }
            }
            quickReactionsContainer.addView(bubble)
        }
    }

    /**
     * Reads the attachment into memory. Images are re-encoded through compressImageAttachment and
     * named with a .jpg suffix; other files pass through unchanged. It returns null when the URI
     * yields no stream.
     */
    private suspend fun prepareAttachmentForUpload(
        uri: Uri,
        displayName: String,
        mimeType: String,
        messageType: MessageType
    ): PreparedAttachment? = withContext(Dispatchers.IO) {
        when {
            messageType == MessageType.IMAGE && mimeType.startsWith("image/") -> {
                // The original bytes are read first so they can be used when compression returns
                // null.
                val originalBytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext null
                val optimizedBytes = compressImageAttachment(uri, mimeType) ?: originalBytes
                PreparedAttachment(
                    displayName = displayName,
                    bytes = optimizedBytes,
                    fileName = displayName.substringBeforeLast('.') + ".jpg",
                    contentType = "image/jpeg",
                    messageType = MessageType.IMAGE
                )
            }
            else -> {
                val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext null
                PreparedAttachment(displayName, displayName, mimeType, bytes, messageType)
            }
        }
    }

    /**
     * Opens the stored coordinates in a map app. If no app handles the geo: URI, it falls back to
     * the Google Maps web search.
     */
    private fun openSharedLocation(message: ChatMessage) {
        val latitude = message.metadata?.get("latitude")?.toDoubleOrNull()
        val longitude = message.metadata?.get("longitude")?.toDoubleOrNull()
        if (latitude == null || longitude == null) {
            Toast.makeText(this, "تعذر فتح الموقع المشترك", Toast.LENGTH_SHORT).show()
            return
        }
        val label = message.metadata?.get("display_name").orEmpty().ifBlank { "الموقع" }
        // The q parameter with a parenthesised label asks map apps to drop a labelled pin at the
        // point.
        val geoUri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude($label)")
        val webUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
        // Falls back to the web map when no app handles the geo: URI
        val opened = runCatching { startActivity(Intent(Intent.ACTION_VIEW, geoUri)) }.isSuccess ||
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, webUri)) }.isSuccess
        if (!opened) {
            Toast.makeText(this, "لا يوجد تطبيق قادر على فتح الموقع", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Writes the whole in-memory list to the cache under this chat id.
     */
    internal fun persistMessages() {
        ChatMessagesCache.saveMessages(this, chatId, messages)
    }

    /**
     * Fetches messages on IO and updates the list, watermark, cache and UI. Errors are logged and
     * toasted, and the refresh spinner is cleared in both cases.
     */
    private fun refreshConversation(forceFull: Boolean) {
        lifecycleScope.launch {
            swipeRefreshLayout.isRefreshing = true
            try {
                val freshMessages = withContext(Dispatchers.IO) {
                    fetchMessages(forceFull)
                }
                // A full refresh, or the first sync (watermark still 0), replaces the list with
                // the fetched messages. Local temp entries that the fetch does not return are
                // therefore no longer in the list.
                if (forceFull || lastSyncedMessageTimestamp == 0L) {
                    messages.clear()
                    messages += freshMessages.sortedBy { it.timestamp }
                } else {
                    mergeMessages(freshMessages)
                }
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

    /**
     * Rebuilds the separator-annotated list and pushes it to the adapter, toggling the empty
     * state. When messages exist the adapter has rows, so the view jumps to the last row.
     */
    internal fun renderMessages(scrollToBottom: Boolean = false) {
        val displayMessages = buildDisplayMessages(messages)
        adapter.updateMessages(displayMessages)
        emptyStateView.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (messages.isEmpty()) View.GONE else View.VISIBLE
        if (messages.isNotEmpty() && (scrollToBottom || adapter.itemCount > 0)) {
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * Stops and frees the recorder and cancels the waveform loop. It returns whether stop()
     * succeeded, and true when nothing was recording. It always clears voiceRecorder and
     * recordingFile.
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
        // MediaRecorder.stop() throws when no valid audio was captured, for example right after
        // start(). That case is returned as false.
        val stopped = runCatching {
            recorder.stop()
            true
        }.getOrElse { false }
        // Each teardown call is wrapped on its own so release() still runs if reset() throws.
        runCatching { recorder.reset() }
        runCatching { recorder.release() }
        if (deleteOutput) {
            file?.delete()
        }
        return stopped
    }

    /**
     * Prefers the provider's MIME type, then the file extension, then a type-based default. For
     * example, "photo.PNG" with no provider type maps through "png" to image/png.
     */
    private fun resolveMimeType(uri: Uri, displayName: String, fallbackType: MessageType): String {
        val contentType = contentResolver.getType(uri)
        if (!contentType.isNullOrBlank()) return contentType
        val extension = displayName.substringAfterLast('.', "")
        val fromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.US))
        return when {
            !fromExtension.isNullOrBlank() -> fromExtension
            fallbackType == MessageType.IMAGE -> "image/jpeg"
            else -> "application/octet-stream"
        }
    }

    /**
     * The first non-blank source wins: fileUrl, then uploaded_url, then local_uri. It returns null
     * when none is set.
     */
    private fun resolveAttachmentSource(message: ChatMessage): String? {
        return message.fileUrl?.takeIf { it.isNotBlank() }
            ?: message.metadata?.get("uploaded_url")?.takeIf { it.isNotBlank() }
            ?: message.metadata?.get("local_uri")?.takeIf { it.isNotBlank() }
    }

    /**
     * Reads the whole URI into memory; any exception or a missing stream gives null.
     */
    internal fun readUriBytes(uriString: String): ByteArray? {
        return runCatching { contentResolver.openInputStream(Uri.parse(uriString))?.use { it.readBytes() } }.getOrNull()
    }

    /**
     * Returns the provider's display name, or an empty string when the query returns no cursor, no
     * row or no such column.
     */
    private fun queryDisplayName(uri: Uri): String {
        val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        cursor?.use {
            val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            return if (it.moveToFirst() && index >= 0) it.getString(index).orEmpty() else ""
        }
        return ""
    }


    /**
     * Resolves a sent text message. It drops the temp entry if the server copy is already listed,
     * otherwise renames it to the server id with SENT status, or marks it FAILED when no id came
     * back.
     */
    private fun resolvePendingMessage(tempMessage: ChatMessage, resolvedMessageId: String?) {
        val tempIndex = messages.indexOfFirst { it.id == tempMessage.id }
        if (resolvedMessageId != null) {
            val resolvedIndex = messages.indexOfFirst { it.id == resolvedMessageId }
            if (resolvedIndex != -1 && tempIndex != -1) {
                messages.removeAt(tempIndex)
            } else if (tempIndex != -1) {
                messages[tempIndex] = tempMessage.copy(
                    id = resolvedMessageId,
                    status = MessageStatus.SENT
                )
            }
        } else if (tempIndex != -1) {
            messages[tempIndex] = tempMessage.copy(status = MessageStatus.FAILED)
        }
        persistMessages()
        renderMessages(scrollToBottom = true)
        if (resolvedMessageId == null) {
            Toast.makeText(this, "فشل إرسال الرسالة", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Switches back to the text input and resets the stop and send buttons to their defaults for
     * the next recording.
     */
    private fun restoreTextComposer() {
        inputCard.isVisible = true
        recordingComposerCard.isVisible = false
        sendRecordingButton.isVisible = false
        stopRecordingButton.isVisible = true
        updateComposerActions()
    }

    /**
     * Re-sends a failed message by type. The failed entry is removed first and a fresh temp entry
     * is created, so the list does not show both. A failed text is put back into the input instead
     * of being resent.
     */
    private fun retryMessage(message: ChatMessage) {
        when {
            message.messageType == MessageType.VOICE -> {
                val draft = buildVoiceDraftFromMessage(message)
                if (draft == null) {
                    Toast.makeText(this, "تعذر تجهيز الرسالة الصوتية للمحاولة", Toast.LENGTH_SHORT).show()
                    return
                }
                messages.removeAll { it.id == message.id }
                persistMessages()
                renderMessages()
                enqueueVoiceMessageUpload(draft)
            }
            message.messageType == MessageType.LOCATION -> {
                val latitude = message.metadata?.get("latitude")?.toDoubleOrNull()
                val longitude = message.metadata?.get("longitude")?.toDoubleOrNull()
                if (latitude == null || longitude == null) {
                    Toast.makeText(this, "تعذر تجهيز الموقع للمحاولة", Toast.LENGTH_SHORT).show()
                    return
                }
                messages.removeAll { it.id == message.id }
                persistMessages()
                renderMessages()
                // Reuses handlePickedLocation by building the same extras the location picker
                // returns.
                handlePickedLocation(Intent().apply {
                    putExtra("selected_lat", latitude)
                    putExtra("selected_lon", longitude)
                })
            }
            // Images and files need their original local URI. If the provider no longer grants
            // access, the new attempt fails in preparation and is marked FAILED.
            message.messageType != MessageType.TEXT -> {
                val localUri = message.metadata?.get("local_uri").orEmpty()
                if (localUri.isBlank()) {
                    Toast.makeText(this, "أعد اختيار المرفق ثم حاول من جديد", Toast.LENGTH_SHORT).show()
                    return
                }
                messages.removeAll { it.id == message.id }
                persistMessages()
                renderMessages()
                handlePickedAttachment(Uri.parse(localUri), message.messageType)
            }
            else -> {
                messages.removeAll { it.id == message.id }
                messageInput.setText(message.message)
                messageInput.setSelection(messageInput.text.length)
                persistMessages()
                renderMessages()
                Toast.makeText(this, "أعدنا الرسالة إلى مربع الكتابة", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Adds a SENDING entry, clears the input, and sends on IO; resolvePendingMessage then settles
     * the entry.
     */
    private fun sendMessage() {
        val messageText = messageInput.text.toString().trim()
        if (messageText.isEmpty() || chatId.isBlank()) return

        val tempMessage = ChatMessage(
            id = "temp_${System.currentTimeMillis()}",
            chatId = chatId,
            senderId = currentUserId,
            receiverId = contactId,
            message = messageText,
            status = MessageStatus.SENDING
        )

        messages.add(tempMessage)
        lastSyncedMessageTimestamp = maxOf(lastSyncedMessageTimestamp, tempMessage.timestamp)
        persistMessages()
        renderMessages(scrollToBottom = true)
        // The input is cleared after the entry is added. updateComposerActions then swaps the send
        // button back to the record button.
        messageInput.text.clear()
        updateComposerActions()

        lifecycleScope.launch {
            val resolvedMessageId = withContext(Dispatchers.IO) { sendTextMessageForId(messageText) }
            resolvePendingMessage(tempMessage, resolvedMessageId)
        }
    }

    /**
     * Clears the draft before restoring the composer so it cannot be sent twice, then starts the
     * upload.
     */
    private fun sendReadyVoiceDraft() {
        val draft = voiceDraft ?: return
        voiceDraft = null
        restoreTextComposer()
        enqueueVoiceMessageUpload(draft)
    }

    private fun setupListeners() {
        messageInput.addTextChangedListener(SimpleTextWatcher { updateComposerActions() })
        // The keyboard's send action sends only while the text composer is showing.
        messageInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND && !recordingComposerCard.isVisible) {
                sendMessage()
                true
            } else {
                false
            }
        }
        sendButton.setOnClickListener { sendMessage() }
        attachButton.setOnClickListener {
            if (!recordingComposerCard.isVisible) showAttachmentOptions()
        }
        emojiButton.setOnClickListener { if (!recordingComposerCard.isVisible) showEmojiPicker() }
        // Pull-to-refresh always reloads the full conversation.
        swipeRefreshLayout.setOnRefreshListener { refreshConversation(forceFull = true) }
        cancelRecordingButton.setOnClickListener {
            cancelVoiceComposer(true)
        }
        // While recording, this stops into a reviewable draft. Otherwise it closes the composer
        // and drops the draft without deleting its file.
        stopRecordingButton.setOnClickListener {
            if (isVoiceRecordingActive()) {
                stopVoiceRecording(sendAfterStop = false)
            } else {
                cancelVoiceComposer(false)
            }
        }
        sendRecordingButton.setOnClickListener { sendReadyVoiceDraft() }

        recordButton.setOnClickListener {
            // In quick recording mode the touch handler drives recording instead of taps
            if (!quickRecordingMode) {
                startVoiceRecording(VoiceStartMode.TAP)
            }
        }

        // Returning true consumes the long press so no click fires afterwards. HOLD mode makes the
        // touch handler send on release.
        recordButton.setOnLongClickListener {
            startVoiceRecording(VoiceStartMode.HOLD)
            true
        }

        recordButton.setOnTouchListener { _, event ->
            handleRecordButtonTouch(event)
        }
    }

    /**
     * The adapter receives currentUserId at construction, so onCreate reads the user id before
     * calling this. stackFromEnd anchors short conversations to the bottom.
     */
    private fun setupRecyclerView() {
        adapter = ChatMessageAdapter(
            emptyList(),
            currentUserId,
            { message -> showMessageOptionsDialog(message) },
            { message -> openAttachment(message) }
        )

        val layoutManager = LinearLayoutManager(this).apply {
            stackFromEnd = true
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(MessageItemDecoration())
    }

    /**
     * Binds the views and fills the header. The contact fields must already be read from the
     * intent, which onCreate does first.
     */
    private fun setupViews() {
        recyclerView = findViewById(R.id.recyclerView)
        messageInput = findViewById(R.id.messageInput)
        sendButton = findViewById(R.id.sendButton)
        recordButton = findViewById(R.id.recordButton)
        attachButton = findViewById(R.id.attachButton)
        emojiButton = findViewById(R.id.emojiButton)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        contactName = findViewById(R.id.contactName)
        contactStatus = findViewById(R.id.contactStatus)
        chatSignalText = findViewById(R.id.chatSignalText)
        contactImage = findViewById(R.id.contactImage)
        emptyStateView = findViewById(R.id.emptyStateView)
        quickReactionsContainer = findViewById(R.id.quickReactionsContainer)
        inputCard = findViewById(R.id.inputCard)
        recordingComposerCard = findViewById(R.id.recordingComposerCard)
        recordingWaveform = findViewById(R.id.recordingWaveform)
        recordingStatusText = findViewById(R.id.recordingStatusText)
        recordingTimeText = findViewById(R.id.recordingTimeText)
        cancelRecordingButton = findViewById(R.id.cancelRecordingButton)
        stopRecordingButton = findViewById(R.id.stopRecordingButton)
        sendRecordingButton = findViewById(R.id.sendRecordingButton)

        contactName.text = contactNameStr
        // This label shows until the realtime subscription reports its first status.
        chatSignalText.text = "جاري الربط"
        // Idle waveform with the default progress
        recordingWaveform.setWaveform(
            waveform = ChatVoiceUiHelper.parseWaveform(null),
            activeColor = ContextCompat.getColor(this, R.color.chat_primary),
            inactiveColor = ContextCompat.getColor(this, R.color.chat_primary_soft)
        )
        // Loads the contact photo cropped to a circle, or shows the default avatar when no photo
        // URL was passed.
        if (contactPhoto.isNotBlank()) {
            Glide.with(this)
                .load(contactPhoto)
                .transform(CircleCrop())
                .placeholder(R.drawable.accountdrawer)
                .into(contactImage)
        } else {
            contactImage.setImageResource(R.drawable.accountdrawer)
        }

        findViewById<View>(R.id.backButton).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        chatSignalText.setOnClickListener {
            showConversationInsights()
        }
    }

    /**
     * Bottom sheet offering gallery, camera, file and location attachments. Each choice dismisses
     * the sheet before launching its flow.
     */
    private fun showAttachmentOptions() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.sheet_chat_attachment_options, null)

        view.findViewById<View>(R.id.imageOptionCard).setOnClickListener {
            dialog.dismiss()
            imagePickerLauncher.launch("image/*")
        }
        view.findViewById<View>(R.id.cameraOptionCard).setOnClickListener {
            dialog.dismiss()
            openCameraCapture()
        }
        view.findViewById<View>(R.id.fileOptionCard).setOnClickListener {
            dialog.dismiss()
            filePickerLauncher.launch(arrayOf("*/*"))
        }
        view.findViewById<View>(R.id.locationOptionCard).setOnClickListener {
            dialog.dismiss()
            // The picker activity is expected to return "selected_lat" and "selected_lon" extras,
            // which handlePickedLocation reads.
            locationPickerLauncher.launch(Intent(this, ManualLocationActivity::class.java))
        }
        view.findViewById<TextView>(R.id.cancelAttachmentButton).setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Dialog with the realtime or fallback state, local counts and up to 25 lines of recent debug
     * logs. The whole text can be copied.
     */
    private fun showConversationInsights() {
        val recentLogs = ChatDebugLogger.getRecentLogs(this)
            .lineSequence()
            .take(25)
            .joinToString(separator = "\n")
            .ifBlank { "لا توجد لوغات بعد." }

        // Date separator rows are not real messages
        val localMessageCount = messages.count { !it.id.startsWith("date_") }
        // Anything that is not TEXT counts, including voice notes and locations.
        val attachmentCount = messages.count { it.messageType != MessageType.TEXT }
        val signalText = buildString {
            append("الحالة الحالية: ")
            append(if (isRealtimeConnected) "اتصال مباشر" else "مزامنة احتياطية")
            append("\n")
            append("عدد الرسائل المحلية: $localMessageCount")
            append("\n")
            append("عدد المرفقات: $attachmentCount")
            append("\n\n")
            append(recentLogs)
        }

        AlertDialog.Builder(this)
            .setTitle("تفاصيل المحادثة")
            .setMessage(signalText)
            .setPositiveButton("نسخ اللوغ") { _, _ ->
                copyText(signalText, "تم نسخ تفاصيل المحادثة")
            }
            .setNegativeButton("إغلاق", null)
            .show()
    }

    /**
     * Fills the emoji sheet with one section per catalog entry; tiles insert without closing the
     * sheet.
     */
    private fun showEmojiPicker() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.sheet_chat_emoji_picker, null)
        val sectionsContainer = view.findViewById<LinearLayout>(R.id.emojiSectionsContainer)
        val closeButton = view.findViewById<ImageButton>(R.id.closeEmojiButton)

        ChatEmojiCatalog.sections.forEach { section ->
            sectionsContainer.addView(buildEmojiSection(section.title, section.emojis))
        }

        closeButton.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Full-screen zoomable image viewer. Both the close button and a tap on the image dismiss it.
     */
    private fun showImagePreview(source: String) {
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val root = FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
        }

        val imageView = PhotoView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Pinch zoom is allowed up to 5x.
            maximumScale = 5f
        }

        val closeButton = ImageButton(this).apply {
            layoutParams = FrameLayout.LayoutParams(dp(44), dp(44), Gravity.TOP or Gravity.END).apply {
                topMargin = dp(24)
                marginEnd = dp(20)
            }
            background = ContextCompat.getDrawable(this@ChatConversationActivity, R.drawable.bg_chat_action)
            setImageResource(R.drawable.ic_close)
            imageTintList = ContextCompat.getColorStateList(this@ChatConversationActivity, R.color.chat_text_primary)
            setOnClickListener { dialog.dismiss() }
        }

        root.addView(imageView)
        root.addView(closeButton)
        dialog.setContentView(root)

        Glide.with(this)
            .load(source)
            .placeholder(R.drawable.placeholder_image)
            .into(imageView)

        imageView.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Builds the options for a message. The selected label is matched back by exact string, so a
     * label changed in the list must also be changed in the when branches.
     */
    private fun showMessageOptionsDialog(message: ChatMessage) {
        // Separator rows have no options.
        if (message.id.startsWith("date_")) return

        val options = mutableListOf<String>()

        // "Open" is offered for non-text messages with a resolvable source, and for locations,
        // which use metadata coordinates instead.
        if (message.messageType != MessageType.TEXT && (resolveAttachmentSource(message) != null || message.messageType == MessageType.LOCATION)) {
            options.add("فتح المرفق")
        }

        options.add("نسخ")

        // Only the sender's own messages can be deleted.
        if (message.senderId == currentUserId) {
            options.add("حذف")
        }

        // Retry appears only for FAILED messages.
        if (message.status == MessageStatus.FAILED) {
            options.add("إعادة المحاولة")
        }

        AlertDialog.Builder(this)
            .setTitle("خيارات الرسالة")
            .setItems(options.toTypedArray()) { _, which ->
                when (options[which]) {
                    "فتح المرفق" -> openAttachment(message)
                    "نسخ" -> {
                        // The text is trimmed. If it is blank, the type's fallback text plus the
                        // resolved source is copied instead.
                        val textToCopy = message.message.trim()
                            .ifBlank { "${message.messageType.getFallbackText()}\n${resolveAttachmentSource(message).orEmpty()}".trim() }

                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("message", textToCopy))
                        Toast.makeText(this, "تم نسخ الرسالة", Toast.LENGTH_SHORT).show()
                    }
                    "حذف" -> {
                        // Asks for confirmation first; confirming deletes it on the server, then here.
                        AlertDialog.Builder(this)
                            .setTitle("حذف الرسالة")
                            .setMessage("هل تريد حذف هذه الرسالة؟")
                            .setPositiveButton("حذف") { _, _ ->
                                lifecycleScope.launch { deleteMessageAndRender(message) }
                                // The confirmation toast is shown right after the coroutine is
                                // launched, not after the deletion finishes.
                                Toast.makeText(this, "تم حذف الرسالة", Toast.LENGTH_SHORT).show()
                            }
                            .setNegativeButton("إلغاء", null)
                            .show()
                    }
                    // retryMessage re-sends every kind (voice, location, attachment); a text goes
                    // back to the input.
                    "إعادة المحاولة" -> retryMessage(message)
                }
            }
            .setNegativeButton("إلغاء", null)
            .show()
    }

    /**
     * Switches the composer area to recording mode and shows the given status, elapsed time,
     * waveform and the allowed stop and send actions.
     */
    private fun showRecordingComposer(
        status: String,
        durationMs: Long,
        waveform: List<Int>,
        canStop: Boolean,
        canSend: Boolean
    ) {
        inputCard.visibility = View.GONE
        recordingComposerCard.visibility = View.VISIBLE
        recordingStatusText.text = status
        recordingTimeText.text = ChatVoiceUiHelper.formatDuration(durationMs)
        stopRecordingButton.visibility = if (canStop) View.VISIBLE else View.GONE
        sendRecordingButton.visibility = if (canSend) View.VISIBLE else View.GONE
        recordingWaveform.setWaveform(
            waveform = waveform,
            activeColor = ContextCompat.getColor(this, R.color.chat_primary),
            inactiveColor = ContextCompat.getColor(this, R.color.chat_primary_soft)
        )
    }

    // Runs the action picked from the message options dialog
    private fun messageOptionClickListener(options: List<String>, message: ChatMessage) =
        DialogInterface.OnClickListener { _, which ->
            when (options[which]) {
                "فتح المرفق" -> openAttachment(message)
                "حذف" -> deleteMessage(message)
                "نسخ" -> copyText(message.message, "تم نسخ الرسالة")
                "إعادة المحاولة" -> retryMessage(message)
            }
        }

    /**
     * Replaces any existing subscription with one for INSERT events on chat_messages filtered to
     * this chat id. Status callbacks switch the flag that pauses the polling loop.
     */
    private fun startRealtimeSubscription() {
        if (chatId.isBlank()) {
            return
        }

        // Releasing first means a repeated onStart does not leave two subscriptions delivering the
        // same rows.
        realtimeSubscription?.release()
        updateRealtimeState(false, "جاري الربط")
        realtimeSubscription = ChatRealtimeSubscription(
            context = this,
            config = ChatRealtimeConfig(
                topic = "chat-room-$chatId",
                table = "chat_messages",
                event = "INSERT",
                filter = "chat_id=eq.$chatId"
            ),
            logTag = "ChatRealtimeUi",
            onMessage = { record ->
                handleRealtimeMessage(record)
            },
            onStatusChanged = { connected ->
                updateRealtimeState(connected, if (connected) "مباشر" else "احتياطي")
            }
        ).also { it.start() }
    }

    /**
     * Starts a recording, or defers it behind the microphone permission. It stops any playback,
     * discards any earlier draft, configures the recorder and starts the live waveform loop.
     */
    private fun startVoiceRecording(startMode: VoiceStartMode) {
        if (chatId.isBlank()) {
            Toast.makeText(this, "تعذر تحديد المحادثة الحالية", Toast.LENGTH_SHORT).show()
            return
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            pendingVoiceStartMode = startMode
            recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }

        stopVoicePlayback()
        // Clears earlier recorder and draft state and deletes its file, while keeping the UI
        // closed because the recording composer is shown below.
        cancelVoiceComposer(deleteOutput = true, keepUiClosed = true)

        val outputFile = File(cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        // API 31 added the Context-taking constructor; older versions use the deprecated
        // no-argument one.
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(this)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }

        // MediaRecorder needs this order: source, then format, then encoder and its parameters,
        // then output file, then prepare, then start. Any failure releases the recorder and leaves
        // no recording state set.
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setAudioChannels(1)
            // Mono AAC at 128 kbps and 44.1 kHz in an MPEG-4 container, matching the audio/mp4
            // content type and the .m4a file name.
            mediaRecorder.setAudioEncodingBitRate(128000)
            mediaRecorder.setAudioSamplingRate(44100)
            mediaRecorder.setOutputFile(outputFile.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (_: Throwable) {
            runCatching { mediaRecorder.release() }
            Toast.makeText(this, "تعذر بدء التسجيل الصوتي", Toast.LENGTH_SHORT).show()
            updateComposerActions()
            return
        }

        voiceRecorder = mediaRecorder
        recordingFile = outputFile
        recordingStartedAt = System.currentTimeMillis()
        // HOLD hides the stop button and labels the composer for send-on-release; TAP keeps the
        // stop button.
        quickRecordingMode = startMode == VoiceStartMode.HOLD
        voiceDraft = null
        liveRecordingSamples.clear()
        // Seeds one silent sample so the waveform has something to draw before the first tick.
        liveRecordingSamples += ChatVoiceUiHelper.amplitudeToLevel(0)
        showRecordingComposer(
            status = if (quickRecordingMode) "حرر للإرسال" else "جاري تسجيل الرسالة الصوتية",
            durationMs = 0L,
            waveform = ChatVoiceUiHelper.compactWaveform(liveRecordingSamples),
            canStop = !quickRecordingMode,
            canSend = false
        )
        startRecordingWaveformLoop()
        updateComposerActions()
        ChatDebugLogger.log(this, "ChatVoice", "Voice recording started mode=$startMode")
    }

    /**
     * While the recorder exists, it samples amplitude, updates the timer and redraws the waveform
     * every 85 ms. The loop ends once releaseVoiceRecorder nulls voiceRecorder or cancels the job.
     */
    private fun startRecordingWaveformLoop() {
        voiceRecordingJob?.cancel()
        voiceRecordingJob = lifecycleScope.launch {
            while (isActive && isVoiceRecordingActive()) {
                // maxAmplitude reports the peak since the previous call. A throw or a missing
                // recorder counts as silence.
                val amplitude = runCatching { voiceRecorder?.maxAmplitude ?: 0 }.getOrDefault(0)
                liveRecordingSamples += ChatVoiceUiHelper.amplitudeToLevel(amplitude)
                val elapsedMs = System.currentTimeMillis() - recordingStartedAt
                recordingTimeText.text = ChatVoiceUiHelper.formatDuration(elapsedMs)
                recordingWaveform.setWaveform(
                    waveform = ChatVoiceUiHelper.compactWaveform(liveRecordingSamples),
                    activeColor = ContextCompat.getColor(this@ChatConversationActivity, R.color.chat_primary),
                    inactiveColor = ContextCompat.getColor(this@ChatConversationActivity, R.color.chat_primary_soft)
                )
                delay(VOICE_SAMPLE_INTERVAL_MS)
            }
        }
    }

    /**
     * Every 12 s, while realtime is disconnected, fetches new messages and merges them. Failures
     * are logged and the loop continues. The loop ends when the job is cancelled in onStop or the
     * lifecycle scope ends.
     */
    private fun startSyncLoop() {
        syncJob?.cancel()
        syncJob = lifecycleScope.launch {
            while (isActive) {
                delay(FALLBACK_SYNC_DELAY_MS)
                if (isRealtimeConnected) {
                    continue
                }

                runCatching {
                    val newMessages = withContext(Dispatchers.IO) {
                        fetchNewMessages()
                    }

                    if (newMessages.isNotEmpty()) {
                        mergeMessages(newMessages)
                        lastSyncedMessageTimestamp = messages.maxOfOrNull { it.timestamp } ?: lastSyncedMessageTimestamp
                        persistMessages()
                        renderMessages(scrollToBottom = true)
                        // الشات مفتوح فنعد الرسائل الجديدة مقروءة فوراً
                        markConversationAsRead()
                    }
                }.onFailure {
                    ChatDebugLogger.log(this@ChatConversationActivity, "ChatConversation", "Fallback sync failed", it)
                }
            }
        }
    }


    /**
     * Cancels the progress job, releases the player and clears the adapter's playback state. Safe
     * to call repeatedly because every step tolerates nothing playing.
     */
    internal fun stopVoicePlayback() {
        voicePlaybackJob?.cancel()
        voicePlaybackJob = null

        voicePlayer?.let { player ->
            runCatching {
                player.release()
            }
        }

        voicePlayer = null
        playingVoiceMessageId = null
        adapter.clearVoicePlaybackState()
    }

    /**
     * Finishes the recording into a draft, or discards it if stopping failed, the file is missing,
     * or it is shorter than MIN_RECORDING_DURATION_MS. With sendAfterStop the draft is sent at
     * once.
     */
    private fun stopVoiceRecording(sendAfterStop: Boolean) {
        // File, duration and samples are captured before releaseVoiceRecorder clears recordingFile
        // and cancels the sampling loop.
        val file = recordingFile
        val durationMs = System.currentTimeMillis() - recordingStartedAt
        val waveform = ChatVoiceUiHelper.compactWaveform(liveRecordingSamples)
        val stopped = releaseVoiceRecorder(false)
        quickRecordingMode = false

        if (!stopped || file == null || !file.exists()) {
            cancelVoiceComposer(true)
            Toast.makeText(
                this,
                "تعذر حفظ التسجيل الصوتي",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (durationMs < MIN_RECORDING_DURATION_MS) {
            cancelVoiceComposer(true)
            Toast.makeText(
                this,
                "التسجيل قصير جداً",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val localUri = Uri.fromFile(file).toString()
        val fileName = file.name

        voiceDraft = VoiceDraft(
            localUri = localUri,
            fileName = fileName,
            contentType = "audio/mp4",
            durationMs = durationMs,
            waveform = waveform
        )

        // The stop button is hidden and send is enabled, so a TAP recording waits here for the
        // user's choice.
        showRecordingComposer(
            status = if (sendAfterStop) {
                "جاري تجهيز الرسالة الصوتية"
            } else {
                "تسجيل جاهز للإرسال"
            },
            durationMs = durationMs,
            waveform = waveform,
            canStop = false,
            canSend = true
        )
        updateComposerActions()

        if (sendAfterStop) {
            sendReadyVoiceDraft()
        }
    }

    /**
     * Tapping the playing message stops it. Tapping another one stops the current player and
     * starts a new ExoPlayer that streams the resolved source through the shared OkHttp client.
     */
    private fun toggleVoicePlayback(message: ChatMessage) {
        val source = resolveAttachmentSource(message)

        if (source.isNullOrBlank()) {
            Toast.makeText(
                this,
                "تعذر الوصول إلى الرسالة الصوتية",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (playingVoiceMessageId == message.id) {
            stopVoicePlayback()
            return
        }

        stopVoicePlayback()

        // A fresh player is built for each playback; stopVoicePlayback releases the previous one.
        val player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    OkHttpDataSource.Factory(voiceStreamClient)
                )
            )
            .build()

        voicePlayer = player
        playingVoiceMessageId = message.id
        player.repeatMode = Player.REPEAT_MODE_OFF

        player.addListener(VoicePlaybackListener(message, player, this))

        // setMediaItem, prepare and playWhenReady are wrapped together; a throw undoes the player
        // state and toasts.
        val started = runCatching {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(source)))
            player.prepare()
            player.playWhenReady = true
        }

        if (started.isFailure) {
            stopVoicePlayback()
            Toast.makeText(
                this,
                "تعذر تشغيل الرسالة الصوتية",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Shows send only with non-blank text outside recording and record only with an empty input.
     * It disables attach and emoji while the recording composer is visible.
     */
    private fun updateComposerActions() {
        val hasText = messageInput.text?.toString()?.trim()?.isNotEmpty() == true
        val isRecording = recordingComposerCard.isVisible

        sendButton.isVisible = hasText && !isRecording
        sendButton.isEnabled = hasText

        recordButton.isVisible = !isRecording && !hasText
        attachButton.isEnabled = !isRecording
        emojiButton.isEnabled = !isRecording
    }

    /**
     * The single place that changes isRealtimeConnected; it also updates the header labels.
     */
    private fun updateRealtimeState(connected: Boolean, label: String) {
        isRealtimeConnected = connected
        chatSignalText.text = label
        contactStatus.text = if (connected) "متصل الآن" else "غير متصل"
    }

    /**
     * Reads the conversation and user ids before building views and the adapter, shows cached
     * messages, then starts a full refresh. Realtime and polling start later in onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_conversation)
        ApiRequestMetrics.enterScreen("ChatConversationActivity")

        chatId = intent.getStringExtra("chat_id") ?: ""
        contactId = intent.getIntExtra("contact_id", 0)
        contactNameStr = intent.getStringExtra("contact_name") ?: ""
        contactPhoto = intent.getStringExtra("contact_photo") ?: ""

        // A missing user id leaves currentUserId at 0.
        val prefs = getSharedPreferences("user_session", MODE_PRIVATE)
        currentUserId = prefs.getInt("user_id", 0)

        setupViews()
        setupRecyclerView()
        setupListeners()
        populateQuickReactions()
        loadCachedMessages()
        // The full refresh replaces the cached list once the fetch succeeds; on failure the cached
        // list stays.
        refreshConversation(forceFull = true)
        updateComposerActions()
        ChatNotificationHelper.requestPermissionIfNeeded(this)
        ChatNotificationScheduler.schedule(this)
    }

    /**
     * Closes the shared websocket, then stops any recording (keeping its file) and any playback.
     */
    override fun onDestroy() {
        ChatSupabaseClient.closeWebSocket()
        super.onDestroy()
        releaseVoiceRecorder(false)
        voiceRecordingJob?.cancel()
        voiceRecordingJob = null
        stopVoicePlayback()
    }

    /**
     * Marks this chat as the open conversation and starts realtime and the fallback polling, which
     * onStop stops again.
     */
    override fun onStart() {
        super.onStart()
        ApiRequestMetrics.enterScreen("ChatConversationActivity")
        ChatNotificationHelper.markOpenConversation(this, chatId)
        ChatNotificationScheduler.schedule(this)
        startRealtimeSubscription()
        startSyncLoop()
    }

    /**
     * Clears the open-conversation mark, stops polling, realtime and playback, and sets the header
     * to the stopped state, which also resets isRealtimeConnected.
     */
    override fun onStop() {
        ApiRequestMetrics.logSummary("ChatConversationActivity")
        super.onStop()
        ChatNotificationHelper.markOpenConversation(this, null)
        syncJob?.cancel()
        syncJob = null
        realtimeSubscription?.release()
        realtimeSubscription = null
        stopVoicePlayback()
        updateRealtimeState(false, "متوقفة")
    }
}
