package com.telteza.beyondmart

import kotlinx.coroutines.CoroutineScope

// DeleteFailedChatsCallback.kt — удаляет выбранные чаты и возвращает id тех, что удалить не удалось
class DeleteFailedChatsCallback(private val activity: ChatContactsActivity) : suspend (CoroutineScope) -> List<String> {
    /**
     * Deletes one id at a time; a failed delete is recorded and the loop keeps going.
     */
    override suspend operator fun invoke(scope: CoroutineScope): List<String> {
        val failedChats = mutableListOf<String>()
        for (id in activity.selectedContacts) {
            val success = ChatSupabaseClient.deleteChat(id)
            if (!success) failedChats.add(id)
        }
        // Empty when every delete succeeded or nothing was selected.
        return failedChats
    }
}
