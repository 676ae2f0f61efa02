/*
 * Holds the store screen's offer lists and main sections as LiveData and fills them from
 * coroutines launched in viewModelScope. Each public fetch method starts one coroutine, loads data
 * through a repository or Supabase client object, and posts the result. If any exception is
 * thrown, it posts an empty list instead, so observers get a list rather than an error. Cart
 * suggestions and the "special" offer category both post to popularOffers, so whichever coroutine
 * posts last decides what observers see.
 */
package com.telteza.beyondmart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StoreViewModel : ViewModel() {

    private val _popularOffers              = MutableLiveData<List<MealWithRestaurant>>()
    private val _popularOffers2             = MutableLiveData<List<MealWithRestaurant>>()
    private val _popularOffers3             = MutableLiveData<List<MealWithRestaurant>>()
    private val _restaurantsByType          = MutableLiveData<List<PopularRestaurant>>()    // never posted to
    private val _mainSections               = MutableLiveData<List<MainSection>>()

    val popularOffers:              LiveData<List<MealWithRestaurant>> = _popularOffers
    val popularOffers2:             LiveData<List<MealWithRestaurant>> = _popularOffers2
    val popularOffers3:             LiveData<List<MealWithRestaurant>> = _popularOffers3
    val restaurantsByType:          LiveData<List<PopularRestaurant>>  = _restaurantsByType
    val mainSections:               LiveData<List<MainSection>>        = _mainSections

    /**
     * Routes a category to its backing stream, so "special2" posts to popularOffers2. An unknown
     * category is only logged, so its data is dropped, including an empty fallback list, and no
     * observer is updated.
     */
    private fun updateLiveDataByCategory(category: String, data: List<MealWithRestaurant>) {
        when (category) {
            "special"  -> _popularOffers.postValue(data)
            "special2" -> _popularOffers2.postValue(data)
            "special3" -> _popularOffers3.postValue(data)
            else -> DebugLogger.w(TAG, "Unknown offer category '$category'")
        }
    }

    fun fetchCartSuggestions(cartCategories: List<String>) {
        DebugLogger.d(
            "StoreViewModel-fetchCartSuggestions",
            "Loading cart suggestions for ${cartCategories.joinToString(", ")}"
        )
        viewModelScope.launch {
            try {
                val suggestions = SupabaseClientMeals.fetchSuggestionsByCategories(cartCategories)
                // A null result is posted as an empty list. This stream is shared with offer
                // category "special", so a later "special" load replaces these suggestions, and
                // the reverse also holds.
                _popularOffers.postValue(suggestions.orEmpty())
            } catch (e: Exception) {
                DebugLogger.e(
                    "StoreViewModel-fetchCartSuggestions",
                    "Failed loading cart suggestions",
                    e
                )
                _popularOffers.postValue(emptyList())
            }
        }
    }

    // Uses the shared home snapshot when a full location is given, falling back to a direct fetch
    fun fetchMainSections(
        latitude: Double? = null,
        longitude: Double? = null,
        radius: Int? = null
    ) {
        DebugLogger.d("StoreViewModel-fetchMainSections", "Loading main sections")
        viewModelScope.launch {
            try {
                val result = when {
                    latitude != null && longitude != null && radius != null -> {
                        // The snapshot's sections are used only when non-empty, and an empty list
                        // falls through to a direct fetch. A partial location, such as latitude
                        // and longitude without a radius, skips the snapshot and passes the nulls
                        // straight to the direct fetch.
                        val snapshot = HomeDataRepository.getSnapshot(latitude, longitude, radius)
                        snapshot.mainSections.takeIf { it.isNotEmpty() }
                            ?: SupabaseClientResturants.fetchMainSections(latitude, longitude, radius)
                    }
                    else -> SupabaseClientResturants.fetchMainSections(latitude, longitude, radius)
                }
                // A null from the direct fetch becomes an empty list here.
                _mainSections.postValue(result.orEmpty())
            } catch (e: Exception) {
                DebugLogger.e("StoreViewModel-fetchMainSections", "Failed loading main sections", e)
                _mainSections.postValue(emptyList())
            }
        }
    }

    fun fetchPopularOffersForLocation(
        latitude: Double,
        longitude: Double,
        radius: Int,
        category: String,
        type: String? = null   // market types read from the market catalog
    ) {
        // Both sources receive this normalized radius rather than the caller's value.
        val safeRadiusMeters = DataNormalization.safeRadiusMeters(radius)
        // A null type, or one isMarketType rejects, reads from the home snapshot. The choice is
        // made before launch, so the log line below names the same source the coroutine uses.
        val useMarketSource = type != null && DataNormalization.isMarketType(type)
        DebugLogger.d(
            "StoreViewModel-fetchPopularOffersForLocation",
            "Loading offers for '$category' using " +
                if (useMarketSource) "market catalog" else "shared home snapshot"
        )

        viewModelScope.launch {
            try {
                val result = when {
                    useMarketSource -> MarketCatalogRepository.getDisplayOffers(
                        latitude,
                        longitude,
                        safeRadiusMeters,
                        category
                    )
                    else -> {
                        val snapshot = HomeDataRepository.getSnapshot(latitude, longitude, safeRadiusMeters)
                        HomeDataRepository.getOfferMeals(snapshot, category)
                    }
                }
                // Even after a successful fetch, an unknown category discards the result here.
                updateLiveDataByCategory(category, result)
            } catch (e: Exception) {
                DebugLogger.e(
                    "StoreViewModel-fetchPopularOffersForLocation",
                    "Failed loading offers for '$category'",
                    e
                )
                // On failure the category's stream is reset to an empty list, replacing any offers
                // shown earlier.
                updateLiveDataByCategory(category, emptyList())
            }
        }
    }

    companion object {
        private const val TAG = "StoreViewModel"
    }
}
