package com.telteza.beyondmart

import java.util.Comparator

class SupabaseClientMarketFetchCategoriesByLinkageSortedBy1 : Comparator<category> {
    /**
     * A category whose sort is explicitly Int.MAX_VALUE ties with unsorted ones.
     */
    override fun compare(a: category, b: category): Int {
        // Categories without a sort value go last
        return (a.sort ?: Int.MAX_VALUE).compareTo(b.sort ?: Int.MAX_VALUE)
    }
}
