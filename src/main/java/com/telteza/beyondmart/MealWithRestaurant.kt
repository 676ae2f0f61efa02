package com.telteza.beyondmart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames

// Data Model for Meal with Restaurant
@Serializable
data class MealWithRestaurant(
    val id: String,
    val restaurant_id: String,
    val name: String,
    @SerialName("image_url")
    val imageUrl: String,
    val old_price: Double,
    val new_price: Double,
    val rating: Double,
    val details: String,
    val preparation_time: Int,
    val subcategory: String? = null,
    val category: List<String>?,
    @JsonNames("linkaged")
    val linkage: List<String>? = null,
    @Serializable(with = AvailabilityStringSerializer::class)
    val avilability: String = "available",
    val restaurant: JsonElement? = null  // This will contain the restaurant details as a JSON object
)
