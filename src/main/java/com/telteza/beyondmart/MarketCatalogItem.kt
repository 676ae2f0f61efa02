package com.telteza.beyondmart

/**
 * One display meal per item, in the same order; empty input gives an empty list.
 */
fun List<MarketCatalogItem>.toDisplayMeals(): List<MealWithRestaurant> {
    return map { it.toDisplayMeal() }
}
