package com.telteza.beyondmart

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun MealWithRestaurant.restaurantName(): String {
    // restaurant may be a bare primitive or an object with "name"; anything else yields "-".
    return when (val raw = restaurant) {
        null -> "-"
        is JsonPrimitive -> raw.jsonPrimitive.content
        is JsonObject -> raw.jsonObject["name"]?.jsonPrimitive?.content ?: "-"
        else -> "-"
    }
}
