/*
 * Fills the URL with the select list, the type filter and an ascending sort order for category
 * rows that carry latitude and longitude.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class CategoryLocationQuery(
    private val type: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append("select", "id,itemcategory,imagecategory,type,latitude,longitude,sort")
        // A null filter result throws at `!!` after select has already been appended.
        builder.parameters.append("type", DataNormalization.storeCategoryTypeFilter(type)!!)
        builder.parameters.append("order", "sort.asc")
    }
}
