/*
 * Keeps a rolling debug log of chat events in app-private SharedPreferences, stored as one
 * newline-joined string. The context-taking log builds a timestamped line, appends it to the
 * stored lines and keeps only the newest MAX_LINES. getRecentLogs returns that string and clear
 * removes it. Each log call reads and rewrites the whole string.
 */
package com.telteza.beyondmart

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ChatDebugLogger {
    private const val PREFS_NAME = "chat_debug_logs"
    private const val KEY_LOGS = "recent_logs"
    private const val MAX_LINES = 180

    @Suppress("UNUSED_PARAMETER")
    fun log(tag: String, message: String) {
    }

    fun log(context: Context?, tag: String, message: String, throwable: Throwable? = null) {
        // A null context ends the call without logging, and the application context keeps the
        // preferences independent of any activity.
        val app = (context ?: return).applicationContext
        val prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Locale.US keeps the timestamp digits ASCII on any device locale.
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        val line = buildString {
            append(timestamp)
            append(" | ")
            append(tag)
            append(" | ")
            append(message)
            if (throwable != null) {
                append(" | ")
                append(throwable::class.java.simpleName)
                append(": ")
                append(throwable.message.orEmpty())
            }
        }
        // Blank lines are dropped, so an empty store gives an empty list, not one empty entry.
        val existing = prefs.getString(KEY_LOGS, "").orEmpty()
            .lineSequence()
            .filter(String::isNotBlank)
            .toList()
        // With 180 lines stored, adding one gives 181, and takeLast drops the oldest. A message
        // containing newlines counts as several lines on the next read.
        val updated = (existing + line)
            .takeLast(MAX_LINES)
            .joinToString("\n")
        prefs.edit().putString(KEY_LOGS, updated).apply()
    }

    fun clear(context: Context) {
        context.applicationContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(KEY_LOGS)
            .apply()
    }

    fun getRecentLogs(context: Context): String =
        context.applicationContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LOGS, "")
            .orEmpty()
}
