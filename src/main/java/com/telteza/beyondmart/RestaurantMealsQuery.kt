/*
 * Builds the parameters for every available meal of one restaurant, best rated first, each with
 * its restaurant's name embedded.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class RestaurantMealsQuery(
    private val restaurantId: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append(
            "select",
            "id,restaurant_id,name,image_url,new_price , old_price, subcategory, rating, details, preparation_time,avilability ,category, restaurant(name)",
        )
        // The eq. operator matches the single restaurant id exactly; no limit is set, so every
        // matching row is requested.
        builder.parameters.append("restaurant_id", "eq.$restaurantId")
        builder.parameters.append("order", "rating.desc")
        builder.parameters.append("avilability", "in.(available,true)")
    }
}
