/*
 * Describes a chat between two user IDs, with last-message details, unread count and string
 * timestamps.
 */
package com.telteza.beyondmart

data class Chat(
    val id: String,
    val user1Id: Int,
    val user2Id: Int,
    val lastMessage: String?,
    val lastMessageTime: String,
    val lastMessageSenderId: Int,
    val unreadCount: Int,
    val createdAt: String,
    val updatedAt: String
)
