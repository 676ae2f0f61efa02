/*
 * Builds the parameters for at most ten available meals with the highest order_count, optionally
 * only from the given restaurants, each with its restaurant name.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

/** ✅ استعلام الوجبات الأكثر طلباً */
class MostOrderedMealsQuery(
    private val restaurantIds: List<String>?,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append(
            "select",
            "id,restaurant_id,name,image_url,new_price, old_price, subcategory, rating,category, details, preparation_time,avilability,restaurant(name)",
        )
        // Sorting by order_count descending before the limit of 10 keeps the ten most ordered
        // meals.
        builder.parameters.append("order", "order_count.desc")
        builder.parameters.append("avilability", "in.(available,true)")
        builder.parameters.append("limit", "10")

        // A null or empty list omits the restaurant filter; otherwise the ids are joined unchanged
        // into in.(...).
        if (!restaurantIds.isNullOrEmpty()) {
            builder.parameters.append(
                "restaurant_id",
                "in.(${restaurantIds.joinToString(",", transform = MostOrderedIdPassthrough)})",
            )
        }
    }
}
