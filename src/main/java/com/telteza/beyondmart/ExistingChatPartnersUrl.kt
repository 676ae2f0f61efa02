/*
 * Appends PostgREST query parameters matching chats in which the user is either participant,
 * selecting only the two participant ids.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class ExistingChatPartnersUrl(
    private val userId: Int
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        other: URLBuilder
    ) {
        builder.parameters.append("or", "(user1_id.eq.$userId,user2_id.eq.$userId)")
        builder.parameters.append("select", "user1_id,user2_id")
    }
}
