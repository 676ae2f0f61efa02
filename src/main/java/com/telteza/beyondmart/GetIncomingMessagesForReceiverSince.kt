/*
 * Fetches the messages sent to one receiver after a given time, using a filtered GET on
 * chat_messages. It returns them oldest first. A non-positive receiver id, a non-success status or
 * any thrown exception gives an empty list, and the last two are logged.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import org.json.JSONArray

suspend fun getIncomingMessagesForReceiverSince(
    receiverId: Int,
    sinceTimestamp: Long,
    limit: Int
): List<ChatMessage> {
    // Ids of zero or below return at once, and no request is sent.
    if (receiverId <= 0) return emptyList()
    return try {
        val response = ChatSupabaseClient.client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chat_messages") {
            ChatSupabaseClient.authHeaders(this)
            url {
                parameters.append(
                    "select",
                    "id,chat_id,sender_id,receiver_id,message,message_type,file_url,metadata,sent_at,created_at,is_read,is_delivered"
                )
                parameters.append("receiver_id", "eq.$receiverId")
                // The gt. filter is strict, so a message sent exactly at sinceTimestamp is left
                // out.
                parameters.append("sent_at", "gt.${ChatSupabaseClient.toSupabaseTimestamp(sinceTimestamp)}")
                parameters.append("order", "sent_at.asc")
                // With ascending order, the limit keeps the oldest matching rows. For example,
                // limit 20 returns the first 20 messages after the timestamp, not the latest 20.
                parameters.append("limit", limit.toString())
            }
        }
        if (!response.status.isSuccess()) {
            // The error body is read here only so it can be logged.
            val errorBody = response.bodyAsText()
            DebugLogger.w(
                "ChatSupabaseClient",
                "getIncomingMessagesForReceiverSince failed: ${response.status} $errorBody"
            )
            return emptyList()
        }
        val body = response.bodyAsText()
        val jsonArray = JSONArray(body)
        val messages = mutableListOf<ChatMessage>()
        for (i in 0 until jsonArray.length()) {
            messages.add(ChatSupabaseClient.createChatMessageFromJson(jsonArray.getJSONObject(i)))
        }
        // The list is sorted again by the parsed timestamp into a new list. The sort is stable, so
        // messages with equal timestamps keep the server's order.
        messages.sortedBy { it.timestamp }
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "getIncomingMessagesForReceiverSince error", e)
        emptyList()
    }
}
