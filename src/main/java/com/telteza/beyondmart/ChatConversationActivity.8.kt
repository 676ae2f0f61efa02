package com.telteza.beyondmart

import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.android.material.card.MaterialCardView
import java.io.File
import kotlinx.coroutines.Job

class ChatConversationActivity : AppCompatActivity() {

    companion object {
        /**
         * Shortest recording kept as a draft, in milliseconds.
         */
        private const val MIN_RECORDING_DURATION_MS = 650L
    }

    enum class VoiceStartMode {
        TAP,
        HOLD
    }

    data class PreparedAttachment(
        val displayName: String,
        val fileName: String,
        val contentType: String,
        val bytes: ByteArray,
        val messageType: MessageType
    )

    /**
     * A finished recording waiting to be sent, with its measured length and compact waveform.
     */
    data class VoiceDraft(
        val localUri: String,
        val fileName: String,
        val contentType: String,
        val durationMs: Long,
        val waveform: List<Int>
    )

    // ── الحقول الرئيسية ──
    private var chatId: String = ""
    private var contactId: Int = 0
    private var currentUserId: Int = 0
    private var contactNameStr: String = ""
    private var contactPhoto: String = ""

    private lateinit var adapter: ChatMessageAdapter
    private lateinit var messageInput: EditText
    private lateinit var sendButton: ImageButton
    private lateinit var chatSignalText: TextView
    private lateinit var contactStatus: TextView

    private var syncJob: Job? = null
    private var realtimeSubscription: ChatRealtimeSubscription? = null
    private var isRealtimeConnected: Boolean = false
    private lateinit var recordingComposerCard: MaterialCardView
    private lateinit var emojiButton: ImageButton
    private lateinit var attachButton: ImageButton
    private lateinit var recordButton: ImageButton

    private var voiceRecordingJob: Job? = null
    private var voicePlaybackJob: Job? = null
    private var voicePlayer: ExoPlayer? = null
    private var playingVoiceMessageId: String? = null

    // ── تسجيل صوتي ──
    private var recordingFile: File? = null
    private var recordingStartedAt = 0L
    private val liveRecordingSamples = mutableListOf<Int>()
    private var quickRecordingMode = false
    private var voiceDraft: VoiceDraft? = null

    private fun stopVoicePlayback() {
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

    private fun stopVoiceRecording(sendAfterStop: Boolean) {
        val file = recordingFile
        // Length is measured before the recorder is released, so it ends at the stop request
        // rather than after teardown.
        val durationMs = System.currentTimeMillis() - recordingStartedAt
        val waveform = ChatVoiceUiHelper.compactWaveform(liveRecordingSamples)
        val stopped = releaseVoiceRecorder(false)
        quickRecordingMode = false

        // A failed stop, a null file or a file missing on disk all discard the composer instead of
        // keeping an unplayable draft.
        if (!stopped || file == null || !file.exists()) {
            cancelVoiceComposer(true)
            Toast.makeText(
                this,
                "تعذر حفظ التسجيل الصوتي",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Recordings under 650 ms are discarded; a 400 ms tap yields no draft and shows a "too
        // short" message.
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

        // The draft points at the local file; the recorder output is stored as audio/mp4.
        voiceDraft = VoiceDraft(
            localUri = localUri,
            fileName = fileName,
            contentType = "audio/mp4",
            durationMs = durationMs,
            waveform = waveform
        )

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

        // The draft and composer are set up first, so sending always starts from a built draft.
        if (sendAfterStop) {
            sendReadyVoiceDraft()
        }
    }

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

        // Tapping the clip that is already playing stops it instead of restarting it.
        if (playingVoiceMessageId == message.id) {
            stopVoicePlayback()
            return
        }

        // Only one player exists at a time; any previous clip is stopped first.
        stopVoicePlayback()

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

        player.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_ENDED,
                        Player.STATE_IDLE -> {
                            // Only the player that is still current may reset state, so a late
                            // ENDED or IDLE callback from a released player cannot stop a newer
                            // clip.
                            if (voicePlayer === player && playingVoiceMessageId == message.id) {
                                stopVoicePlayback()
                            }
                        }
                    }
                }
            }
        )

        // Errors while setting the item or preparing are caught, and the half-built player is
        // released below.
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

    private fun updateComposerActions() {
        // Whitespace-only input counts as empty.
        val hasText = messageInput.text?.toString()?.trim()?.isNotEmpty() == true
        val isRecording = recordingComposerCard.isVisible

        // Send and record swap places on text; while the recording card is shown, neither is
        // visible.
        sendButton.isVisible = hasText && !isRecording
        sendButton.isEnabled = hasText

        recordButton.isVisible = !isRecording && !hasText
        attachButton.isEnabled = !isRecording
        emojiButton.isEnabled = !isRecording
    }

    private fun updateRealtimeState(connected: Boolean, label: String) {
        isRealtimeConnected = connected
        chatSignalText.text = label
        contactStatus.text = if (connected) "متصل الآن" else "غير متصل"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_conversation)
        ApiRequestMetrics.enterScreen("ChatConversationActivity")

        // Missing extras fall back to an empty id or 0.
        chatId = intent.getStringExtra("chat_id") ?: ""
        contactId = intent.getIntExtra("contact_id", 0)
        contactNameStr = intent.getStringExtra("contact_name") ?: ""
        contactPhoto = intent.getStringExtra("contact_photo") ?: ""

        val prefs = getSharedPreferences("user_session", MODE_PRIVATE)
        currentUserId = prefs.getInt("user_id", 0)

        setupViews()
        setupRecyclerView()
        setupListeners()
        populateQuickReactions()
        loadCachedMessages()
        refreshConversation(forceFull = true)
        updateComposerActions()
        ChatNotificationHelper.requestPermissionIfNeeded(this)
        ChatNotificationScheduler.schedule(this)
    }

    override fun onDestroy() {
        // The socket is closed before the base teardown; recorder and player are released after
        // it.
        ChatSupabaseClient.closeWebSocket()
        super.onDestroy()
        releaseVoiceRecorder(false)
        voiceRecordingJob?.cancel()
        voiceRecordingJob = null
        stopVoicePlayback()
    }

    override fun onStart() {
        super.onStart()
        ApiRequestMetrics.enterScreen("ChatConversationActivity")
        // Marks this chat as open while visible; onStop clears it with null.
        ChatNotificationHelper.markOpenConversation(this, chatId)
        ChatNotificationScheduler.schedule(this)
        startRealtimeSubscription()
        startSyncLoop()
    }

    override fun onStop() {
        ApiRequestMetrics.logSummary("ChatConversationActivity")
        super.onStop()
        ChatNotificationHelper.markOpenConversation(this, null)
        // Sync and realtime run only between onStart and onStop and are restarted on each start.
        syncJob?.cancel()
        syncJob = null
        realtimeSubscription?.release()
        realtimeSubscription = null
        stopVoicePlayback()
        // Once stopped, the screen shows the contact as offline.
        updateRealtimeState(false, "متوقفة")
    }
}
