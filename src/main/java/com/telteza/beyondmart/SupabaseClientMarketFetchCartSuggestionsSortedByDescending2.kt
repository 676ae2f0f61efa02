/*
 * Comparator that orders MealWithRestaurant values by rating, highest first, by comparing b's
 * rating with a's.
 */
package com.telteza.beyondmart

import java.util.Comparator

class SupabaseClientMarketFetchCartSuggestionsSortedByDescending2 : Comparator<MealWithRestaurant> {
    override fun compare(a: MealWithRestaurant, b: MealWithRestaurant): Int = compareValues(b.rating, a.rating)
}
