/*
 * Comparator that orders catalog items by rating with the highest first, since b is compared
 * before a.
 */
package com.telteza.beyondmart

import java.util.Comparator

class SupabaseClientMarketMergeCatalogItemsSortedByDescending1 : Comparator<MarketCatalogItem> {
    override fun compare(a: MarketCatalogItem, b: MarketCatalogItem): Int = compareValues(b.rating, a.rating)
}
