package com.telteza.beyondmart

// SelectedContactMatcherA.kt — контекст-захватывающий (ChatContact) -> Boolean, проверяющий является ли контакт выбранным
class SelectedContactMatcherA(private val activity: ChatContactsActivity) : (ChatContact) -> Boolean {
    /**
     * A contact counts as selected when either its id or its chatId is in the selection; an empty
     * selection matches nothing.
     */
    override fun invoke(contact: ChatContact): Boolean =
        activity.selectedContacts.any { it == contact.id || it == contact.chatId }
}
