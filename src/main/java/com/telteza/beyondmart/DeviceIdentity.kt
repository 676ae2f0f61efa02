/*
 * Returns an identifier that stays fixed once stored: the first call saves the Android ID, or a
 * random UUID, in private preferences.
 */
package com.telteza.beyondmart

import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceIdentity {
    private const val PREFS_NAME = "device_identity"
    private const val KEY_DEVICE_UUID = "device_uuid"

    fun getDeviceUuid(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.getString(KEY_DEVICE_UUID, null)?.takeIf { it.isNotBlank() }?.let { return it }

        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)?.trim()
        val deviceUuid = when {
            // A blank Android ID, or this one specific value, is replaced by a random UUID.
            androidId.isNullOrBlank() || androidId == "9774d56d682e549c" -> UUID.randomUUID().toString()
            else -> androidId
        }

        // apply writes asynchronously, so the identifier is returned before the write is sure to
        // be on disk.
        prefs.edit().putString(KEY_DEVICE_UUID, deviceUuid).apply()
        return deviceUuid
    }
}
