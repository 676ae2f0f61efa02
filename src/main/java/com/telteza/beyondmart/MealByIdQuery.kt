/*
 * Builds the parameters that fetch one meal by id, with the related restaurant's name embedded
 * through restaurant(name).
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class MealByIdQuery(
    private val mealId: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append(
            "select",
            "id,restaurant_id,name,image_url,old_price,new_price,rating,details,preparation_time,subcategory,category,avilability,restaurant(name)",
        )
        // The eq. operator matches the id exactly, and the id is inserted as given.
        builder.parameters.append("id", "eq.$mealId")
    }
}
