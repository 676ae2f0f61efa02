/*
 * Builds the parameters for available meals of one category, ranked by rating, optionally narrowed
 * to meals whose linkage contains any of the location ids, and logs that narrowing.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class MealsByCategoryLocationQuery(
    private val category: String,
    private val locationIds: List<String>,
    private val tag: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append(
            "select",
            "id,category,name,image_url,details,restaurant_id,preparation_time,avilability,subcategory,linkage,new_price,rating,old_price",
        )
        builder.parameters.append("order", "rating.desc")
        builder.parameters.append("avilability", "in.(available,true)")
        builder.parameters.append("category", "cs.{$category}")
        // Each id becomes a quoted containment test, so [a, b] gives
        // linkage.cs.{"a"},linkage.cs.{"b"}; an empty list yields null.
        val orCondition =
            if (locationIds.isNotEmpty()) {
                locationIds.map { "linkage.cs.{\"$it\"}" }.joinToString(",")
            } else {
                null
            }
        // With no locations, no or filter is added and nothing is logged, so only the category
        // limits the result.
        if (!orCondition.isNullOrEmpty()) {
            builder.parameters.append("or", "($orCondition)")
            DebugLogger.d(tag, "🔍 شروط البحث (or/cs): $orCondition")
        }
    }
}
