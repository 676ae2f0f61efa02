package com.telteza.beyondmart

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaRecorder
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatConversationActivity : AppCompatActivity() {
    private val messages = mutableListOf<ChatMessage>()
    private lateinit var adapter: ChatMessageAdapter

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

    private var chatId: String = ""
    private var playingVoiceMessageId: String? = null
    private var realtimeSubscription: ChatRealtimeSubscription? = null
    private var isRealtimeConnected = false
    private var lastSyncedMessageTimestamp = 0L
    private var currentUserId = 0
    private var contactId = 0
    private var contactNameStr = ""
    private var contactPhoto = ""
    private var syncJob: Job? = null
    private var voicePlayer: ExoPlayer? = null
    private var voicePlaybackJob: Job? = null
    private var pendingCameraUri: Uri? = null
    private var pendingVoiceStartMode: VoiceStartMode? = null
    private var lastMarkConversationReadAtMs = 0L
    private var voiceRecorder: MediaRecorder? = null
    private var voiceRecordingJob: Job? = null
    private var recordingFile: File? = null
    private var recordingStartedAt = 0L
    private var quickRecordingMode = false
    private val liveRecordingSamples = mutableListOf<Int>()
    private val voiceStreamClient by lazy { VoiceStreamClient() }

    private var voiceDraft: VoiceDraft? = null

    enum class VoiceStartMode {
        TAP,
        HOLD
    }

    companion object {
        private const val FALLBACK_SYNC_DELAY_MS = 12_000L
        private const val MARK_READ_COOLDOWN_MS = 2_500L
        private const val TEMP_MATCH_WINDOW_MS = 60_000L
        /**
         * 12 * 1024 * 1024 = 12,582,912 bytes.
         */
        private const val MAX_ATTACHMENT_BYTES = 12 * 1024 * 1024
        /**
         * Recordings shorter than this are treated as too short to keep.
         */
        private const val MIN_VOICE_RECORDING_MS = 650L
        private const val VOICE_SAMPLE_INTERVAL_MS = 85L
        private const val MAX_IMAGE_DIMENSION = 1_600
    }

    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> if (uri != null) handlePickedAttachment(uri, MessageType.IMAGE) }

    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri -> if (uri != null) handlePickedAttachment(uri, MessageType.FILE) }

    private val cameraCaptureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        val capturedUri = pendingCameraUri
        // The pending URI is cleared before use, so a later capture result cannot pick up a stale
        // target.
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

    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            launchCameraCapture()
        } else {
            // The pending URI is cleared on denial so that the next camera request starts from a
            // clean state.
            pendingCameraUri = null
            Toast.makeText(this, "نحتاج إذن الكاميرا لالتقاط صورة", Toast.LENGTH_SHORT).show()
        }
    }

    private val locationPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleLocationPickerResult(result)
    }

    private val recordAudioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted: Boolean ->
        handleRecordAudioPermissionResult(granted)
    }

    private fun buildDisplayMessages(source: List<ChatMessage>): List<ChatMessage> {
        val items = mutableListOf<ChatMessage>()
        var lastDay: String? = null
        // Locale.US keeps the digits ASCII, so day keys and separator ids stay stable. The day
        // boundary follows the device's default time zone.
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // A date separator item precedes the first message of each day
        source.sortedBy { it.timestamp }.forEach { message ->
            val dayKey = dayFormat.format(Date(message.timestamp))
            if (dayKey != lastDay) {
                // The separator takes the timestamp of the first message of its day, and its id is
                // unique per day, for example "date_2024-03-05".
                items += ChatMessage(
                    id = "date_$dayKey",
                    chatId = chatId,
                    senderId = currentUserId,
                    receiverId = contactId,
                    text = dayKey,
                    timestamp = message.timestamp
                )
                lastDay = dayKey
            }
            items += message
        }

        return items
    }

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

            val recyclerView = GridLayout(this@ChatConversationActivity).apply {
                columnCount = 6
                // Rounds up to whole rows. For example, 13 emojis give (13 + 5) / 6 = 3 rows, and
                // an empty list gives 0.
                rowCount = (sectionEmojis.size + 5) / 6
                useDefaultMargins = true
            }
            sectionEmojis.forEachIndexed { _, emoji ->
                recyclerView.addView(TextView(this@ChatConversationActivity).apply {
                    text = emoji
                    gravity = android.view.Gravity.CENTER
                    textSize = 25f
                    minWidth = dp(46)
                    minHeight = dp(46)
                    background = ContextCompat.getDrawable(
                        this@ChatConversationActivity,
                        R.drawable.bg_chat_emoji_tile
                    )
                    setOnClickListener {
                        insertEmoji(emoji)
                    }
                })
            }
            addView(recyclerView)
        }
    }

    private fun buildVoiceDraftFromMessage(message: ChatMessage): VoiceDraft? {
        val localUri = message.metadata?.get("local_uri").orEmpty()
        // A voice draft can only be rebuilt from a local recording, so a message without one
        // returns null.
        if (localUri.isBlank()) return null

        val lastPathSegment = Uri.parse(localUri).lastPathSegment.orEmpty()
        return VoiceDraft(
            localUri,
            lastPathSegment.ifBlank { "voice_retry_${System.currentTimeMillis()}.m4a" },
            message.metadata?.get("mime_type").orEmpty().ifBlank { "audio/mp4" },
            message.metadata?.get("voice_duration_ms")?.toLongOrNull()?.coerceAtLeast(0L) ?: 0L,
            ChatVoiceUiHelper.parseWaveform(message.metadata?.get("voice_waveform"))
        )
    }

    private fun cancelVoiceComposer(deleteOutput: Boolean, keepUiClosed: Boolean = false) {
        // The recorder is released before its output file is deleted, so no open writer is left on
        // a removed file.
        releaseVoiceRecorder(deleteOutput)
        if (deleteOutput) {
            voiceDraft?.localUri?.let { localUri ->
                runCatching {
                    // Only file-path URIs map to a real file. When the path is empty the delete
                    // fails without effect, and runCatching swallows any exception.
                    File(Uri.parse(localUri).path.orEmpty()).delete()
                }
            }
        }
        // The draft is cleared after the deletion because the deletion reads its local URI.
        voiceDraft = null
        quickRecordingMode = false
        if (!keepUiClosed) {
            restoreTextComposer()
        }
    }

    private fun compressImageAttachment(uri: Uri, mimeType: String): ByteArray? {
        // This pass reads only the width and height. No pixels are allocated, so huge images are
        // never fully decoded here.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, bounds)
        }

        // Power-of-two downsampling until both sides fit within MAX_IMAGE_DIMENSION
        var sampleSize = 1
        // Halves the decode scale until both sides fit. Example: 4000x3000 needs 4 (1000x750),
        // because 2 still leaves 2000x1500. If the bounds pass could not read the image, the loop
        // ends at 1.
        while (bounds.outWidth / sampleSize > MAX_IMAGE_DIMENSION ||
            bounds.outHeight / sampleSize > MAX_IMAGE_DIMENSION
        ) {
            sampleSize *= 2
        }

        val decodeOptions = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
        }
        // The stream is opened a second time because the bounds pass consumed the first one.
        // Returns null when the image cannot be decoded.
        val bitmap = contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, decodeOptions)
        } ?: return null

        val targetFormat = if (mimeType.contains("png", ignoreCase = true)) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        // PNG is lossless, so the quality argument only affects JPEG output.
        val quality = if (targetFormat == Bitmap.CompressFormat.PNG) 100 else 82
        return ByteArrayOutputStream().use { output ->
            bitmap.compress(targetFormat, quality, output)
            // The bitmap is recycled only after compress has written into the buffer, so the
            // returned bytes stay valid.
            bitmap.recycle()
            output.toByteArray()
        }
    }

    private fun copyText(text: String, successMessage: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("chat_text", text))
        Toast.makeText(this, successMessage, Toast.LENGTH_SHORT).show()
    }

    private fun deleteMessage(message: ChatMessage) {
        AlertDialog.Builder(this)
            .setTitle("حذف الرسالة")
            .setMessage("هل تريد حذف هذه الرسالة؟")
            .setPositiveButton("نعم") { _, _ ->
                lifecycleScope.launch {
                    // This step changes only the in-memory list. notifyDataSetChanged then redraws
                    // every row.
                    messages.remove(message)
                    adapter.notifyDataSetChanged()
                }
            }
            .setNegativeButton("لا", null)
            .show()
    }

    private fun dp(value: Int): Int {
        // The result is truncated, not rounded. For example, 46dp at density 2.625 gives 120.75,
        // which becomes 120 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            resources.displayMetrics
        ).toInt()
    }
}
