/*
 * Loads supermarket catalog data through MarketCatalogRepository in viewModelScope coroutines and
 * publishes it through read-only LiveData that wraps private mutable holders. Categories come from
 * a location snapshot, while offers are fetched per tag and routed into one of three streams. Each
 * load replaces that stream's previous value.
 */
package com.telteza.beyondmart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * تحميل كتالوج السوبر ماركت.
 */
class MarketCatalogViewModel : ViewModel() {
    private val _categories = MutableLiveData<List<category>>()
    val categories: LiveData<List<category>> = _categories

    private val _specialOffers = MutableLiveData<List<MealWithRestaurant>>()
    val specialOffers: LiveData<List<MealWithRestaurant>> = _specialOffers

    private val _special2Offers = MutableLiveData<List<MealWithRestaurant>>()
    val special2Offers: LiveData<List<MealWithRestaurant>> = _special2Offers

    private val _special3Offers = MutableLiveData<List<MealWithRestaurant>>()
    val special3Offers: LiveData<List<MealWithRestaurant>> = _special3Offers

    fun loadCategories(latitude: Double, longitude: Double, radius: Int) {
        viewModelScope.launch {
            val snapshot = MarketCatalogRepository.getSnapshot(latitude, longitude, radius)
            // postValue works from any thread; if several values arrive before the main thread
            // runs, observers see only the last.
            _categories.postValue(snapshot.categories)
        }
    }

    fun loadOfferTag(latitude: Double, longitude: Double, radius: Int, tag: String) {
        viewModelScope.launch {
            val list = MarketCatalogRepository.getDisplayOffers(latitude, longitude, radius, tag)
            // A tag other than these three still triggers the fetch, but its result is dropped and
            // no stream changes.
            when (tag) {
                "special" -> _specialOffers.postValue(list)
                "special2" -> _special2Offers.postValue(list)
                "special3" -> _special3Offers.postValue(list)
            }
        }
    }
}
