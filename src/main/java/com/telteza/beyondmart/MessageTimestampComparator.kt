/*
 * Orders chat messages by ascending timestamp.
 */
package com.telteza.beyondmart

internal class MessageTimestampComparator : Comparator<ChatMessage> {
    override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}
