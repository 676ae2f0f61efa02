package com.telteza.beyondmart

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the phone's contacts on the IO dispatcher.
 */

suspend fun ChatContactsActivity.readPhoneContacts(): List<Pair<String, String>> {
    // Reading contacts is blocking I/O, so it runs off the caller's thread.
    return withContext(Dispatchers.IO) {
        readContactsFromPhone()
    }
}
