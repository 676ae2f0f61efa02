package com.telteza.beyondmart

/**
 * Callback for initViews when a meal is selected: creates a MealBottomSheet for it.
 */
object InitViewsMealCallback : (com.telteza.beyondmart.MealWithRestaurant) -> Unit {
    override fun invoke(meal: com.telteza.beyondmart.MealWithRestaurant) {
        // Closing the sheet runs the no-op InitViewsBottomSheetCallback, so nothing else happens.
        MealBottomSheet.newInstance(meal, InitViewsBottomSheetCallback)
    }
}
