/*
 * Builds a predicate that matches contacts sharing either the chat id or the user id.
 */
package com.telteza.beyondmart

fun upsertContactFilter(chatId: String, user: SupabaseAccountClient.User): (ChatContact) -> Boolean = { contact ->
    contact.chatId == chatId || contact.userId == user.id
}
