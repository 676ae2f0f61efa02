/*
 * Models meal-list rows as either a meal or a category title, and reads a restaurant name from
 * loosely typed JSON.
 */
package com.telteza.beyondmart

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

sealed class MealItem {
    // وجبة مع معلومات المطعم
    data class MealData(val meal: MealWithRestaurant) : MealItem()

    // عنوان فئة
    data class CategoryTitle(val title: String) : MealItem()
}

fun MealWithRestaurant.restaurantName(): String {
    // A primitive gives its content and an object its name key; null, other JSON or a missing name
    // give a dash.
    return when (val raw = restaurant) {
        null -> "-"
        is JsonPrimitive -> raw.content
        is JsonObject -> raw["name"]?.jsonPrimitive?.content ?: "-"
        else -> "-"
    }
}
