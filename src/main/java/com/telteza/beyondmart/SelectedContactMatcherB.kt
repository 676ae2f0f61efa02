/*
 * Returns true when any id selected in the activity equals the contact's id or its chatId.
 */
package com.telteza.beyondmart

class SelectedContactMatcherB(private val activity: ChatContactsActivity) : (ChatContact) -> Boolean {
    override fun invoke(contact: ChatContact): Boolean =
        activity.selectedContacts.any { it == contact.id || it == contact.chatId }
}
