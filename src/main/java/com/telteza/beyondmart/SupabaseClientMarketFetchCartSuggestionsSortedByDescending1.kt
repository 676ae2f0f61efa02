/*
 * Comparator that orders catalog items by rating in descending order; compareValues gets its
 * arguments swapped, which reverses the order.
 */
package com.telteza.beyondmart

import java.util.Comparator

class SupabaseClientMarketFetchCartSuggestionsSortedByDescending1 : Comparator<MarketCatalogItem> {
    override fun compare(a: MarketCatalogItem, b: MarketCatalogItem): Int {
        return compareValues(b.rating, a.rating)
    }
}
