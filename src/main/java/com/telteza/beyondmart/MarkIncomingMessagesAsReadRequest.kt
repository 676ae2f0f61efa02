/*
 * Marks every unread message in a chat that is addressed to the given user as read and delivered
 * with one PATCH, then updates the chat summary. A non-2xx status or any exception returns false
 * and leaves the summary untouched.
 */
package com.telteza.beyondmart

import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.http.isSuccess

import org.json.JSONObject

internal suspend fun ChatSupabaseClient.markIncomingMessagesAsRead(chatId: String, currentUserId: Int): Boolean {
    return try {
        // One timestamp is taken up front, so read_at, delivered_at and the summary update all
        // carry the same value.
        val now = ChatSupabaseClient.getCurrentTimestamp()
        ChatSupabaseClient.trackRequest("mark_read")
        val response = ChatSupabaseClient.client.patch("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chat_messages") {
            ChatSupabaseClient.authHeaders(this)
            url {
                parameters.append("chat_id", "eq.$chatId")
                parameters.append("receiver_id", "eq.$currentUserId")
                parameters.append("is_read", "eq.false") // только непрочитанные
            }
            setBody(JSONObject().apply {
                put("is_read", true)
                put("read_at", now)
                put("is_delivered", true)
                put("delivered_at", now)
            }.toString())
        }
        if (!response.status.isSuccess()) return false
        ChatSupabaseClient.patchChatSummary(chatId, null, null, now, 0)
        true
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "markIncomingMessagesAsRead error", e)
        false
    }
}
