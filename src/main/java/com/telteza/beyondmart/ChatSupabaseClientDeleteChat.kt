/*
 * Deletes a chat's messages, then its chats row; only the second request's status decides the
 * result, and exceptions are logged and give false.
 */
package com.telteza.beyondmart

import io.ktor.client.request.delete
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.isSuccess

internal suspend fun ChatSupabaseClient.deleteChat(chatId: String): Boolean = with(ChatSupabaseClient) {
    try {
        // This response is not checked, so a failed message delete does not stop the chat delete.
        client.delete {
            url("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chat_messages")
            authHeaders()
            parameter("chat_id", "eq.$chatId")
        }

        val response = client.delete {
            url("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chats")
            authHeaders()
            parameter("id", "eq.$chatId")
        }
        response.status.isSuccess()
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "deleteChat error", e)
        false
    }
}
