package com.telteza.beyondmart

import kotlinx.serialization.Serializable

/**
 * The home feed RPC (get_home_feed_v1) answer. Every field has a default, so keys missing from the
 * input decode as empty collections.
 */
@Serializable
data class HomeFeedPayload(
    val restaurants: List<HomeRestaurantRecord> = emptyList(),
    val nearby_meals: List<MealWithRestaurant> = emptyList(),
    val main_sections: List<MainSection> = emptyList(),
    val market_categories: List<category> = emptyList(),
    val offer_meals_by_tag: Map<String, List<MealWithRestaurant>> = emptyMap(),
    val market_restaurant_ids: List<String> = emptyList()
)
