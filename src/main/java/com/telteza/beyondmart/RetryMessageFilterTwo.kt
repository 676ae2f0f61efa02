/*
 * A predicate that is true only for items sharing the captured message's id.
 */
package com.telteza.beyondmart

internal class RetryMessageFilterTwo(
    private val message: ChatMessage
) : (ChatMessage) -> Boolean {
    override fun invoke(item: ChatMessage): Boolean {
        return item.id == message.id
    }
}
