/*
 * Orders chat messages oldest first by ascending timestamp, with ties comparing equal.
 */
package com.telteza.beyondmart

import java.util.Comparator

internal class MergeMessagesComparator : Comparator<ChatMessage> {
    override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}
