/*
 * Fills the query of a sections request with fixed section columns, ascending sort, and the town
 * or-filter on linkaged; the second builder argument is not used.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

internal class SupabaseClientMarketFetchSectionsByLinkageResponse1_1(
    private val normalizedTowns: List<String>,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(builder: URLBuilder, it: URLBuilder) {
        builder.parameters.append(
            "select",
            "id,restaurant_id,name,category,avilability,activity,sort,backgroundimg,style,linkaged"
        )
        builder.parameters.append("order", "sort.asc")
        builder.parameters.append("or", SupabaseClientMarket.buildTownLinkageOrFilter(normalizedTowns))
    }
}
