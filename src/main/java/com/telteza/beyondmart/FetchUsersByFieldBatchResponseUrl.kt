/*
 * Adds a field=in.(phonesParam) filter and select=* to the first URL builder, so rows whose field
 * matches any listed value are returned.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

internal class FetchUsersByFieldBatchResponseUrl(
    private val field: String,
    private val phonesParam: String,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(builder: URLBuilder, target: URLBuilder) {
        builder.parameters.append(field, "in.($phonesParam)")
        builder.parameters.append("select", "*")
    }
}
