/*
 * Holds the result of one catalog load: stores, categories, sections, items, tag offers and towns.
 */
package com.telteza.beyondmart

data class MarketCatalogSnapshot(
    val stores: List<HomeRestaurantRecord>,
    val categories: List<category>,
    val sections: List<SupabaseClientMeals.MarketSection>,
    val items: List<MarketCatalogItem>,
    val offersByTag: Map<String, List<MarketCatalogItem>>,
    val towns: Set<String>,
)
