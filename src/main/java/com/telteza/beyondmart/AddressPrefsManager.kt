/*
 * Stores every address as one Gson JSON array under a single SharedPreferences key. Each change
 * reads the whole list, edits it in memory, and writes the whole list back through
 * saveAllAddresses. Entries are matched by id, and the default is marked by the isDefault flag
 * inside each entry.
 */
package com.telteza.beyondmart

import android.content.Context

import com.google.gson.Gson

object AddressPrefsManager {
    private const val PREFS_NAME = "address_preferences"
    private const val KEY_ADDRESS_LIST = "address_list"
    private const val KEY_DEFAULT_ADDRESS_ID = "default_address_id"

    fun saveAddress(context: Context, address: AddressModel) {
        val addresses = getAllAddresses(context).toMutableList()
        // Matching by id makes this an upsert: an existing entry keeps its position, while a new
        // one is appended at the end.
        val index = addresses.indexOfFirst { it.id == address.id }
        if (index != -1) {
            addresses[index] = address
        } else {
            addresses.add(address)
        }
        saveAllAddresses(context, addresses)
    }

    fun deleteAddress(context: Context, id: String) {
        val addresses = getAllAddresses(context).toMutableList()
        // An unknown id removes nothing, but the list is still rewritten.
        addresses.removeAll { it.id == id }
        saveAllAddresses(context, addresses)
    }

    fun getAddressById(context: Context, id: String): AddressModel? {
        return getAllAddresses(context).find { it.id == id }
    }

    fun getAllAddresses(context: Context): List<AddressModel> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // When nothing has been saved yet, the "[]" default parses to an empty list.
        val json = prefs.getString(KEY_ADDRESS_LIST, "[]")
        val gson = Gson()
        val type = AddressListTypeToken().getType()
        return gson.fromJson(json, type)
    }

    fun getDefaultAddress(context: Context): AddressModel? {
        // Returns the first flagged entry, or null if none is flagged.
        return getAllAddresses(context).find { it.isDefault }
    }

    fun removeDefaultAddress(context: Context) {
        val addresses = getAllAddresses(context).toMutableList()
        addresses.forEach { it.isDefault = false }
        saveAllAddresses(context, addresses)
    }

    fun setDefaultAddress(context: Context, id: String) {
        val addresses = getAllAddresses(context).toMutableList()
        // One pass sets the flag on the matching id and clears it everywhere else; an unknown id
        // leaves no default.
        addresses.forEach { it.isDefault = it.id == id }
        saveAllAddresses(context, addresses)
    }

    private fun saveAllAddresses(context: Context, addresses: List<AddressModel>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val gson = Gson()
        val json = gson.toJson(addresses)
        // apply() writes to disk asynchronously, but the in-memory value updates at once, so a
        // following getAllAddresses sees it.
        prefs.edit().putString(KEY_ADDRESS_LIST, json).apply()
    }
}
