/*
 * Sends a text message through the send_message RPC. If that call throws or returns a non-success
 * status, it inserts the row directly through insertMessageRecord instead. Trimmed blank input is
 * rejected before any request is made.
 */
package com.telteza.beyondmart

import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import org.json.JSONObject

internal suspend fun ChatSupabaseClient.sendMessage(
    chatId: String,
    senderId: Int,
    receiverId: Int,
    message: String
): String? {
    val normalizedMessage = message.trim()
    // Whitespace-only messages return null with no network call and no fallback.
    if (normalizedMessage.isEmpty()) return null
    try {
        trackRequest("send_message_rpc")
        val response = client.post {
            url("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/rpc/send_message")
            authHeaders()
            // JSONObject.quote escapes chatId and the message into JSON string literals, while the
            // integer ids are inserted as bare numbers.
            setBody(
                """
                        {
                          "p_chat_id": ${JSONObject.quote(chatId)},
                          "p_sender_id": $senderId,
                          "p_receiver_id": $receiverId,
                          "p_message": ${JSONObject.quote(normalizedMessage)}
                        }
                        """.trimIndent()
            )
        }
        if (response.status.isSuccess()) {
            val body = response.bodyAsText()
            // trim('"') removes the quotes around a JSON string result, and a success response
            // returns here without reaching the fallback.
            return body.trim('"')
        }
    } catch (error: Exception) {
        // The error is logged as a warning, and control then falls through to the direct insert
        // below.
        DebugLogger.w("ChatSupabaseClient", "sendMessage rpc fallback", error)
    }
    // RPC failed or answered with an error status: insert the message row directly
    return insertMessageRecord(
        chatId = chatId,
        senderId = senderId,
        receiverId = receiverId,
        message = normalizedMessage,
        messageType = MessageType.TEXT,
        fileUrl = null,
        lastMessage = normalizedMessage
    )
}
