/*
 * Builds the parameters for meals that match a caller-built or expression, best rated first and
 * capped at the limit.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class SectionMealsQuery(
    private val finalOrCondition: String,
    private val limit: Int,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append(
            "select",
            "id,category,name,image_url, subcategory, restaurant_id, preparation_time, details,avilability, new_price,rating, old_price",
        )
        builder.parameters.append("order", "rating.desc")
        // No availability filter is added here, so unavailable meals also match; the condition is
        // only wrapped in parentheses.
        builder.parameters.append("or", "($finalOrCondition)")
        builder.parameters.append("limit", limit.toString())
    }
}
