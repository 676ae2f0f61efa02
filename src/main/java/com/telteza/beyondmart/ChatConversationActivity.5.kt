package com.telteza.beyondmart

import android.content.Intent
import android.net.Uri
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatConversationActivity : AppCompatActivity() {

    enum class VoiceStartMode { TAP, HOLD }

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var messageInput: EditText

    private lateinit var sendButton: ImageButton

    private lateinit var attachButton: ImageButton

    private lateinit var emojiButton: ImageButton

    private lateinit var recordButton: ImageButton

    private lateinit var recordingComposerCard: MaterialCardView

    private lateinit var inputCard: MaterialCardView

    private lateinit var cancelRecordingButton: ImageButton

    private lateinit var stopRecordingButton: ImageButton

    private lateinit var sendRecordingButton: ImageButton

    private val messages = mutableListOf<ChatMessage>()

    private var quickRecordingMode: Boolean = false

    private var voiceDraft: VoiceDraft? = null

    private var chatId: String = ""

    private var currentUserId: Int = 0

    private var contactId: Int = 0

    private var lastSyncedMessageTimestamp: Long = 0L

    /**
     * Replaces the optimistic temp entry once the send finishes. If the server id is already in
     * the list, the temp entry is dropped so the message is not shown twice. Otherwise the temp
     * entry takes the server id and becomes SENT. A null id marks it FAILED. The list is persisted
     * and redrawn in every case, even when the temp entry is gone.
     */
    private fun resolvePendingMessage(tempMessage: ChatMessage, resolvedMessageId: String?) {
        val tempIndex = messages.indexOfFirst { it.id == tempMessage.id }
        if (resolvedMessageId != null) {
            val resolvedIndex = messages.indexOfFirst { it.id == resolvedMessageId }
            // Both entries present means the real message is already listed, so only the temp copy
            // is removed.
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

    private fun restoreTextComposer() {
        inputCard.isVisible = true
        recordingComposerCard.isVisible = false
        sendRecordingButton.isVisible = false
        stopRecordingButton.isVisible = true
        updateComposerActions()
    }

    /**
     * For every type, a retry removes the old entry and then sends again as new, so it is never
     * shown twice. The data each retry needs is checked first; if it is missing, the failed
     * message stays in the list.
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
                handlePickedLocation(Intent().apply {
                    putExtra("selected_lat", latitude)
                    putExtra("selected_lon", longitude)
                })
            }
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

    private fun sendMessage() {
        val messageText = messageInput.text.toString().trim()
        // Empty or whitespace-only input, or no chat yet, sends nothing.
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
        // maxOf keeps this value from moving backward when the clock is behind the last synced
        // message.
        lastSyncedMessageTimestamp = maxOf(lastSyncedMessageTimestamp, tempMessage.timestamp)
        persistMessages()
        renderMessages(scrollToBottom = true)
        messageInput.text.clear()
        updateComposerActions()

        // The network call runs on IO; the result is applied back on the main thread, where the
        // message list is changed.
        lifecycleScope.launch {
            val resolvedMessageId = withContext(Dispatchers.IO) { sendTextMessageForId(messageText) }
            resolvePendingMessage(tempMessage, resolvedMessageId)
        }
    }

    private fun sendReadyVoiceDraft() {
        // The draft is cleared before the upload starts, so a second tap finds nothing and
        // returns.
        val draft = voiceDraft ?: return
        voiceDraft = null
        restoreTextComposer()
        enqueueVoiceMessageUpload(draft)
    }

    private fun setupListeners() {
        messageInput.addTextChangedListener(SimpleTextWatcher { updateComposerActions() })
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
        swipeRefreshLayout.setOnRefreshListener { refreshConversation(forceFull = true) }
        cancelRecordingButton.setOnClickListener {
            cancelVoiceComposer(true)
        }
        stopRecordingButton.setOnClickListener {
            // Stop ends an active recording and keeps the draft without sending; with no recording
            // running it closes the voice composer.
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

        // Returns true to consume the long press, so the tap handler does not also start a TAP
        // recording.
        recordButton.setOnLongClickListener {
            startVoiceRecording(VoiceStartMode.HOLD)
            true
        }

        recordButton.setOnTouchListener { _, event ->
            handleRecordButtonTouch(event)
        }
    }
}
