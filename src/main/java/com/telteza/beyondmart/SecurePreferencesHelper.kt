/*
 * Gives the app a single, lazily built SharedPreferences store named "secure_preferences",
 * encrypted with Jetpack Security and a key in an AES256-GCM scheme. If setting up the encryption
 * throws, it logs the error and uses ordinary private preferences with the same name instead. The
 * typed save and get helpers all go through getEncryptedPreferences. Objects are stored as strings
 * made by a serializer the caller supplies. Writes use apply(), so reads in memory see them at
 * once while the disk write happens in the background.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

object SecurePreferencesHelper {

    private const val PREFERENCE_NAME = "secure_preferences"
    /**
     * Cached after the first call and shared by every later caller; it is built with the first
     * caller's context, and contexts passed later are ignored.
     */
    private var encryptedSharedPreferences: SharedPreferences? = null

    private fun createEncryptedPreferences(context: Context): SharedPreferences {
        return try {
            // Pref keys are encrypted with AES256-SIV and values with AES256-GCM.
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            EncryptedSharedPreferences.create(
                context,
                PREFERENCE_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            DebugLogger.e("SecurePreferences", "Failed to create encrypted preferences, falling back to regular", e)
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        }
    }

    fun getEncryptedPreferences(context: Context): SharedPreferences {
        // The check runs a second time inside the lock, so two threads racing on first use build
        // the store only once.
        if (encryptedSharedPreferences == null) {
            synchronized(this) {
                if (encryptedSharedPreferences == null) {
                    encryptedSharedPreferences = createEncryptedPreferences(context)
                }
            }
        }
        return encryptedSharedPreferences!!
    }

    fun saveString(context: Context, key: String, value: String) {
        getEncryptedPreferences(context).edit().putString(key, value).apply()
    }

    fun getString(context: Context, key: String, defaultValue: String? = null): String? {
        return getEncryptedPreferences(context).getString(key, defaultValue)
    }

    fun saveInt(context: Context, key: String, value: Int) {
        getEncryptedPreferences(context).edit().putInt(key, value).apply()
    }

    fun getInt(context: Context, key: String, defaultValue: Int = 0): Int {
        return getEncryptedPreferences(context).getInt(key, defaultValue)
    }

    fun saveBoolean(context: Context, key: String, value: Boolean) {
        getEncryptedPreferences(context).edit().putBoolean(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean = false): Boolean {
        return getEncryptedPreferences(context).getBoolean(key, defaultValue)
    }

    fun <T> saveObject(context: Context, key: String, value: T, serializer: (T) -> String?) {
        // If the serializer returns null, putString with null removes the key instead of storing a
        // value.
        val json = serializer.invoke(value)
        getEncryptedPreferences(context).edit().putString(key, json).apply()
    }

    fun <T> getObject(context: Context, key: String, deserializer: (String) -> T?): T? {
        // A missing key returns null without calling the deserializer. A deserializer that throws
        // is logged and also gives null, so callers cannot tell the two cases apart.
        val json = getEncryptedPreferences(context).getString(key, null) ?: return null
        return try {
            deserializer.invoke(json)
        } catch (e: Exception) {
            DebugLogger.e("SecurePreferences", "Failed to deserialize object", e)
            null
        }
    }

    fun remove(context: Context, key: String) {
        getEncryptedPreferences(context).edit().remove(key).apply()
    }

    fun clear(context: Context) {
        getEncryptedPreferences(context).edit().clear().apply()
    }
}
