/*
 * Builds the parameters for one category's meals, best rated first, restricted to available rows
 * and optionally to the given restaurants.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

/**
 * استعلام الوجبات داخل الفئة (category=cs + in للمطاعم).
 */
class CategoryMealQuery(
    private val category: String,
    private val restaurantIds: List<String>?,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append(
            "select",
            "id,category,subcategory,name, restaurant_id, preparation_time, image_url,details,avilability,new_price,rating,old_price",
        )
        builder.parameters.append("order", "rating.desc")
        builder.parameters.append("avilability", "in.(available,true)")
        // The braces make a containment test on the category column; for example, "pizza" gives
        // cs.{pizza}, with the value inserted unquoted.
        builder.parameters.append("category", "cs.{$category}")
        // A null or empty list adds no restaurant filter, so every restaurant matches; otherwise
        // the ids are joined unchanged, so [3, 7] gives in.(3,7).
        if (!restaurantIds.isNullOrEmpty()) {
            builder.parameters.append(
                "restaurant_id",
                "in.(${restaurantIds.joinToString(",", transform = CategoryMealIdPassthrough)})",
            )
        }
    }
}
