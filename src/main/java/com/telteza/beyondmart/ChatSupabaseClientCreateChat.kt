/*
 * Resolves the chat id for two distinct users by trying a supplied chat, then the pair cache, then
 * a remote lookup, and only then inserting a new chats row through the REST endpoint. If the
 * insert returns a non-success status or an empty array, or throws, the code falls back to
 * findExistingChat, so a row created in the meantime is still returned; if none is found the
 * result is null.
 */
package com.telteza.beyondmart

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun ChatSupabaseClient.createChat(user1Id: Int, user2Id: Int, existingChat: Chat? = null): String? = with(ChatSupabaseClient) {
    // Identical ids return null without any lookup or request.
    if (user1Id == user2Id) return null
    // A supplied chat is cached and returned as is, skipping all lookups.
    existingChat?.let {
        cacheChat(it)
        return it.id
    }
    val pairKey = pairKey(user1Id, user2Id)
    getCached(chatByPairCache.get(pairKey))?.let { return it.id }
    findExistingChat(user1Id, user2Id)?.let { return it.id }

    // Participants are stored in ascending id order
    val smallerId = min(user1Id, user2Id)
    val largerId = max(user1Id, user2Id)
    val now = getCurrentTimestamp()

    try {
        trackRequest("create_chat")
        val response = client.post {
            url("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chats")
            authHeaders(true)
            setBody(
                JSONObject().apply {
                    put("user1_id", smallerId)
                    put("user2_id", largerId)
                    put("last_message", "")
                    put("last_message_time", now)
                    // The sender is the caller's first argument, not the smaller id: for
                    // createChat(7, 3) the row stores user1_id 3, user2_id 7 and sender 7.
                    put("last_message_sender_id", user1Id)
                    put("unread_count", 0)
                    put("updated_at", now)
                }.toString(),
            )
        }

        if (!response.status.isSuccess()) {
            val errorText = response.bodyAsText()
            DebugLogger.w("ChatSupabaseClient", "createChat failed: ${response.status} $errorText")
            return findExistingChat(user1Id, user2Id)?.id
        }

        val jsonArray = JSONArray(response.bodyAsText())
        if (jsonArray.length() == 0) return findExistingChat(user1Id, user2Id)?.id

        val chat = createChatFromJson(jsonArray.getJSONObject(0))
        cacheChat(chat)
        chat.id
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "createChat error", e)
        findExistingChat(user1Id, user2Id)?.id
    }
}
