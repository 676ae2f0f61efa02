// Build-only placeholders, not app code: empty stand-ins for classes other areas bring (FirebasePushManager:
// issue 10), so the account area compiles and its tests run alone. Delete each one when its real class lands.
package com.telteza.beyondmart

import android.content.Context

object FirebasePushManager {
    fun syncTokenIfPossible(context: Context, reason: String) {}
    fun isAvailable(context: Context): Boolean = false
}
