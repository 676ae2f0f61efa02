/*
 * Pairs one market section with the meals displayed under it.
 */
package com.telteza.beyondmart

data class MarketSectionWithMeals(
    val section: SupabaseClientMeals.MarketSection,
    val meals: List<MealWithRestaurant>
)
