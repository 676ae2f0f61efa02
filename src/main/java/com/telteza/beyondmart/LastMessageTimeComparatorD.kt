/*
 * Descending lastMessageTime order: comparing o2 against o1 puts larger times first.
 */
package com.telteza.beyondmart

class LastMessageTimeComparatorD : Comparator<ChatContact> {
    override fun compare(o1: ChatContact, o2: ChatContact): Int = o2.lastMessageTime.compareTo(o1.lastMessageTime)
}
