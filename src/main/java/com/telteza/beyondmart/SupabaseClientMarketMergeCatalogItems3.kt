/*
 * Key selector that maps a catalog item to the identity key computed by the given
 * SupabaseClientMarket.
 */
package com.telteza.beyondmart

internal class SupabaseClientMarketMergeCatalogItems3(
    private val receiver: SupabaseClientMarket,
) : (MarketCatalogItem) -> String {
    override fun invoke(item: MarketCatalogItem): String {
        return receiver.catalogItemIdentityKey(item)
    }
}
