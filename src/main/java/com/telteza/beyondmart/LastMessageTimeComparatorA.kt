/*
 * Orders ChatContacts newest first by lastMessageTime, comparing o2 against o1 to reverse the
 * order.
 */
package com.telteza.beyondmart

// LastMessageTimeComparatorA.kt — сортировка по убыванию lastMessageTime
class LastMessageTimeComparatorA : Comparator<ChatContact> {
    override fun compare(o1: ChatContact, o2: ChatContact): Int =
        o2.lastMessageTime.compareTo(o1.lastMessageTime)
}
