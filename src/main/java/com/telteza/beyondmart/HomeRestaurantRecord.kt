/*
 * Holds one restaurant's listing as an immutable value that kotlinx.serialization encodes and
 * decodes by these exact property names.
 */
package com.telteza.beyondmart

import kotlinx.serialization.Serializable

/**
 * With default decoder settings, every property without a default value must be present in the
 * input, including userId, which may hold null but is still required.
 */
@Serializable
data class HomeRestaurantRecord(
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
    val userId: Int?,
    val action: String? = null, // Make `action` nullable and default to null
    val main_section: Boolean = false // Default to false if not provided
)
