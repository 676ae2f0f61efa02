package com.telteza.beyondmart

import io.ktor.http.URLBuilder

// Restricts the request to the chat row with the given id
internal fun chatIdUrlFilter(chatId: String): URLBuilder.(URLBuilder) -> Unit = {
    parameters.append("id", "eq.$chatId")
}
