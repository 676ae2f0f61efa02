/*
 * Builds the parameters for categories of one type sorted by sort, further filtered by the or
 * expression made from the normalized towns.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class TownLinkageCategoryQuery(
    private val type: String,
    private val normalizedTowns: List<String>,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append("select", "id,itemcategory,imagecategory,type,sort,linkaged")
        // A null type filter throws at `!!` after select has already been appended.
        builder.parameters.append("type", DataNormalization.storeCategoryTypeFilter(type)!!)
        builder.parameters.append("order", "sort.asc")
        builder.parameters.append("or", SupabaseClientMeals.buildTownLinkageOrFilter(normalizedTowns))
    }
}
