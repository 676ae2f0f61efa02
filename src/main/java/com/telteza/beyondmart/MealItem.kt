package com.telteza.beyondmart

/**
 * A list row is either a meal or a category heading. Being sealed, a when over it can be
 * exhaustive.
 */
sealed class MealItem {
    // وجبة مع معلومات المطعم
    data class MealData(val meal: MealWithRestaurant) : MealItem()

    // عنوان فئة
    data class CategoryTitle(val title: String) : MealItem()
}
