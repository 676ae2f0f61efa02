/*
 * Builds the parameters for section rows sorted ascending by sort, filtered by the or expression
 * that buildTownLinkageOrFilter makes from the nearby towns.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class MarketSectionsQuery(
    private val nearbyTowns: List<String>,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append("order", "sort.asc")
        builder.parameters.append("select", "id,restaurant_id,name,category,avilability,activity,sort,backgroundimg,style,linkaged")
        // The whole or value comes from that helper and is appended without further wrapping.
        builder.parameters.append("or", SupabaseClientMeals.buildTownLinkageOrFilter(nearbyTowns))
    }
}
