package com.telteza.beyondmart

import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder on the chat branch only, so the conversation (which starts it for a location
 * message) compiles: issue 6 (location) writes the real screen, which replaces this file on merge.
 */
class ManualLocationActivity : AppCompatActivity()
