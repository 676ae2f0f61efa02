package com.telteza.beyondmart

/**
 * Holds one location's home data (restaurants, nearby meals, main sections, market categories,
 * offers per tag and the market ids) together as one read-only value.
 */
data class HomeDataSnapshot(
    val restaurantRecords: List<HomeRestaurantRecord>,
    val nearbyMeals: List<MealWithRestaurant>,
    val mainSections: List<MainSection>,
    val marketCategories: List<category>,
    val offerMealsByTag: Map<String, List<MealWithRestaurant>>,
    val marketRestaurantIds: Set<String>
)
