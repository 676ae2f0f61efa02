/*
 * Represents a store catalog item decoded from JSON and converts between it and the
 * MealWithRestaurant type used for display. JSON keys use snake_case where a SerialName is given.
 * The companion builds an item from a legacy meal, and toDisplayMeal goes the other way.
 */
package com.telteza.beyondmart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames

/**
 * A JSON object missing id, store_id, name or image_url fails to decode; other missing keys use
 * their defaults. JsonNames also accepts the alternative key.
 */
@Serializable
data class MarketCatalogItem(
    val id: String,
    @SerialName("store_id") val storeId: String,
    val name: String,
    @SerialName("image_url") val imageUrl: String,
    val old_price: Double = 0.0,
    val new_price: Double = 0.0,
    val rating: Double = 0.0,
    val details: String = "",
    val category: List<String>? = null,
    val subcategory: String? = null,
    @JsonNames("linkaged") val linkage: List<String>? = null,
    @Serializable(with = AvailabilityStringSerializer::class)
    val avilability: String = "available",
    val restaurant: JsonElement? = null,
    @JsonNames("promo_tags") val promoTags: List<String>? = null,
) {
    /**
     * The arguments are positional, so their order must match MealWithRestaurant's constructor;
     * the ninth is always 0, and promoTags is not passed on.
     */
    fun toDisplayMeal(): MealWithRestaurant = MealWithRestaurant(
        id,
        storeId,
        name,
        imageUrl,
        old_price,
        new_price,
        rating,
        details,
        0,
        subcategory,
        category,
        linkage,
        avilability,
        restaurant,
    )

    companion object {
        // restaurant_id becomes storeId, and promoTags is filled from the meal's category list.
        fun fromLegacyMeal(meal: MealWithRestaurant): MarketCatalogItem =
            MarketCatalogItem(
                id = meal.id,
                storeId = meal.restaurant_id,
                name = meal.name,
                imageUrl = meal.imageUrl,
                old_price = meal.old_price,
                new_price = meal.new_price,
                rating = meal.rating,
                details = meal.details,
                category = meal.category,
                subcategory = meal.subcategory,
                linkage = meal.linkage,
                avilability = meal.avilability,
                restaurant = meal.restaurant,
                promoTags = meal.category,
            )
    }
}

/**
 * Converts each item in order with toDisplayMeal.
 */
fun List<MarketCatalogItem>.toDisplayMeals(): List<MealWithRestaurant> {
    return map { it.toDisplayMeal() }
}
