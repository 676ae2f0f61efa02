package com.telteza.beyondmart

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.view.MotionEvent
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.card.MaterialCardView
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ChatConversationActivity : AppCompatActivity() {

	private var currentUserId: Int = -1
	private var contactId: Int = -1
	private var chatId: String = ""
	private lateinit var messageInput: EditText
	internal val messages = mutableListOf<ChatMessage>()
	private var lastSyncedMessageTimestamp: Long = 0L
	private var lastMarkConversationReadAtMs: Long = 0L
	private var pendingCameraUri: Uri? = null
	private var voiceRecorder: MediaRecorder? = null
	private var quickRecordingMode = false
	private lateinit var recordingComposerCard: MaterialCardView
	
	private lateinit var cameraCaptureLauncher: ActivityResultLauncher<Uri>
	private lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>

	private suspend fun handleRealtimeMessage(record: JSONObject) {
		val realtimeMessage = ChatSupabaseClient.parseRealtimeMessageRecord(record)
		// Events for other chats are ignored.
		if (realtimeMessage.chatId != chatId) return
		// The message list and the views are touched only on the main thread.
		withContext(Dispatchers.Main) {
			mergeRealtimeMessage(realtimeMessage)
			// The sync mark only moves forward; an empty list keeps the old value.
			lastSyncedMessageTimestamp = messages.maxOfOrNull { it.timestamp } ?: lastSyncedMessageTimestamp
			persistMessages()
			renderMessages(scrollToBottom = true)
			if (realtimeMessage.receiverId == currentUserId) {
				markConversationAsRead()
			}
		}
	}

	private fun handleRecordButtonTouch(event: MotionEvent): Boolean {
		// In quick mode every touch is consumed. Releasing sends the recording, or leaves quick
		// mode if recording never started.
		if (!quickRecordingMode) return false
		when (event.actionMasked) {
			MotionEvent.ACTION_UP -> {
				if (isVoiceRecordingActive()) {
					stopVoiceRecording(sendAfterStop = true)
				} else {
					quickRecordingMode = false
					updateComposerActions()
				}
			}
			MotionEvent.ACTION_CANCEL -> {
				cancelVoiceComposer(true)
			}
		}
		return true
	}

	private fun insertEmoji(emoji: String) {
		if (recordingComposerCard.isVisible) return
		val editable = messageInput.text ?: return
		// selectionStart and selectionEnd can be -1 with no cursor, and start may be past end on a
		// backward selection.
		val start = messageInput.selectionStart.coerceAtLeast(0)
		val end = messageInput.selectionEnd.coerceAtLeast(0)
		val safeStart = min(start, end)
		val safeEnd = max(start, end)
		editable.replace(safeStart, safeEnd, emoji)
		updateComposerActions()
	}

	private fun isVoiceRecordingActive(): Boolean {
		return voiceRecorder != null
	}

	private fun launchCameraCapture() {
		// A millisecond timestamp gives each capture its own file. The URI is kept in
		// pendingCameraUri for the result callback.
		val outputFile = File(cacheDir, "chat_camera_${System.currentTimeMillis()}.jpg")
		outputFile.parentFile?.mkdirs()
		// The authority must match the FileProvider declared for this package.
		val outputUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", outputFile)
		pendingCameraUri = outputUri
		cameraCaptureLauncher.launch(outputUri)
	}

	private fun loadCachedMessages() {
		val cachedMessages = ChatMessagesCache.loadMessages(this, chatId)
		// An empty cache leaves the current list untouched.
		if (cachedMessages.isEmpty()) return
		messages.clear()
		messages.addAll(cachedMessages.sortedBy { it.timestamp })
		lastSyncedMessageTimestamp = messages.maxOfOrNull { it.timestamp } ?: 0L
		renderMessages()
	}

	private fun markAttachmentFailed(tempMessageId: String, toastMessage: String = "فشل إرسال المرفق") {
		val index = messages.indexOfFirst { it.id == tempMessageId }
		// Does nothing if the temp entry was already replaced or removed.
		if (index == -1) return
		messages[index] = messages[index].copy(status = MessageStatus.FAILED)
		persistMessages()
		renderMessages(scrollToBottom = true)
		Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
	}

	private fun markConversationAsRead() {
		val now = System.currentTimeMillis()
		// Calls within 2.5 s of the last accepted one are dropped, so a burst of incoming realtime
		// messages sends one read update, not one per message.
		if ((now - lastMarkConversationReadAtMs) < 2500L) return
		lastMarkConversationReadAtMs = now
		lifecycleScope.launch(Dispatchers.IO) {
			ChatSupabaseClient.markIncomingMessagesAsRead(
				chatId = chatId,
				currentUserId = currentUserId
			)
		}
	}

	private fun mergeMessages(incomingMessages: List<ChatMessage>) {
		if (incomingMessages.isEmpty()) return
		// Incoming entries come first so they win over existing ones with the same id
		val merged = (incomingMessages + messages)
			.distinctBy { it.id }
			.sortedBy { it.timestamp }
		messages.clear()
		messages.addAll(merged)
	}

	private fun mergeRealtimeMessage(incomingMessage: ChatMessage) {
		// A realtime echo of our own send replaces its optimistic "temp_" entry instead of being
		// added beside it. It matches on sender, receiver, text and a timestamp gap of at most 60
		// s, e.g. 10:00:00 local against 10:00:45 server.
		val optimisticIndex = messages.indexOfFirst { existing ->
			existing.id.startsWith("temp_") &&
				existing.senderId == incomingMessage.senderId &&
				existing.receiverId == incomingMessage.receiverId &&
				existing.message == incomingMessage.message &&
				kotlin.math.abs(existing.timestamp - incomingMessage.timestamp) <= 60000L
		}
		if (optimisticIndex != -1) {
			val previous = messages[optimisticIndex]
			messages[optimisticIndex] = incomingMessage.copy(
				status = MessageStatus.SENT,
				metadata = previous.metadata ?: incomingMessage.metadata
			)
		} else {
			mergeMessages(listOf(incomingMessage))
		}
	}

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
		val intent = Intent(Intent.ACTION_VIEW, source.toUri()).apply {
			// Lets the viewer read content URIs; runCatching covers the case where no app can
			// handle the intent.
			addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
		}
		runCatching { startActivity(intent) }
			.onFailure {
				Toast.makeText(this, "لا يوجد تطبيق قادر على فتح هذا الملف", Toast.LENGTH_SHORT).show()
			}
	}

	private fun openCameraCapture() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			launchCameraCapture()
		} else {
			cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
		}
	}

	private fun handlePickedLocation(data: Intent) {
		val lat = data.getDoubleExtra("selected_lat", 0.0)
		val lon = data.getDoubleExtra("selected_lon", 0.0)
		
		// Both extras default to 0.0, so (0, 0) is read as "no location returned".
		if (lat == 0.0 && lon == 0.0) {
			Toast.makeText(this, "تعذر تحديد الموقع", Toast.LENGTH_SHORT).show()
			return
		}

		val title = "موقع مشترك"
		val fileUrlMap = mapOf(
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
			metadata = fileUrlMap
		)
		messages.add(tempMessage)
		lastSyncedMessageTimestamp = maxOf(lastSyncedMessageTimestamp, tempMessage.timestamp)
		persistMessages()
		renderMessages(scrollToBottom = true)

		lifecycleScope.launch {
			val sentId = withContext(Dispatchers.IO) {
				sendLocationMessage(lat, lon, title)
			}
			// The index is looked up again after the suspend, since merges may have moved or
			// replaced the temp entry. If it is gone, the list is left as is.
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

	companion object {
		private fun onImagePicked(activity: ChatConversationActivity, uri: Uri?) { uri?.let { activity.handlePickedAttachment(it, MessageType.IMAGE) } }

		private fun onLocationPicked(activity: ChatConversationActivity, result: ActivityResult) {
			// Results with no data, or not RESULT_OK, are ignored.
			val data = result.data ?: return
			if (result.resultCode == Activity.RESULT_OK) {
				activity.handlePickedLocation(data)
			}
		}
	}

}
