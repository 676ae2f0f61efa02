/*
 * Holds one restaurant's listing data in a kotlinx.serialization class whose property names,
 * snake_case ones included, are used as the encoded field names.
 */
package com.telteza.beyondmart

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * Only special has a default, so input may leave it out; under default settings every other field,
 * nullable userId included, must be present.
 */
@SuppressLint("UnsafeOptInUsageError")@Serializable
    data class PopularRestaurant(
    val id: String,
    val name: String,
    val icon_url: String,
    val province: String,
    val town: String,
    val latitude: Float,
    val longitude: Float,
    val imageUrl: String,
    val category: List<String>,
    val special: List<String>? = null,
    val phone: String,
    val avg_delivery_time: Int,
    val delivery_price: Double,
        val rating: Double,
    val working_hours: Map<String, String>,
    val is_open: Boolean,
    val type: String,
    val userId: Int?
)
