/*
 * Serializable data record holding nothing but a restaurant name.
 */
package com.telteza.beyondmart

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class Restaurant(
    val name: String,


)
