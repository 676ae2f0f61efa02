/*
 * Fetches every message in one chat sent strictly after a timestamp and returns them in ascending
 * time order. Each call is counted under "messages_since". Any failure gives an empty list.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import org.json.JSONArray

suspend fun ChatSupabaseClient.getMessagesSince(chatId: String, sinceTimestamp: Long): List<ChatMessage> {
    return try {
        ChatSupabaseClient.trackRequest("messages_since")
        val response = ChatSupabaseClient.client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chat_messages") {
            ChatSupabaseClient.authHeaders(this)
            url {
                parameters.append(
                    "select",
                    "id,chat_id,sender_id,receiver_id,message,message_type,file_url,metadata,sent_at,created_at,is_read,is_delivered"
                )
                parameters.append("chat_id", "eq.$chatId")
                // Because of the strict gt., passing the timestamp of the last known message does
                // not fetch that message again.
                parameters.append("sent_at", "gt.${ChatSupabaseClient.toSupabaseTimestamp(sinceTimestamp)}")
                // No limit parameter is added, so every newer row the server returns is parsed.
                parameters.append("order", "sent_at.asc")
            }
        }
        if (!response.status.isSuccess()) {
            return emptyList()
        }
        val body = response.bodyAsText()
        val jsonArray = JSONArray(body)
        val messages = mutableListOf<ChatMessage>()
        for (i in 0 until jsonArray.length()) {
            messages.add(ChatSupabaseClient.createChatMessageFromJson(jsonArray.getJSONObject(i)))
        }
        // The parsed results are sorted again on the client by their timestamp field.
        messages.sortedBy { it.timestamp }
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "getMessagesSince error", e)
        emptyList()
    }
}
