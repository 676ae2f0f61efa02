/*
 * Handles a restaurant click by opening ActivityRestaurantDetails for that restaurant.
 */
package com.telteza.beyondmart

import android.content.Intent

class ActivityHomeSetupSectionsAfterLocation2RestaurantCallback(
            private val activity: ActivityHome
        ) : (String) -> Unit {
            override fun invoke(restaurantId: String) {
                val intent = Intent(activity, ActivityRestaurantDetails::class.java)
                // The id travels under the "RESTAURANT_ID" extra key, so the details screen must
                // read that same key.
                intent.putExtra("RESTAURANT_ID", restaurantId)
                activity.startActivity(intent)
            }
        }
