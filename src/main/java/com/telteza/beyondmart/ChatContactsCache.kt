/*
 * Keeps chat contacts as one Gson JSON string in private shared preferences, together with the
 * time of the last save. saveContacts writes both values in a single edit that is applied
 * asynchronously. loadContacts returns an empty list when nothing is stored or parsing fails, and
 * getLastSyncTime returns 0 before the first save.
 */
package com.telteza.beyondmart

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** On-device cache for [ChatContact] rows — persists across app restarts. */
object ChatContactsCache {
    private const val PREFS_NAME = "chat_contacts_cache"
    private const val KEY_CONTACTS = "contacts"
    private const val KEY_TIMESTAMP = "last_sync"

    fun loadContacts(context: Context): List<ChatContact> {
        val json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_CONTACTS, null) ?: return emptyList()
        return try {
            val type = object : TypeToken<List<ChatContact>>() {}.type
            // The anonymous TypeToken keeps the element type, so Gson builds ChatContact objects.
            Gson().fromJson<List<ChatContact>>(json, type)!!
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun saveContacts(context: Context, contacts: List<ChatContact>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit()
            .putString(KEY_CONTACTS, Gson().toJson(contacts))
            .putLong(KEY_TIMESTAMP, System.currentTimeMillis())
            .apply()
    }

    fun getLastSyncTime(context: Context): Long =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getLong(KEY_TIMESTAMP, 0L)
}
