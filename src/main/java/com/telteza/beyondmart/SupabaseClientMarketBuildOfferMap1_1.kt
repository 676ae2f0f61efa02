/*
 * Predicate that keeps a catalog item when its promo tags or its category list contain the given
 * tag text.
 */
package com.telteza.beyondmart

internal class SupabaseClientMarketBuildOfferMap1_1(
    private val tag: String,
) : (MarketCatalogItem) -> Boolean {
    override fun invoke(item: MarketCatalogItem): Boolean {
        return DataNormalization.listContainsText(item.promoTags, tag) ||
            DataNormalization.listContainsText(item.category, tag)
    }
}
