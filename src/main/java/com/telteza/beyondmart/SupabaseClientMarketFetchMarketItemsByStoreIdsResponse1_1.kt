/*
 * Fills the query of a market-items request with fixed columns (the store name is embedded through
 * store_id), rating descending, and availability in (available,true). Only the first builder
 * argument is changed.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

internal class SupabaseClientMarketFetchMarketItemsByStoreIdsResponse1_1(
    private val storeIds: List<String>,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(builder: URLBuilder, it: URLBuilder) {
        builder.parameters.append(
            "select",
            "id,store_id,name,image_url,old_price,new_price,rating,details,category,subcategory,linkaged,avilability,promo_tags,restaurant:store_id(name)"
        )
        builder.parameters.append("order", "rating.desc")
        builder.parameters.append("avilability", "in.(available,true)")
        // An empty id list adds no store filter, so available items of every store are requested.
        if (storeIds.isNotEmpty()) {
            builder.parameters.append(
                "store_id",
                "in.(${storeIds.joinToString(",")})"
            )
        }
    }
}
