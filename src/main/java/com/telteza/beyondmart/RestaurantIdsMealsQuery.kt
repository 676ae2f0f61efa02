/*
 * Builds the parameters for available meals from several restaurants, best rated first, capped at
 * the given limit.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

/** ✅ استعلام الوجبات حسب قائمة IDs */
class RestaurantIdsMealsQuery(
    private val ids: String,
    private val limit: Int,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append(
            "select",
            "id,restaurant_id,name,image_url,new_price, old_price, subcategory, rating,category, details, preparation_time,avilability,restaurant(name)",
        )
        // The ids must already be comma-separated; for example, "3,7" gives in.(3,7), and the
        // value is neither split nor checked here.
        builder.parameters.append("restaurant_id", "in.($ids)")
        builder.parameters.append("avilability", "in.(available,true)")
        builder.parameters.append("order", "rating.desc")
        // The limit is sent as decimal text, so 20 gives limit=20.
        builder.parameters.append("limit", limit.toString())
    }
}
