/*
 * Fetches the chats in which the user is either participant, most recent first, as plain Chat
 * objects without user data. A failed status or any exception yields an empty list, so callers
 * cannot tell a failure from having no chats.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

import org.json.JSONArray

internal suspend fun ChatSupabaseClient.fetchChatsForUser(userId: Int): List<Chat> {
    return try {
        val response = client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chats") {
            authHeaders()
            url {
                parameters.append("or", "(user1_id.eq.$userId,user2_id.eq.$userId)")
                // Nulls go last, so chats with no message time sort after dated ones, and
                // updated_at orders ties.
                parameters.append("order", "last_message_time.desc.nullslast,updated_at.desc.nullslast")
                parameters.append("select", "*")
            }
        }

        if (!response.status.isSuccess()) {
            return emptyList()
        }

        val array = JSONArray(response.bodyAsText())
        buildList {
            for (i in 0 until array.length()) {
                add(createChatFromJson(array.getJSONObject(i)))
            }
        }
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "getChatsForUser error", e)
        emptyList()
    }
}
