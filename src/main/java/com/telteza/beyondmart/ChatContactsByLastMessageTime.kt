/*
 * Orders chat contacts newest first by swapping the lastMessageTime operands.
 */
package com.telteza.beyondmart

internal val chatContactsByLastMessageTimeDescending =
    Comparator<ChatContact> { a, b -> compareValues(b.lastMessageTime, a.lastMessageTime) }
