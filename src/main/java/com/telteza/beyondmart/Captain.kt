/*
 * Describes one captain record (identity, vehicle, location, delivery counters and status) as an
 * immutable value that kotlinx.serialization can encode and decode, with the snake_case property
 * names serving as the serialized keys.
 */
package com.telteza.beyondmart

import kotlinx.serialization.Serializable

/**
 * Only the first five properties lack defaults, so input missing any of them fails to decode;
 * other absent fields take their defaults, such as status "offline", rating 5.0 and zero delivery
 * counts.
 */
@Serializable
data class Captain(
    val id: Int,
    val name: String,
    val phone: String,
    val password_hash: String,
    val vehicle_type: String,
    val vehicle_model: String? = null,
    val vehicle_color: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val last_location_update: String? = null,
    val rating: Double? = 5.0,
    val user_id: Int? = null,
    val total_deliveries: Int? = 0,
    val restaurant_id: String? = null, // ← تأكد أنه String
    val today_deliveries: Int? = 0,    // ← تأكد أنه Int
    val last_reset_date: String? = null,
    val status: String? = "offline",
    val is_active: Boolean? = true,    // ← تأكد أنه Boolean
    val photo_url: String? = null,
    val license_plate: String? = null,
    val id_number: String? = null,
    val date_of_birth: String? = null,
    val created_at: String? = null,
    val updated_at: String? = null
)
