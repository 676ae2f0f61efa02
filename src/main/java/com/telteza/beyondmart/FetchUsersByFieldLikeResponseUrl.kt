/*
 * Adds three parameters to the first URL builder: a case-insensitive ilike filter that matches the
 * fragment anywhere in the field, select=*, and a row limit.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

internal class FetchUsersByFieldLikeResponseUrl(
    private val field: String,
    private val fragment: String,
    private val limit: Int,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(builder: URLBuilder, target: URLBuilder) {
        builder.parameters.append(field, "ilike.*$fragment*")
        builder.parameters.append("select", "*")
        builder.parameters.append("limit", limit.toString())
    }
}
