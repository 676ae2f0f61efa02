/*
 * Builds the parameters for available meals, ranked by rating, that match any of the linkage
 * conditions the caller has already built.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class LinkageMealsQuery(
    private val selectLinkage: String,
    private val linkageConditions: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        // The caller's linkage column name is spliced into the fixed select list.
        builder.parameters.append(
            "select",
            "id,category,name,image_url,details,restaurant_id,preparation_time,avilability,subcategory,$selectLinkage,new_price,rating,old_price",
        )
        builder.parameters.append("order", "rating.desc")
        builder.parameters.append("avilability", "in.(available,true)")
        // The conditions must already be comma-joined; this line only wraps them in parentheses.
        builder.parameters.append("or", "($linkageConditions)")
    }
}
