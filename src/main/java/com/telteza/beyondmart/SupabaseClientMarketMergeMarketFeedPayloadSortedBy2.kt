/*
 * Comparator that orders market sections by ascending sort value; with compareValues, a null sort
 * comes before numbers.
 */
package com.telteza.beyondmart

import java.util.Comparator

class SupabaseClientMarketMergeMarketFeedPayloadSortedBy2 : Comparator<SupabaseClientMeals.MarketSection> {
    override fun compare(a: SupabaseClientMeals.MarketSection, b: SupabaseClientMeals.MarketSection): Int {
        return compareValues(a.sort, b.sort)
    }
}
