/*
 * Builds the parameters for categories of one type ordered ascending by sort, with no town filter.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

class TypeOnlyCategoryQuery(
    private val normalizedType: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        builder: URLBuilder,
        it: URLBuilder,
    ) {
        builder.parameters.append("select", "id,itemcategory,imagecategory,type,sort,linkaged")
        // A null filter result throws at `!!` after select has already been appended.
        builder.parameters.append("type", DataNormalization.storeCategoryTypeFilter(normalizedType)!!)
        builder.parameters.append("order", "sort.asc")
    }
}
