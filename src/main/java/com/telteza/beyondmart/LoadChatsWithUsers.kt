/*
 * Loads every chat the user takes part in and pairs each with the other participant's profile. One
 * request fetches the chats with both participants' user rows embedded through foreign keys.
 * Embedded profiles are cached, partners without one are fetched in one batch call, and the user
 * cache is the last fallback. Chats whose partner cannot be resolved are dropped, the rest are
 * sorted by most recent update first, and a non-success status or an exception yields an empty
 * list.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import org.json.JSONArray

suspend fun ChatSupabaseClient.getChatsWithUsers(userId: Int): List<ChatWithUser> {
    try {
        trackRequest("chats_with_users")

        val response = client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chats") {
            authHeaders()
            url {
                parameters.append("or", "(user1_id.eq.$userId,user2_id.eq.$userId)")
                parameters.append("select", "id,user1_id,user2_id,last_message,last_message_time,last_message_sender_id,unread_count,created_at,updated_at,user1:users!chats_user1_id_fkey(*),user2:users!chats_user2_id_fkey(*)")
                parameters.append("order", "updated_at.desc")
            }
        }

        if (!response.status.isSuccess()) {
            val body = response.bodyAsText()
            DebugLogger.w("ChatSupabaseClient", "getChatsWithUsers failed: ${response.status} $body")
            return emptyList()
        }

        val arr = JSONArray(response.bodyAsText())
        val embeddedUsersByOtherId = LinkedHashMap<Int, SupabaseAccountClient.User>()

        val chatsWithOtherIds = (0 until arr.length()).map { i ->
            val json = arr.getJSONObject(i)
            val chat = createChatFromJson(json)
            // The partner is whichever id is not the caller's: for user1Id=7, user2Id=9 and
            // userId=9 this gives 7.
            val otherId = if (chat.user1Id == userId) chat.user2Id else chat.user1Id
            val otherUserFieldName = if (chat.user1Id == userId) "user2" else "user1"
            // The embedded object may be absent, and then no profile is recorded for this partner
            // here.
            val otherUser = json.optJSONObject(otherUserFieldName)?.let { createUserFromJson(it) }
            otherUser?.let {
                cacheUser(it)
                embeddedUsersByOtherId[it.id] = it
            }
            cacheChat(chat)
            chat to otherId
        }

        // Only partners whose profile was not embedded in the chat rows are fetched separately
        val missingOtherIds = chatsWithOtherIds
            .map { it.second }
            .distinct()
            .filter { embeddedUsersByOtherId[it] == null }
        val fetchedMissingUsers = getUsersByIdsBatch(missingOtherIds)

        // Each partner is looked up first among the embedded profiles, then in the batch result,
        // then in the cache, and the chat is omitted if all three miss.
        return chatsWithOtherIds.mapNotNull { (chat, otherId) ->
            val otherUser = embeddedUsersByOtherId[otherId]
                ?: fetchedMissingUsers[otherId]
                ?: getCached(userByIdCache[otherId])
            otherUser?.let { ChatWithUser(chat, it) }
        }.sortedByDescending { it.chat.updatedAt }

    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "getChatsWithUsers error", e)
        return emptyList()
    }
}
