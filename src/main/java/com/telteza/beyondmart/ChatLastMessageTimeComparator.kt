/*
 * Orders chats newest first by parsing each last-message time and comparing with the arguments
 * swapped, which gives descending order.
 */
package com.telteza.beyondmart

import java.util.Comparator

class ChatLastMessageTimeComparator : Comparator<ChatWithUser> {
    override fun compare(a: ChatWithUser, b: ChatWithUser): Int {
        val aTime = ChatSupabaseClient.parseDateToMillis(a.chat.lastMessageTime)
        val bTime = ChatSupabaseClient.parseDateToMillis(b.chat.lastMessageTime)
        return compareValues(bTime, aTime)
    }
}
