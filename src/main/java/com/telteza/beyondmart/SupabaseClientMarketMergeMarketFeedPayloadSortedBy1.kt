package com.telteza.beyondmart

import java.util.Comparator

class SupabaseClientMarketMergeMarketFeedPayloadSortedBy1 : Comparator<category> {
    /**
     * An explicit Int.MAX_VALUE sort ties with categories lacking a sort.
     */
    override fun compare(a: category, b: category): Int {
        // Categories without a sort value go last
        return (a.sort ?: Int.MAX_VALUE).compareTo(b.sort ?: Int.MAX_VALUE)
    }
}
