/*
 * Maps a market catalog item to a display meal through its toDisplayMeal conversion.
 */
package com.telteza.beyondmart

internal class SupabaseClientMarketFetchCartSuggestionsForStore5 : (MarketCatalogItem) -> MealWithRestaurant {
    override fun invoke(it: MarketCatalogItem): MealWithRestaurant {
        return it.toDisplayMeal()
    }
}
