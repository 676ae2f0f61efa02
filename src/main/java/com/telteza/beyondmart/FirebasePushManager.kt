/*
 * Keeps this device's Firebase Cloud Messaging token registered against the signed-in user through
 * SupabaseAccountClient, and turns incoming data pushes into chat notifications or order updates.
 * Token state (last token, last user id, last sync time) lives in a private SharedPreferences
 * file, while the active user is read from the separate "user_session" preferences.
 * syncTokenIfPossible fetches the token asynchronously and hands it to syncResolvedToken, which
 * decides whether a backend write is needed and runs it on a background scope. handleNewToken and
 * handleLogout zero the stored sync time so that the next sync is forced. handleRemoteMessage
 * routes on the "type" field to the chat or order handler, and each handler drops pushes not
 * addressed to the current session.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object FirebasePushManager {

    private const val PREFS_NAME = "firebase_push_state"
    private const val KEY_LAST_TOKEN = "last_token"
    private const val KEY_LAST_SYNC_AT = "last_sync_at"
    private const val KEY_LAST_USER_ID = "last_user_id"
    /**
     * Six hours in milliseconds (6*60*60*1000 = 21,600,000); an unchanged token for the same user
     * is still rewritten once this much time has passed since the last successful sync.
     */
    private const val TOKEN_RESYNC_INTERVAL_MS = 6 * 60 * 60 * 1000L

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and IO suits the network
     * calls; the scope is never cancelled, so launched work outlives the calling component.
     */
    private val pushScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Returns true when an existing FirebaseApp is found or initialization yields one;
     * initialization errors are logged and give false.
     */
    fun isAvailable(context: Context): Boolean {
        return initializeFirebaseApp(context.applicationContext) != null
    }

    fun syncTokenIfPossible(context: Context, reason: String) {
        val appContext = context.applicationContext
        val userId = activeUserId(appContext)
        // No signed-in user (a missing key reads as -1), so there is no account to attach the
        // token to.
        if (userId <= 0) return

        if (!isAvailable(appContext)) {
            ChatDebugLogger.log(
                appContext,
                "PushToken",
                "Firebase config missing, skipping token sync reason=$reason"
            )
            return
        }

        // The token arrives in a later callback; userId is captured now, so the token is saved for
        // the user who was active when the request began.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                if (token.isNullOrBlank()) {
                    ChatDebugLogger.log(
                        appContext,
                        "PushToken",
                        "Received empty token reason=$reason"
                    )
                    return@addOnSuccessListener
                }
                syncResolvedToken(appContext, userId, token.trim(), reason)
            }
            .addOnFailureListener { throwable ->
                ChatDebugLogger.log(
                    appContext,
                    "PushToken",
                    "Failed to fetch FCM token reason=$reason",
                    throwable
                )
            }
    }

    fun handleNewToken(context: Context, token: String) {
        val appContext = context.applicationContext
        if (token.isBlank()) return

        // The fresh token is cached and the sync time reset to 0, so syncResolvedToken sees now -
        // 0 >= the interval and writes the token even though the cached token already matches it.
        prefs(appContext)
            .edit()
            .putString(KEY_LAST_TOKEN, token)
            .putLong(KEY_LAST_SYNC_AT, 0L)
            .apply()
        ChatDebugLogger.log(appContext, "PushToken", "FCM token refreshed")
        syncTokenIfPossible(appContext, reason = "firebase_on_new_token")
    }

    fun handleLogout(context: Context, userId: Int) {
        val appContext = context.applicationContext
        // Read before the edit below; the cached token itself is kept, so only the user and sync
        // time are reset.
        val cachedToken = prefs(appContext).getString(KEY_LAST_TOKEN, null)

        // Done for any userId, so the next login always resyncs, whether or not the backend clear
        // below runs.
        prefs(appContext)
            .edit()
            .putInt(KEY_LAST_USER_ID, -1)
            .putLong(KEY_LAST_SYNC_AT, 0L)
            .apply()

        // The backend clear runs only for a real user id and only if a token was ever cached on
        // this device.
        if (userId <= 0 || cachedToken.isNullOrBlank()) return

        pushScope.launch {
            val cleared = SupabaseAccountClient.updateFcmToken(userId, null)
            ChatDebugLogger.log(
                appContext,
                "PushToken",
                "Logout token clear ${if (cleared) "completed" else "failed"} user=$userId"
            )
        }
    }

    fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage) {
        val appContext = context.applicationContext
        val data = remoteMessage.data
        if (data.isEmpty()) {
            ChatDebugLogger.log(appContext, "PushMessage", "Ignored push without data payload")
            return
        }

        // The type is trimmed and lowercased with a fixed locale, so " Chat " routes to the chat
        // handler; a missing type falls to the else branch.
        when (data["type"]?.trim()?.lowercase(Locale.US)) {
            "chat" -> handleChatPush(appContext, data)
            "order" -> handleOrderPush(appContext, data)
            else -> ChatDebugLogger.log(
                appContext,
                "PushMessage",
                "Unknown push type=${data["type"]}"
            )
        }
    }

    private fun handleChatPush(context: Context, data: Map<String, String>) {
        val currentUserId = activeUserId(context)
        if (currentUserId <= 0) {
            ChatDebugLogger.log(context, "PushMessage", "Ignored chat push because no active session")
            return
        }

        // A missing or non-numeric receiver_id defaults to the current user, so such pushes are
        // accepted.
        val receiverId = data["receiver_id"]?.toIntOrNull() ?: currentUserId
        if (receiverId != currentUserId) {
            ChatDebugLogger.log(
                context,
                "PushMessage",
                "Ignored chat push for receiver=$receiverId current=$currentUserId"
            )
            return
        }

        // sender_id is required; without a numeric one the push is dropped without a log entry.
        val senderId = data["sender_id"]?.toIntOrNull() ?: return
        val chatId = data["chat_id"].orEmpty()
        if (chatId.isBlank()) {
            ChatDebugLogger.log(context, "PushMessage", "Ignored chat push without chat_id")
            return
        }

        val messageType = parseMessageType(data["message_type"])
        val createdAt = parseTimestamp(
            data["sent_at"],
            data["created_at"],
            data["timestamp"]
        )
        // Display name falls back from sender_name to title to a fixed default text.
        val senderName = data["sender_name"].orEmpty().ifBlank {
            data["title"].orEmpty().ifBlank { "رسالة جديدة" }
        }
        val senderPhoto = data["sender_photo"].orEmpty()
        val senderPhone = data["sender_phone"].orEmpty()
        val messageBody = data["message"].orEmpty()
        // Without a message_id an id is built from chat and timestamp, e.g. chat "abc" at
        // 1700000000000 gives "push-abc-1700000000000".
        val messageId = data["message_id"].orEmpty().ifBlank {
            "push-$chatId-$createdAt"
        }
        val attachment = data["file_url"]
        val metadata = buildMessageMetadata(data)

        val chatMessage = ChatMessage(
            id = messageId,
            chatId = chatId,
            senderId = senderId,
            receiverId = receiverId,
            message = messageBody,
            messageType = messageType,
            fileUrl = attachment,
            status = MessageStatus.SENT,
            timestamp = createdAt,
            metadata = metadata
        )

        val senderUser = SupabaseAccountClient.User(
            id = senderId,
            name = senderName,
            phone = senderPhone,
            photo = senderPhoto,
            is_verified = true
        )

        val messageTimeIso = Instant.ofEpochMilli(createdAt).toString()
        // Participants are stored smaller id first, e.g. current 42 and sender 7 give user1Id 7
        // and user2Id 42.
        val participantA = minOf(currentUserId, senderId)
        val participantB = maxOf(currentUserId, senderId)

        // The chat is synthesized from the push alone: unread count 0, and the last message,
        // created and updated times all set to the message time.
        val chatWithUser = ChatWithUser(
            chat = Chat(
                id = chatId,
                user1Id = participantA,
                user2Id = participantB,
                lastMessage = ChatNotificationHelper.getPreviewText(chatMessage),
                lastMessageTime = messageTimeIso,
                lastMessageSenderId = senderId,
                unreadCount = 0,
                createdAt = messageTimeIso,
                updatedAt = messageTimeIso
            ),
            otherUser = senderUser
        )

        val result = ChatNotificationHelper.showIncomingMessageNotification(
            context = context,
            chat = chatWithUser,
            message = chatMessage
        )
        // The per-chat timestamp is recorded only when the notification was shown or skipped
        // because that chat is open; other results leave it unchanged.
        if (result == ChatNotificationHelper.NotificationDispatchResult.SHOWN ||
            result == ChatNotificationHelper.NotificationDispatchResult.SKIPPED_OPEN_CHAT
        ) {
            ChatNotificationHelper.setLastNotifiedTimestamp(context, chatId, createdAt)
        }
        ChatDebugLogger.log(
            context,
            "PushMessage",
            "Chat push handled result=$result chat=$chatId sender=$senderId type=${messageType.name.lowercase(Locale.US)}"
        )
    }

    private fun handleOrderPush(context: Context, data: Map<String, String>) {
        val currentUserId = activeUserId(context)
        if (currentUserId <= 0) {
            ChatDebugLogger.log(context, "PushMessage", "Ignored order push because no active session")
            return
        }

        // As with chat pushes, a missing or non-numeric user_id is treated as addressed to the
        // current user.
        val userId = data["user_id"]?.toIntOrNull() ?: currentUserId
        if (userId != currentUserId) {
            ChatDebugLogger.log(
                context,
                "PushMessage",
                "Ignored order push for user=$userId current=$currentUserId"
            )
            return
        }

        // Both a numeric order_id and a non-blank status are needed before the scheduler is
        // called.
        val orderId = data["order_id"]?.toIntOrNull()
        val status = data["status"].orEmpty()
        if (orderId == null || status.isBlank()) {
            ChatDebugLogger.log(
                context,
                "PushMessage",
                "Ignored order push missing order_id/status"
            )
            return
        }

        OrderNotificationScheduler.handlePushUpdate(
            context = context,
            orderId = orderId,
            status = status,
            updatedAtMillis = parseTimestamp(
                data["updated_at"],
                data["created_at"],
                data["timestamp"]
            ),
            previousStatus = data["previous_status"]
        )
    }

    private fun syncResolvedToken(context: Context, userId: Int, token: String, reason: String) {
        val prefs = prefs(context)
        val cachedToken = prefs.getString(KEY_LAST_TOKEN, null)
        val lastUserId = prefs.getInt(KEY_LAST_USER_ID, -1)
        val lastSyncAt = prefs.getLong(KEY_LAST_SYNC_AT, 0L)
        // Resync when the token or user changed or the interval elapsed; e.g. same token and user
        // synced two hours ago is skipped, seven hours ago is rewritten.
        val shouldResync = cachedToken != token ||
                lastUserId != userId ||
                (System.currentTimeMillis() - lastSyncAt) >= TOKEN_RESYNC_INTERVAL_MS

        if (!shouldResync) {
            ChatDebugLogger.log(
                context,
                "PushToken",
                "Skipped token sync reason=$reason user=$userId"
            )
            return
        }

        pushScope.launch {
            // On a user switch the previous user's backend token is set to null before the new
            // user's is saved; the result of that clear is not checked.
            if (lastUserId > 0 && lastUserId != userId && cachedToken.isNullOrBlank().not()) {
                SupabaseAccountClient.updateFcmToken(lastUserId, null)
            }

            val saved = SupabaseAccountClient.updateFcmToken(userId, token)
            // Preferences change only on success, so after a failed write the stale cached values
            // make the next call try again.
            if (saved) {
                prefs.edit()
                    .putString(KEY_LAST_TOKEN, token)
                    .putInt(KEY_LAST_USER_ID, userId)
                    .putLong(KEY_LAST_SYNC_AT, System.currentTimeMillis())
                    .apply()
            }

            ChatDebugLogger.log(
                context,
                "PushToken",
                "Token sync ${if (saved) "completed" else "failed"} reason=$reason user=$userId"
            )
        }
    }

    private fun initializeFirebaseApp(context: Context): FirebaseApp? {
        return runCatching {
            // Reuses the first registered app and only initializes when none exists yet.
            FirebaseApp.getApps(context).firstOrNull() ?: FirebaseApp.initializeApp(context)
        }.onFailure { throwable ->
            ChatDebugLogger.log(context, "PushToken", "Firebase initialization failed", throwable)
        }.getOrNull()
    }

    /**
     * Reads the session's user id, -1 when absent; callers treat any value <= 0 as no session.
     */
    private fun activeUserId(context: Context): Int {
        return context.getSharedPreferences("user_session", Context.MODE_PRIVATE)
            .getInt("user_id", -1)
    }

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Copies only these four optional keys, and only when non-blank, in insertion order; returns
     * null when none is present.
     */
    private fun buildMessageMetadata(data: Map<String, String>): Map<String, String>? {
        val metadata = linkedMapOf<String, String>()
        data["duration_ms"]?.takeIf { it.isNotBlank() }?.let { metadata["duration_ms"] = it }
        data["latitude"]?.takeIf { it.isNotBlank() }?.let { metadata["latitude"] = it }
        data["longitude"]?.takeIf { it.isNotBlank() }?.let { metadata["longitude"] = it }
        data["file_name"]?.takeIf { it.isNotBlank() }?.let { metadata["file_name"] = it }
        return metadata.ifEmpty { null }
    }

    /**
     * Matches the enum name case-insensitively; a missing or unknown value becomes TEXT.
     */
    private fun parseMessageType(rawValue: String?): MessageType {
        return MessageType.values().firstOrNull {
            it.name.equals(rawValue.orEmpty(), ignoreCase = true)
        } ?: MessageType.TEXT
    }

    /**
     * Tries candidates in order and returns the first that parses: a plain integer, then an offset
     * date-time, then an Instant, each after turning spaces into "T" so "yyyy-MM-dd
     * HH:mm:ssZ"-style text can parse.
     */
    private fun parseTimestamp(vararg candidates: String?): Long {
        for (candidate in candidates) {
            val raw = candidate?.trim().orEmpty()
            if (raw.isBlank()) continue

            // A numeric value is returned unchanged, with no check of whether it is seconds or
            // milliseconds.
            raw.toLongOrNull()?.let { return it }
            val normalized = raw.replace(" ", "T")
            normalized.runCatching { OffsetDateTime.parse(this).toInstant().toEpochMilli() }
                .getOrNull()
                ?.let { return it }
            normalized.runCatching { Instant.parse(this).toEpochMilli() }
                .getOrNull()
                ?.let { return it }
        }
        // When nothing parses, receipt time is used, which also feeds the synthesized message id
        // and the notified timestamp.
        return System.currentTimeMillis()
    }
}
