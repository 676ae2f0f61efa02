/*
 * Saved location with a random UUID id, coordinates, a radius defaulting to 10000.0, timestamps
 * taken at construction, an icon and a flag marking it as the default.
 */
package com.telteza.beyondmart

import java.util.Date
import java.util.UUID

data class AddressModel(
    val id: String = UUID.randomUUID().toString(),
    var name: String,
    var latitude: Double,
    var longitude: Double,
    var radius: Double = 10000.0,
    val createdAt: Date = Date(),
    val dateAdded: Long = System.currentTimeMillis(),
    var iconResId: Int = R.drawable.ic_home,
    var isDefault: Boolean = false
)
