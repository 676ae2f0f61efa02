package com.telteza.beyondmart

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatConversationActivity : AppCompatActivity() {

    // UI refs
    private lateinit var inputCard: MaterialCardView
    private lateinit var recordingComposerCard: MaterialCardView
    private lateinit var recordingWaveform: ChatWaveformView
    private lateinit var recordingTimeText: TextView
    private lateinit var recordingStatusText: TextView
    private lateinit var stopRecordingButton: ImageButton
    private lateinit var sendRecordingButton: ImageButton
    // Data
    private val messages = mutableListOf<ChatMessage>()
    private var chatId: String = ""

    private var isRealtimeConnected = false
    private var lastSyncedMessageTimestamp = 0L
    private var syncJob: Job? = null
    private var voiceRecorder: MediaRecorder? = null
    private var voiceRecordingJob: Job? = null
    private var recordingFile: File? = null
    private var recordingStartedAt: Long = 0L
    private var voiceDraft: VoiceDraft? = null
    private val liveRecordingSamples = mutableListOf<Int>()
    private var pendingVoiceStartMode: VoiceStartMode? = null
    private var quickRecordingMode = false

    // Realtime
    private var realtimeSubscription: ChatRealtimeSubscription? = null

    private lateinit var recordAudioPermissionLauncher: ActivityResultLauncher<String>

    enum class VoiceStartMode {
        TAP,
        HOLD
    }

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
            samples = waveform,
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

    private fun startRealtimeSubscription() {
        // Without a chat id, no subscription is made and any existing one is left as it is.
        if (chatId.isBlank()) {
            return
        }

        // The old subscription is released first so only one delivers messages to this screen.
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

    private fun startVoiceRecording(startMode: VoiceStartMode) {
        if (chatId.isBlank()) {
            Toast.makeText(this, "تعذر تحديد المحادثة الحالية", Toast.LENGTH_SHORT).show()
            return
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The mode is kept so the permission result can resume the same kind of start. Nothing
            // is recorded in this call.
            pendingVoiceStartMode = startMode
            recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            return
        }

        stopVoicePlayback()
        cancelVoiceComposer(deleteOutput = true, keepUiClosed = true)

        val outputFile = File(cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        // MediaRecorder(Context) exists only from API 31. Older devices use the deprecated no-arg
        // constructor.
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(this)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }

        // MediaRecorder needs this order: source, then output format, then encoder and its
        // settings, then output file, then prepare and start. Swapping the format and encoder
        // calls throws.
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setAudioChannels(1)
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

        // Recorder state is assigned only after start() succeeds, so a failed start leaves every
        // field as it was.
        voiceRecorder = mediaRecorder
        recordingFile = outputFile
        recordingStartedAt = System.currentTimeMillis()
        // HOLD hides the stop button and shows the release-to-send status. TAP shows stop.
        quickRecordingMode = startMode == VoiceStartMode.HOLD
        voiceDraft = null
        liveRecordingSamples.clear()
        // One silent level is added so the composer shows a waveform before the loop takes its
        // first sample.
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

    private fun startRecordingWaveformLoop() {
        // The previous loop is cancelled so two loops never append to the same sample list.
        voiceRecordingJob?.cancel()
        voiceRecordingJob = lifecycleScope.launch {
            while (isActive && isVoiceRecordingActive()) {
                // maxAmplitude gives the peak since the previous read. A read that throws, or a
                // null recorder, counts as silence (0).
                val amplitude = runCatching { voiceRecorder?.maxAmplitude ?: 0 }.getOrDefault(0)
                liveRecordingSamples += ChatVoiceUiHelper.amplitudeToLevel(amplitude)
                val elapsedMs = System.currentTimeMillis() - recordingStartedAt
                recordingTimeText.text = ChatVoiceUiHelper.formatDuration(elapsedMs)
                recordingWaveform.setWaveform(
                    samples = ChatVoiceUiHelper.compactWaveform(liveRecordingSamples),
                    activeColor = ContextCompat.getColor(this@ChatConversationActivity, R.color.chat_primary),
                    inactiveColor = ContextCompat.getColor(this@ChatConversationActivity, R.color.chat_primary_soft)
                )
                // A tick every 85 ms is about 11.8 samples per second, so a 10 s take appends
                // roughly 117 levels. The whole list is compacted again on every tick.
                delay(85L)
            }
        }
    }

    private fun startSyncLoop() {
        syncJob?.cancel()
        syncJob = lifecycleScope.launch {
            while (isActive) {
                // The delay comes first, so the first fallback fetch happens 12 s after the loop
                // starts.
                delay(12_000)
                // A live subscription only skips the fetch. The loop keeps ticking, so polling
                // resumes by itself once the status drops to fallback.
                if (isRealtimeConnected) {
                    continue
                }

                // A failed fetch is logged and the loop simply tries again on the next tick.
                runCatching {
                    val newMessages = withContext(Dispatchers.IO) {
                        loadNewMessages(this@ChatConversationActivity)
                    }

                    if (newMessages.isNotEmpty()) {
                        mergeMessages(newMessages)
                        // This takes the newest timestamp across the whole merged list, not just
                        // the fetched batch. An empty list keeps the previous value.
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

}
