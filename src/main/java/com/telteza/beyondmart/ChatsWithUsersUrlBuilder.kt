/*
 * Adds to the first URL builder the query for a user's chats, most recent message first with nulls
 * last. It also embeds each participant's id, name, phone, photo and role through the two user
 * foreign-key joins.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

internal class ChatsWithUsersUrlBuilder(
    private val userId: Int
) : (io.ktor.http.URLBuilder, io.ktor.http.URLBuilder) -> Unit {
    override fun invoke(
        builder: io.ktor.http.URLBuilder,
        builderB: io.ktor.http.URLBuilder
    ) {
        // Matches chats where userId is on either side.
        builder.parameters.append("or", "(user1_id.eq.$userId,user2_id.eq.$userId)")
        builder.parameters.append("order", "last_message_time.desc.nullslast,updated_at.desc.nullslast")
        builder.parameters.append(
            "select",
            "id,user1_id,user2_id,last_message,last_message_time,last_message_sender_id,unread_count,created_at,updated_at," +
                "user1:users!chats_user1_id_fkey(id,name,phone,photo,role)," +
                "user2:users!chats_user2_id_fkey(id,name,phone,photo,role)"
        )
    }
}
