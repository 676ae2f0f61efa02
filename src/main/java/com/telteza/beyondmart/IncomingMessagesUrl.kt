/*
 * Appends query parameters that select the message rows sent to one receiver after a given time,
 * oldest first, capped at a row limit.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class IncomingMessagesUrl(
    private val receiverId: Int,
    private val sinceTimestamp: Long,
    private val limit: Int
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        other: URLBuilder
    ) {
        builder.parameters.append(
            "select",
            "id,chat_id,sender_id,receiver_id,message,message_type,file_url,metadata,sent_at,created_at,is_read,is_delivered"
        )
        builder.parameters.append("receiver_id", "eq.$receiverId")
        // A negative sinceTimestamp is clamped to 0 before conversion, and gt makes the lower
        // bound exclusive.
        builder.parameters.append("sent_at", "gt.${ChatSupabaseClient.toSupabaseTimestamp(sinceTimestamp.coerceAtLeast(0L))}")
        builder.parameters.append("order", "sent_at.asc")
        builder.parameters.append("limit", limit.toString())
    }
}
