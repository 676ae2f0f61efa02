/*
 * Fetches restaurants for a special tag from SupabaseClientResturants inside a coroutine in
 * viewModelScope and posts the result to LiveData for the activity to observe. Any exception is
 * caught and turned into an empty list, so observers still receive a value.
 */
package com.telteza.beyondmart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class SpecialRestaurantsViewModel : ViewModel() {

    private val _restaurants = MutableLiveData<List<PopularRestaurant>>()
    val restaurants: LiveData<List<PopularRestaurant>> get() = _restaurants

    /**
     * Each call launches its own coroutine, so if calls overlap, the one that finishes last sets
     * the value.
     */
    fun fetchRestaurantsBySpecial(specialTag: String, latitude: Double, longitude: Double, radius: Int) {
        viewModelScope.launch {
            try {
                val restaurants= SupabaseClientResturants.fetchRestaurantsBySpecial(specialTag,latitude, longitude, radius )
                _restaurants.postValue(restaurants)
            } catch (e: Exception) {
                e.printStackTrace()
                _restaurants.postValue(emptyList())
            }
        }
    }
}
