/*
 * Pairs a chat with the account of the other participant.
 */
package com.telteza.beyondmart

data class ChatWithUser(
    val chat: Chat,
    val otherUser: SupabaseAccountClient.User
)
