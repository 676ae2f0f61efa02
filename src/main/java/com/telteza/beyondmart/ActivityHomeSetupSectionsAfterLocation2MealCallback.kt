/*
 * Handles a meal click by building a MealBottomSheet for that meal and showing it.
 */
package com.telteza.beyondmart

class ActivityHomeSetupSectionsAfterLocation2MealCallback(
            private val activity: ActivityHome
        ) : (MealWithRestaurant) -> Unit {
            override fun invoke(meal: MealWithRestaurant) {
                val mealBottomSheet = MealBottomSheet.newInstance(meal)
                // The sheet is added to the activity's fragment manager under the
                // "MealBottomSheet" tag.
                mealBottomSheet.show(activity.supportFragmentManager, "MealBottomSheet")
            }
        }
