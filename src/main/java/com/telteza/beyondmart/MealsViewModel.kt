/*
 * Keeps one LiveData list of meals with their restaurants, filled by either fetch in a coroutine
 * tied to the ViewModel; both fetches post to the same field, so whichever finishes last sets the
 * list.
 */
package com.telteza.beyondmart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MealsViewModel : ViewModel() {
    private val _popularMeals = MutableLiveData<List<MealWithRestaurant>>()
    val popularMeals: LiveData<List<MealWithRestaurant>> = _popularMeals

    fun fetchPopularMeals() {
        viewModelScope.launch {
            try {
                val meals = SupabaseClientMeals.fetchPopularMeals()
                _popularMeals.postValue(meals)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun fetchPopularMealsForLocation(latitude: Double, longitude: Double, radius: Int) {
        viewModelScope.launch {
            try {
                val snapshot = HomeDataRepository.getSnapshot(latitude, longitude, radius)
                _popularMeals.postValue(snapshot.nearbyMeals)
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure here posts an empty list, while a failure in fetchPopularMeals leaves
                // the previous value in place.
                _popularMeals.postValue(emptyList())
            }
        }
    }
}
