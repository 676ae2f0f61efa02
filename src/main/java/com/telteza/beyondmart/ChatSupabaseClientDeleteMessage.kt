/*
 * Deletes one message row by id through the REST endpoint, giving true on a success status and
 * false, after logging, on any exception.
 */
package com.telteza.beyondmart

import io.ktor.client.request.delete
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.isSuccess

internal suspend fun ChatSupabaseClient.deleteMessage(messageId: String): Boolean = with(ChatSupabaseClient) {
    try {
        val response = client.delete {
            url("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chat_messages")
            authHeaders()
            // The filter value takes the form eq.<messageId>.
            parameter("id", "eq.$messageId")
        }
        response.status.isSuccess()
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "deleteMessage error", e)
        false
    }
}
