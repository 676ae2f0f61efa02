/*
 * Loads one page of a chat's messages. The server picks the page counting back from the newest
 * message, and the code returns it oldest first. With limit 50, offset 0 gives the 50 most recent
 * messages and offset 50 gives the 50 before those. Each call is counted under "messages_full".
 * Failures give an empty list.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import org.json.JSONArray

suspend fun ChatSupabaseClient.getMessages(chatId: String, limit: Int, offset: Int = 0): List<ChatMessage> {
    return try {
        ChatSupabaseClient.trackRequest("messages_full")
        val response = ChatSupabaseClient.client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chat_messages") {
            ChatSupabaseClient.authHeaders(this)
            url {
                parameters.append(
                    "select",
                    "id,chat_id,sender_id,receiver_id,message,message_type,file_url,metadata,sent_at,created_at,is_read,is_delivered"
                )
                parameters.append("chat_id", "eq.$chatId")
                // Rows with no sent_at sort last, and created_at breaks ties. This keeps the
                // limit/offset window anchored at the latest sent message.
                parameters.append("order", "sent_at.desc.nullslast,created_at.desc.nullslast")
                parameters.append("limit", limit.toString())
                parameters.append("offset", offset.toString())
            }
        }
        if (!response.status.isSuccess()) {
            // A non-success status returns empty without logging. Only exceptions reach the
            // logger.
            return emptyList()
        }
        val body = response.bodyAsText()
        val jsonArray = JSONArray(body)
        val messages = mutableListOf<ChatMessage>()
        for (i in 0 until jsonArray.length()) {
            messages.add(ChatSupabaseClient.createChatMessageFromJson(jsonArray.getJSONObject(i)))
        }
        messages.sortedBy { it.timestamp } // Return in ascending order (oldest to newest)
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "getMessages error", e)
        emptyList()
    }
}
