/*
 * Fills the query of a category request with fixed columns, the market category-type filter,
 * ascending sort, and an or-filter that matches any of the towns on linkaged. Only the first
 * URLBuilder argument is written to.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

internal class SupabaseClientMarketFetchCategoriesByLinkageResponse1_1(
    private val normalizedTowns: List<String>,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(builder: URLBuilder, it: URLBuilder) {
        builder.parameters.append("select", "id,itemcategory,imagecategory,type,sort,linkaged")
        builder.parameters.append("type", DataNormalization.storeCategoryTypeFilter("market")!!)
        builder.parameters.append("order", "sort.asc")
        builder.parameters.append("or", SupabaseClientMarket.buildTownLinkageOrFilter(normalizedTowns))
    }
}
