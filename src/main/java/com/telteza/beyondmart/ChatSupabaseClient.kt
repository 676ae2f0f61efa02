/*
 * Wraps the Supabase REST and storage calls behind the chat screens. It sets request headers,
 * turns PostgREST JSON rows into Chat, user, message and call objects, and runs the lookups and
 * writes. Chat and user reads go through two in-memory maps whose entries count as fresh for five
 * minutes, and successful lookups fill those maps. Sending a message takes two writes:
 * insertMessageRecord adds the row, then patchChatSummary updates the chat's preview columns.
 * Phone lookup narrows step by step, from the written forms to digits-only forms to a
 * last-seven-digit search, and every candidate is checked by comparing local digits.
 */
package com.telteza.beyondmart

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap
import okhttp3.WebSocket
import org.json.JSONArray
import org.json.JSONObject

object ChatSupabaseClient {
    /**
     * Five minutes in milliseconds (300000). getCached treats an older entry as absent but never
     * removes it from its map.
     */
    private const val CACHE_TTL_MS = 5 * 60 * 1000L
    // Storage bucket of chat uploads (images, files, voice notes).
    private const val ATTACHMENTS_BUCKET = "chat-attachments"

    /**
     * The timestamp defaults to the moment the entry is built, so caching a value again renews its
     * lifetime.
     */
    data class CacheEntry<T>(val data: T, val timestamp: Long = System.currentTimeMillis())

    /**
     * This is read on every access, so each request uses whichever client the provider holds at
     * that moment.
     */
    val client: HttpClient get() = SupabaseHttpClientProvider.client

    /**
     * Keyed by pairKey, so a chat is found whatever order the caller gives the two participants
     * in.
     */
    internal val chatByPairCache = ConcurrentHashMap<String, CacheEntry<Chat>>()
    /**
     * Keyed by user id. fetchUsersByFieldBatch and findUserByPhone fill it, and findUserById reads
     * it.
     */
    internal val userByIdCache = ConcurrentHashMap<Int, CacheEntry<SupabaseAccountClient.User>>()

    // The realtime socket of the open conversation (ChatRealtimeSubscription sets it).
    @Volatile
    internal var webSocket: WebSocket? = null

    /**
     * Returns null for a missing entry or one older than CACHE_TTL_MS, but an entry exactly 300000
     * ms old still counts. Example: stored at t=1000, a read at t=301000 returns the data and a
     * read at t=301001 returns null.
     */
    fun <T> getCached(entry: CacheEntry<T>?): T? =
        entry?.takeIf { System.currentTimeMillis() - it.timestamp <= CACHE_TTL_MS }?.data

    // The pair in ascending order, so (7, 3) and (3, 7) share one key.
    fun pairKey(user1Id: Int, user2Id: Int): String = "${minOf(user1Id, user2Id)}_${maxOf(user1Id, user2Id)}"

    fun cacheChat(chat: Chat) {
        chatByPairCache[pairKey(chat.user1Id, chat.user2Id)] = CacheEntry(chat)
    }

    fun cacheUser(user: SupabaseAccountClient.User) {
        userByIdCache[user.id] = CacheEntry(user)
    }

    fun trackRequest(endpoint: String) {
        ApiRequestMetrics.recordRequest(endpoint)
    }

    // apikey and bearer of the backend setting; returnRepresentation asks PostgREST to answer with the written rows.
    fun HttpRequestBuilder.authHeaders(returnRepresentation: Boolean = false) {
        // The project key is sent both as the apikey header and as the bearer token.
        header("apikey", SupabaseClientResturants.SUPABASE_KEY)
        header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
        contentType(ContentType.Application.Json)
        if (returnRepresentation) header("Prefer", "return=representation")
    }

    /**
     * A non-extension form for callers that hold a builder. It never asks for the written rows
     * back.
     */
    fun authHeaders(builder: HttpRequestBuilder) = builder.authHeaders()

    fun closeWebSocket() {
        // 1000 is the WebSocket normal-closure code. The reference is cleared afterwards, so a
        // second call does nothing.
        webSocket?.close(1000, null)
        webSocket = null
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null. Either case becomes
     * Kotlin null instead of whatever text optString would produce.
     */
    private fun JSONObject.stringOrNull(key: String): String? = if (isNull(key)) null else optString(key)

    /**
     * Missing numeric columns become 0 through optInt, and missing time columns become empty
     * strings. Only last_message keeps null.
     */
    fun createChatFromJson(json: JSONObject): Chat = Chat(
        id = json.optString("id"),
        user1Id = json.optInt("user1_id"),
        user2Id = json.optInt("user2_id"),
        lastMessage = json.stringOrNull("last_message"),
        lastMessageTime = json.stringOrNull("last_message_time").orEmpty(),
        lastMessageSenderId = json.optInt("last_message_sender_id"),
        unreadCount = json.optInt("unread_count"),
        createdAt = json.stringOrNull("created_at").orEmpty(),
        updatedAt = json.stringOrNull("updated_at").orEmpty()
    )

    /**
     * A missing role becomes "user" and a missing is_verified becomes false. Email and gov stay
     * nullable, while name, phone and photo become empty strings.
     */
    fun createUserFromJson(json: JSONObject): SupabaseAccountClient.User = SupabaseAccountClient.User(
        id = json.optInt("id"),
        name = json.stringOrNull("name").orEmpty(),
        phone = json.stringOrNull("phone").orEmpty(),
        email = json.stringOrNull("email"),
        gov = json.stringOrNull("gov"),
        photo = json.stringOrNull("photo").orEmpty(),
        is_verified = json.optBoolean("is_verified"),
        role = json.stringOrNull("role") ?: "user"
    )

    // Status follows is_read / is_delivered; the time is sent_at, else created_at. metadata may come as an
    // object or as its JSON text.
    fun createChatMessageFromJson(json: JSONObject): ChatMessage {
        // A metadata string that is not valid JSON gives null metadata instead of failing the
        // whole message.
        val metadataJson = json.opt("metadata").let { raw ->
            when (raw) {
                is JSONObject -> raw
                is String -> runCatching { JSONObject(raw) }.getOrNull()
                else -> null
            }
        }
        // Each metadata value goes through optString, so numbers or nested objects arrive as their
        // text form.
        return ChatMessage(
            id = json.optString("id"),
            chatId = json.optString("chat_id"),
            senderId = json.optInt("sender_id"),
            receiverId = json.optInt("receiver_id"),
            message = json.stringOrNull("message").orEmpty(),
            messageType = MessageType.values().firstOrNull {
                // The match ignores case, so "image" and "IMAGE" both map to IMAGE. An unknown or
                // missing type falls back to TEXT.
                it.name.equals(json.stringOrNull("message_type"), ignoreCase = true)
            } ?: MessageType.TEXT,
            fileUrl = json.stringOrNull("file_url"),
            status = when {
                // is_read is checked first, so a row flagged both read and delivered shows READ.
                json.optBoolean("is_read") -> MessageStatus.READ
                json.optBoolean("is_delivered") -> MessageStatus.DELIVERED
                else -> MessageStatus.SENT
            },
            timestamp = parseDateToMillis(json.stringOrNull("sent_at") ?: json.stringOrNull("created_at")),
            metadata = metadataJson?.let { meta -> meta.keys().asSequence().associateWith { meta.optString(it) } }
        )
    }

    /**
     * Realtime records use the same column mapping as REST rows.
     */
    fun parseRealtimeMessageRecord(record: JSONObject): ChatMessage = createChatMessageFromJson(record)

    fun parseCallRecords(body: String): List<CallRecord> {
        // There is no catch here, so a body that is not a JSON array throws to the caller.
        val array = JSONArray(body)
        return (0 until array.length()).map { i ->
            val json = array.getJSONObject(i)
            CallRecord(
                id = json.optString("id"),
                chatId = json.stringOrNull("chat_id").orEmpty(),
                callerId = json.optInt("caller_id"),
                receiverId = json.optInt("receiver_id"),
                callUuid = json.optString("call_uuid"),
                status = json.optString("status"),
                callType = json.optString("call_type"),
                sdpOffer = json.stringOrNull("sdp_offer"),
                sdpAnswer = json.stringOrNull("sdp_answer"),
                iceCandidatesJson = json.stringOrNull("ice_candidates"),
                durationSeconds = json.optInt("duration_seconds"),
                createdAt = json.optString("created_at"),
                startedAt = json.stringOrNull("started_at"),
                endedAt = json.stringOrNull("ended_at"),
                updatedAt = json.stringOrNull("updated_at")
            )
        }
    }

    /**
     * Instant.toString writes ISO-8601 in UTC with a Z suffix, a form that parseDateToMillis reads
     * back.
     */
    fun getCurrentTimestamp(): String = Instant.now().toString()

    fun toSupabaseTimestamp(millis: Long): String = Instant.ofEpochMilli(millis).toString()

    // ISO times as PostgREST and realtime write them ("2024-03-05T10:00:00.123456+00:00", "+00", "Z", or no
    // offset for UTC); 0 when blank or unreadable.
    fun parseDateToMillis(value: String?): Long {
        // Replaces a space separator with T and pads an hour-only offset at the very end. Example:
        // "10:00:00+03" becomes "10:00:00+03:00".
        val text = value?.trim()?.replace(' ', 'T')?.replace(Regex("([+-]\\d\\d)$"), "$1:00")
        if (text.isNullOrEmpty()) return 0L
        // Text with an offset is parsed as OffsetDateTime. If that fails, the text is read as a
        // local time and taken as UTC. Any further failure gives 0.
        return runCatching { OffsetDateTime.parse(text).toInstant().toEpochMilli() }
            .recoverCatching { LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli() }
            .getOrDefault(0L)
    }

    /**
     * Example: "+963 912-345-678" becomes the digits 963912345678, loses the 963 prefix and yields
     * 912345678. "0912345678" yields the same once its leading zero is trimmed. Input made only of
     * zeros gives an empty string.
     */
    private fun localPhoneDigits(phone: String): String {
        var digits = normalizePhoneDigits(phone)
        if (digits.startsWith("00")) digits = digits.substring(2)
        if (digits.startsWith("963")) digits = digits.substring(3)
        return digits.trimStart('0')
    }

    fun normalizePhoneDigits(phone: String): String = phone.filter { it.isDigit() }

    // The written forms a Syrian number can be stored under: 0912345678, +963912345678, 963912345678,
    // 00963912345678, 912345678, and the input as typed.
    fun buildPhoneVariants(phone: String): List<String> {
        val local = localPhoneDigits(phone)
        // The typed form and the digits-only form are kept even when no local digits remain. The
        // last filter drops blanks and repeats.
        val variants = mutableListOf(phone.trim(), normalizePhoneDigits(phone))
        if (local.isNotEmpty()) variants += listOf("0$local", "+963$local", "963$local", "00963$local", local)
        return variants.filter { it.isNotBlank() }.distinct()
    }

    fun userMatchesPhone(user: SupabaseAccountClient.User, phone: String): Boolean {
        val local = localPhoneDigits(phone)
        // A phone with no local digits never matches, so an empty number cannot pair with a user
        // whose phone is also empty.
        return local.isNotEmpty() && localPhoneDigits(user.phone) == local
    }

    // Number of trailing digits the two numbers share.
    fun phoneSimilarityScore(a: String, b: String): Int =
        normalizePhoneDigits(a).reversed().zip(normalizePhoneDigits(b).reversed()).takeWhile { it.first == it.second }.size

    /**
     * Sends all values in one request and caches every returned user. An empty input or a
     * non-success status returns an empty list, while a body that is not a JSON array throws to
     * the caller.
     */
    private suspend fun fetchUsersByFieldBatch(field: String, values: List<String>): List<SupabaseAccountClient.User> {
        if (values.isEmpty()) return emptyList()
        trackRequest("users_by_${field}_batch")
        val response = client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/users") {
            authHeaders()
            url(FetchUsersByFieldBatchResponseUrl(field, values.joinToString(",", transform = FetchUsersByFieldBatchPhonesParam)))
        }
        if (!response.status.isSuccess()) return emptyList()
        val array = JSONArray(response.bodyAsText())
        return (0 until array.length()).map { createUserFromJson(array.getJSONObject(it)).also(::cacheUser) }
    }

    suspend fun fetchUsersByPhoneBatch(phones: List<String>) = fetchUsersByFieldBatch("phone", phones)

    // Users stores one phone column; the digits-only forms are looked up in it.
    suspend fun fetchUsersByNormalizedBatch(normalizedPhones: List<String>) = fetchUsersByFieldBatch("phone", normalizedPhones)

    // Candidates sharing the last seven digits, best match first; only a number that matches is returned.
    suspend fun findUserByPhoneApprox(phone: String): SupabaseAccountClient.User? {
        val local = localPhoneDigits(phone)
        // With fewer than seven local digits the seven-digit suffix cannot be formed, so no
        // request is made.
        if (local.length < 7) return null
        trackRequest("users_by_phone_like")
        val response = client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/users") {
            authHeaders()
            url(FetchUsersByFieldLikeResponseUrl("phone", local.takeLast(7), 20))
        }
        if (!response.status.isSuccess()) return null
        val array = JSONArray(response.bodyAsText())
        // Sorting puts the closest candidates first, but only a candidate whose full local digits
        // equal the input's is returned. This method does not cache the candidates.
        return (0 until array.length()).map { createUserFromJson(array.getJSONObject(it)) }
            .sortedWith(PhoneSimilarityComparator(phone))
            .firstOrNull { userMatchesPhone(it, phone) }
    }

    // Inserts one message row and returns its id; the chat summary then shows lastMessage.
    suspend fun insertMessageRecord(
        chatId: String,
        senderId: Int,
        receiverId: Int,
        message: String,
        messageType: MessageType,
        fileUrl: String?,
        lastMessage: String,
        metadata: Map<String, String>? = null
    ): String? {
        // Any exception, including a reply that is not JSON, is logged and turned into null.
        return try {
            trackRequest("insert_message")
            val response = client.post {
                url("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chat_messages")
                // return=representation makes the insert reply with the new row, which is where
                // the id is read from.
                authHeaders(true)
                setBody(JSONObject().apply {
                    put("chat_id", chatId)
                    put("sender_id", senderId)
                    put("receiver_id", receiverId)
                    put("message", message)
                    put("message_type", messageType.name)
                    put("file_url", fileUrl ?: JSONObject.NULL)
                    put("metadata", metadata?.let { JSONObject(it) } ?: JSONObject.NULL)
                }.toString())
            }
            if (!response.status.isSuccess()) {
                DebugLogger.w("ChatSupabaseClient", "insertMessageRecord failed: ${response.status} ${response.bodyAsText()}")
                return null
            }
            // Takes the id of the first returned row. When there is no row, the summary is not
            // patched.
            val id = JSONArray(response.bodyAsText()).optJSONObject(0)?.optString("id")
            // The patch result is ignored, so a failed summary update still returns the message
            // id. A null unreadCount leaves the counter as it is.
            if (id != null) patchChatSummary(chatId, lastMessage, senderId, getCurrentTimestamp(), null)
            id
        } catch (e: Exception) {
            DebugLogger.e("ChatSupabaseClient", "insertMessageRecord error", e)
            null
        }
    }

    // A null lastMessage / senderId / unreadCount leaves that column as it is.
    suspend fun patchChatSummary(chatId: String, lastMessage: String?, senderId: Int?, time: String, unreadCount: Int?): Boolean {
        // updated_at is set on every call, and last_message_time always takes the same time value
        // as last_message.
        return try {
            trackRequest("chat_summary_patch")
            val response = client.patch("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chats") {
                authHeaders()
                url(chatIdUrlFilter(chatId))
                setBody(JSONObject().apply {
                    put("updated_at", time)
                    if (lastMessage != null) {
                        put("last_message", lastMessage)
                        put("last_message_time", time)
                    }
                    if (senderId != null) put("last_message_sender_id", senderId)
                    if (unreadCount != null) put("unread_count", unreadCount)
                }.toString())
            }
            // Any success status gives true. The reply body is never read.
            response.status.isSuccess()
        } catch (e: Exception) {
            DebugLogger.e("ChatSupabaseClient", "patchChatSummary error", e)
            false
        }
    }

    // The chat list's last_message preview of an attachment.
    fun buildAttachmentSummary(type: MessageType, name: String): String = when (type) {
        // Only FILE and the fallback branch use name. The fallback also covers TEXT, which shows
        // the name itself.
        MessageType.IMAGE -> "📷 صورة"
        MessageType.FILE -> "📎 $name"
        MessageType.LOCATION -> "📍 موقع"
        MessageType.VOICE -> "🎤 رسالة صوتية"
        else -> name
    }

    /**
     * Both values are stored as strings to fit the string map used for message metadata. Example:
     * 1500 and [3, 8, 5] give voice_duration_ms "1500" and voice_waveform "3,8,5".
     */
    fun buildVoicePayload(durationMs: Long, waveform: List<Int>): String = JSONObject().apply {
        put("voice_duration_ms", durationMs.toString())
        put("voice_waveform", waveform.joinToString(","))
    }.toString()

    /**
     * Any parse failure returns an empty map instead of throwing. Values come back as strings, so
     * the waveform still has to be split on commas.
     */
    fun parseVoicePayload(payload: String): Map<String, String> = runCatching {
        val json = JSONObject(payload)
        json.keys().asSequence().associateWith { json.optString(it) }
    }.getOrDefault(emptyMap())

    // Uploads to the storage bucket and answers with the object's public URL.
    suspend fun uploadChatAttachment(fileName: String, bytes: ByteArray, contentType: String): ChatUploadedAttachment? {
        // Every character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore. Example: "my photo(1).jpg" becomes "my_photo_1_.jpg".
        val safeName = fileName.replace(Regex("[^A-Za-z0-9._-]"), "_")
        // The millisecond prefix keeps uploads that share a file name at separate paths.
        val storagePath = "chat/${System.currentTimeMillis()}_$safeName"
        return try {
            trackRequest("storage_upload")
            val response = client.post("${SupabaseClientResturants.SUPABASE_URL}/storage/v1/object/$ATTACHMENTS_BUCKET/$storagePath") {
                header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                // Only the two auth headers are set, not authHeaders, because the body carries the
                // file's own content type instead of JSON. A malformed contentType throws inside
                // the try and ends as null.
                setBody(io.ktor.http.content.ByteArrayContent(bytes, ContentType.parse(contentType)))
            }
            if (!response.status.isSuccess()) {
                DebugLogger.w("ChatSupabaseClient", "uploadChatAttachment failed: ${response.status} ${response.bodyAsText()}")
                return null
            }
            // The public URL is built locally from the same bucket and path under the public
            // object prefix. No second request is made.
            ChatUploadedAttachment(
                publicUrl = "${SupabaseClientResturants.SUPABASE_URL}/storage/v1/object/public/$ATTACHMENTS_BUCKET/$storagePath",
                storagePath = storagePath,
                contentType = contentType,
                originalFileName = fileName
            )
        } catch (e: Exception) {
            DebugLogger.e("ChatSupabaseClient", "uploadChatAttachment error", e)
            null
        }
    }
    suspend fun findExistingChat(user1Id: Int, user2Id: Int): Chat? {
        val key = pairKey(user1Id, user2Id)
        // A fresh cached chat skips the request, and a stale or missing one falls through to the
        // query.
        getCached(chatByPairCache[key])?.let { return it }
        return try {
            // Only a row whose user1_id holds the smaller id matches, which is the same order
            // pairKey uses.
            val u1 = minOf(user1Id, user2Id)
            val u2 = maxOf(user1Id, user2Id)
            trackRequest("find_existing_chat")
            val response = client.request("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chats") {
                authHeaders()
                url {
                    parameters.append("user1_id", "eq.$u1")
                    parameters.append("user2_id", "eq.$u2")
                    parameters.append("select", "*")
                    parameters.append("limit", "1")
                }
                method = HttpMethod.Get
            }
            if (response.status.isSuccess()) {
                val bodyStr = response.bodyAsText()
                val array = JSONArray(bodyStr)
                // An empty array means no chat exists yet. Nothing is cached in that case, so the
                // next call queries again.
                if (array.length() > 0) {
                    val obj = array.getJSONObject(0)
                    val chat = createChatFromJson(obj)
                    cacheChat(chat)
                    chat
                } else null
            } else null
        } catch (e: Exception) {
            DebugLogger.e("ChatSupabaseClient", "findExistingChat error", e)
            null
        }
    }

    suspend fun findUserById(userId: Int): SupabaseAccountClient.User? {
        // Ids of zero or below are rejected without a request.
        if (userId <= 0) return null
        getCached(userByIdCache[userId])?.let { return it }
        // The batch result is indexed by user id, so a user the server did not return comes back
        // as null.
        val users = getUsersByIdsBatch(listOf(userId))
        return users[userId]
    }

    suspend fun findUserByPhone(phone: String): SupabaseAccountClient.User? {
        val variants = buildPhoneVariants(phone)
        // Digits-only forms of every variant. Example: +963912345678 and 00963912345678 reduce to
        // different digit strings, and both go into the second query.
        val normalized = variants.map { normalizePhoneDigits(it) }.filter { it.isNotBlank() }.distinct()
        if (variants.isEmpty() && normalized.isEmpty()) return null
        val result = try {
            // Each step runs only when the previous one found no user whose local digits equal the
            // input's, so the suffix search is the last resort.
            var result = fetchUsersByPhoneBatch(variants).firstOrNull { userMatchesPhone(it, phone) }
            if (result == null) {
                result = fetchUsersByNormalizedBatch(normalized).firstOrNull { userMatchesPhone(it, phone) }
            }
            if (result == null) {
                result = findUserByPhoneApprox(phone)
            }
            result
        } catch (e: Exception) {
            DebugLogger.e("ChatSupabaseClient", "findUserByPhone error", e)
            null
        }
        // Only a found user is cached. A miss leaves the cache unchanged, so the next lookup
        // repeats every request.
        result?.let { cacheUser(it) }
        return result
    }

}
