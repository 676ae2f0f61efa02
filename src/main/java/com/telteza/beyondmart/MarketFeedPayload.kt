/*
 * Serializable shape of the market feed: stores, categories, sections, items, offers keyed by tag,
 * and town names.
 */
package com.telteza.beyondmart

import kotlinx.serialization.Serializable

/**
 * Empty defaults let input that lacks any of these keys still decode.
 */
@Serializable
data class MarketFeedPayload constructor(
    val stores: List<HomeRestaurantRecord> = emptyList(),
    val categories: List<category> = emptyList(),
    val sections: List<SupabaseClientMeals.MarketSection> = emptyList(),
    val items: List<MarketCatalogItem> = emptyList(),
    val offers_by_tag: Map<String, List<MarketCatalogItem>> = emptyMap(),
    val towns: List<String> = emptyList()
)
