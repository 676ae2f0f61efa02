/*
 * Opens ActivityRestaurantDetails for a clicked restaurant id, matching
 * ActivityHomeSetupSectionsAfterLocation2RestaurantCallback.
 */
package com.telteza.beyondmart

import android.content.Intent

// Opens the details of the clicked restaurant
        class ActivityHomeSetupSectionsAfterLocationRestaurantCallback(
            private val activity: ActivityHome
        ) : (String) -> Unit {
            override fun invoke(restaurantId: String) {
                val intent = Intent(activity, ActivityRestaurantDetails::class.java)
                // The id is passed as the "RESTAURANT_ID" intent extra, which the details screen
                // reads.
                intent.putExtra("RESTAURANT_ID", restaurantId)
                activity.startActivity(intent)
            }
        }
