/*
 * Orders chat messages by timestamp, earliest first, via compareValues.
 */
package com.telteza.beyondmart

class ChatMessageTimestampComparator : Comparator<ChatMessage> {
    override fun compare(a: ChatMessage, b: ChatMessage) = compareValues(a.timestamp, b.timestamp)
}
