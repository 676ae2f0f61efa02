/*
 * Loads restaurant lists into one LiveData for a screen, either from the home snapshot or from
 * SupabaseClientResturants.
 */
package com.telteza.beyondmart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * All three fetch methods post to the same LiveData, so observers see whichever list finishes
 * last.
 */
class RestaurantViewModel : ViewModel() {

    private val _restaurants = MutableLiveData<List<PopularRestaurant>>()
    val restaurants: LiveData<List<PopularRestaurant>> = _restaurants

    /** Restaurants of the type near the location, from the shared home snapshot. */
    fun fetchPopularRestaurants(latitude: Double, longitude: Double, radius: Int, type: String) {
        viewModelScope.launch {
            try {
                val snapshot = HomeDataRepository.getSnapshot(latitude, longitude, radius)
                _restaurants.postValue(HomeDataRepository.getRestaurantsForType(snapshot, type))
            } catch (e: Exception) {
                // Any failure becomes an empty list, so observers still receive a value.
                DebugLogger.e("RestaurantViewModel", "Failed loading restaurants", e)
                _restaurants.postValue(emptyList())
            }
        }
    }

    fun fetchRestaurantsByCategory(categoryName: String) {
        viewModelScope.launch {
            _restaurants.postValue(SupabaseClientResturants.fetchRestaurants(categoryName))
        }
    }

    fun fetchAllRestaurants() {
        viewModelScope.launch {
            _restaurants.postValue(SupabaseClientResturants.fetchRestaurants())
        }
    }
}

class RestaurantViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RestaurantViewModel() as T
}
