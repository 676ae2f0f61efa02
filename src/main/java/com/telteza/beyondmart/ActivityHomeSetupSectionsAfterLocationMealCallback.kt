/*
 * Shows the clicked meal in a bottom sheet, doing exactly what
 * ActivityHomeSetupSectionsAfterLocation2MealCallback does.
 */
package com.telteza.beyondmart

// Shows the clicked meal in a bottom sheet
        class ActivityHomeSetupSectionsAfterLocationMealCallback(
            private val activity: ActivityHome
        ) : (MealWithRestaurant) -> Unit {
            override fun invoke(meal: MealWithRestaurant) {
                // The sheet is built from the whole MealWithRestaurant, not just the meal.
                val mealBottomSheet = MealBottomSheet.newInstance(meal)
                mealBottomSheet.show(activity.supportFragmentManager, "MealBottomSheet")
            }
        }
