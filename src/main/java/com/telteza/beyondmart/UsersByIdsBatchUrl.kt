/*
 * Holds the id filter and column list for a batch user lookup, applied as a function that edits
 * the first URLBuilder it receives.
 */
package com.telteza.beyondmart

import io.ktor.http.URLBuilder

private class UsersByIdsBatchUrl(
    private val missingIds: List<Int>
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(
        url: URLBuilder,
        @Suppress("UNUSED_PARAMETER") current: URLBuilder
    ) {
        // The ids [3, 7] become in.(3,7). Duplicates pass through unchanged.
        url.parameters.append("id", "in.(${missingIds.joinToString(",")})")
        url.parameters.append("select", "id,name,phone,photo,role")
    }
}
