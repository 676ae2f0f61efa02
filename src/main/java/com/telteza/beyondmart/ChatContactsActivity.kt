package com.telteza.beyondmart

import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder on the chat branch only, so ChatNotificationHelper (which the conversation calls)
 * compiles: issue 9 (chat list) writes the real screen, which replaces this file.
 */
class ChatContactsActivity : AppCompatActivity()
