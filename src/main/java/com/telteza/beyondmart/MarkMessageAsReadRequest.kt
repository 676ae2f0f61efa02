/*
 * Marks the single message matching the id as read and delivered via a PATCH on chat_messages,
 * returning true only for a 2xx response; exceptions are logged and yield false.
 */
package com.telteza.beyondmart

import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.http.isSuccess

import org.json.JSONObject

internal suspend fun markMessageAsReadRequest(messageId: String): Boolean {
    return try {
        val response = ChatSupabaseClient.client.patch("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chat_messages") {
            ChatSupabaseClient.authHeaders(this)
            url { parameters.append("id", "eq.$messageId") }
            setBody(JSONObject().apply {
                put("is_read", true)
                // Unlike markIncomingMessagesAsRead, this records no trackRequest call and updates
                // no chat summary.
                put("read_at", ChatSupabaseClient.getCurrentTimestamp())
                put("is_delivered", true)
                put("delivered_at", ChatSupabaseClient.getCurrentTimestamp())
            }.toString())
        }
        response.status.isSuccess()
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "markMessageAsRead error", e)
        false
    }
}
