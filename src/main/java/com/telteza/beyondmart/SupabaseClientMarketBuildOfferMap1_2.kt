/*
 * Key selector that maps a market catalog item to its id string.
 */
package com.telteza.beyondmart

internal class SupabaseClientMarketBuildOfferMap1_2 : (MarketCatalogItem) -> String {
    override fun invoke(it: MarketCatalogItem): String {
        return it.id
    }
}
