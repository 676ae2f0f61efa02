/*
 * Predicate that keeps a catalog item when its category list contains the fixed Arabic tag text,
 * or its subcategory matches that text.
 */
package com.telteza.beyondmart

internal class SupabaseClientMarketFetchCartSuggestionsForStore2 : (MarketCatalogItem) -> Boolean {
    override fun invoke(item: MarketCatalogItem): Boolean {
        return DataNormalization.listContainsText(item.category, "مقترحات السلة") ||
            DataNormalization.textMatches(item.subcategory, "مقترحات السلة")
    }
}
