/*
 * Comparator that orders market sections by ascending sort value; compareValues ranks a null sort
 * ahead of any number.
 */
package com.telteza.beyondmart

import java.util.Comparator

class SupabaseClientMarketFetchSectionsByLinkageSortedBy1 : Comparator<SupabaseClientMeals.MarketSection> {
    override fun compare(a: SupabaseClientMeals.MarketSection, b: SupabaseClientMeals.MarketSection): Int {
        return compareValues(a.sort, b.sort)
    }
}
