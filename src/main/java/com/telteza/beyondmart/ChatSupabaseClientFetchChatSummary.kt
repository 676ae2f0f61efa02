/*
 * Loads one chat by id, with both participants embedded through foreign-key joins, caches it, and
 * pairs it with the participant who is not the current user. That user comes from the embedded
 * join first, then a batch lookup, then the user cache. A blank id, a failed HTTP status, an empty
 * result, no user from any source or any exception each yield null.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

import org.json.JSONArray

internal suspend fun ChatSupabaseClient.fetchChatSummary(chatId: String, currentUserId: Int): ChatWithUser? {
    if (chatId.isBlank()) return null
    return try {
        trackRequest("chat_summary")
        val response = client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chats") {
            authHeaders()
            url {
                parameters.append("id", "eq.$chatId")
                parameters.append("limit", "1")
                parameters.append(
                    "select",
                    "id,user1_id,user2_id,last_message,last_message_time,last_message_sender_id,unread_count,created_at,updated_at," +
                        "user1:users!chats_user1_id_fkey(id,name,phone,photo,role)," +
                        "user2:users!chats_user2_id_fkey(id,name,phone,photo,role)"
                )
            }
        }

        if (!response.status.isSuccess()) {
            DebugLogger.w("ChatSupabaseClient", "getChatSummary failed: ${response.status} ${response.bodyAsText()}")
            return null
        }

        val array = JSONArray(response.bodyAsText())
        if (array.length() == 0) return null

        val chatJson = array.getJSONObject(0)
        val chat = createChatFromJson(chatJson)
        // The chat is cached before the user lookup, so it stays cached even when no other user is
        // found and null is returned.
        cacheChat(chat)

        // If currentUserId matches neither side, user1 is taken as the other user; for example,
        // current user 7 in a chat between 3 and 5 yields user 3.
        val otherUserKey = if (chat.user1Id == currentUserId) "user2" else "user1"
        val embeddedUser = chatJson.optJSONObject(otherUserKey)?.let { createUserFromJson(it) }?.also { cacheUser(it) }

        val otherUserId = if (chat.user1Id == currentUserId) chat.user2Id else chat.user1Id
        // Fall back to a batch lookup, then to the cache, when the joined user is missing
        val fallbackOtherUser = embeddedUser ?: getUsersByIdsBatch(listOf(otherUserId))[otherUserId]
            ?: getCached(userByIdCache[otherUserId])

        fallbackOtherUser?.let { ChatWithUser(chat, it) }
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "getChatSummary error", e)
        null
    }
}
