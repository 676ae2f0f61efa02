package com.telteza.beyondmart

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatConversationActivity.deleteMessageAndRender(message: ChatMessage) {
    // Messages with a "temp_" id exist only locally, so there is nothing to delete on the server.
    val ok = if (message.id.startsWith("temp_")) true else withContext(Dispatchers.IO) { ChatSupabaseClient.deleteMessage(message.id) }
    // The local list changes only after the server confirms, so a failed delete leaves the message
    // in place.
    if (ok) {
        // Removes every entry with this id, duplicates included, before persisting so the stored
        // copy matches.
        messages.removeAll { item -> item.id == message.id }
        persistMessages()
        renderMessages()
    } else {
        Toast.makeText(this, "تعذر حذف الرسالة", Toast.LENGTH_SHORT).show()
    }
}
