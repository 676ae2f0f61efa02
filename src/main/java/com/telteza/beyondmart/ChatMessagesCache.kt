/*
 * Keeps each chat's message list as one JSON string in a private SharedPreferences file, with one
 * key per chat id. Saving serialises the whole list with Gson and overwrites the previous entry.
 * Loading parses it back and falls back to an empty list when nothing is stored or the JSON cannot
 * be parsed.
 */
package com.telteza.beyondmart

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ChatMessagesCache {

    private const val PREFS_NAME = "chat_messages_cache"

    /**
     * A chat id of "42" maps to the key "messages_42", so every chat has its own entry in the same
     * file.
     */
    private fun getKey(chatId: String): String {
        return "messages_$chatId"
    }

    fun saveMessages(context: Context, chatId: String, messages: List<ChatMessage>) {

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        val json = Gson().toJson(messages)

        prefs.edit()
            .putString(getKey(chatId), json)
            .apply()
    }

    fun loadMessages(context: Context, chatId: String): List<ChatMessage> {

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // A chat that was never saved, or was cleared, has no key and gives an empty list without
        // parsing.
        val json = prefs.getString(getKey(chatId), null)
            ?: return emptyList()

        // Any parse failure becomes an empty list instead of an error, and so does a null result
        // from Gson, which the !! turns into a caught exception.
        return try {

            // An anonymous TypeToken subclass keeps the generic element type so Gson builds
            // ChatMessage objects rather than untyped maps.
            val type = object : TypeToken<List<ChatMessage>>() {}.type
            Gson().fromJson<List<ChatMessage>>(json, type)!!

        } catch (e: Exception) {

            emptyList()
        }
    }

    fun clearMessages(context: Context, chatId: String) {

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        prefs.edit()
            .remove(getKey(chatId))
            .apply()
    }
}
