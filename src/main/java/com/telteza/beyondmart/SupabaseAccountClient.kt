package com.telteza.beyondmart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The account side of the backend: users, their session on this device, and the profile.
 */
object SupabaseAccountClient {

    @Parcelize
    data class User(
        val id: Int,
        val name: String,
        val phone: String,
        val email: String? = null,
        val gov: String? = null,
        val photo: String = "",
        val is_verified: Boolean = false,
        val role: String = "user",
    ) : Parcelable
}
