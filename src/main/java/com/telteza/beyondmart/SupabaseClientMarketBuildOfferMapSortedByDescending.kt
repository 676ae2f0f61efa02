/*
 * Comparator that orders catalog items by rating, highest first, because b's rating is compared
 * before a's.
 */
package com.telteza.beyondmart

import java.util.Comparator

class SupabaseClientMarketBuildOfferMapSortedByDescending : Comparator<MarketCatalogItem> {
    override fun compare(a: MarketCatalogItem, b: MarketCatalogItem): Int = compareValues(b.rating, a.rating)
}
