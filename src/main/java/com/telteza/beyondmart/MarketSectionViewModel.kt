/*
 * Loads market sections near a location, keeps those matching an activity, and publishes each with
 * its display items through LiveData. loadSections records the query, then launches a coroutine in
 * viewModelScope. That coroutine fetches one snapshot from MarketCatalogRepository, filters its
 * sections and pairs each with items drawn from that same snapshot, raising isLoading for the
 * duration. refreshSections reruns the last recorded query, so it does nothing until loadSections
 * has been called with nonzero values.
 */
package com.telteza.beyondmart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * activityKey is the fallback activity whenever loadSections receives a null activityName.
 */
class MarketSectionViewModel(private val activityKey: String? = null) : ViewModel() {

    private val _sectionsWithMeals = MutableLiveData<List<MarketSectionWithMeals>>()
    val sectionsWithMeals: LiveData<List<MarketSectionWithMeals>> = _sectionsWithMeals

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * The last query, stored so refreshSections can replay it; the zero defaults mean none has
     * been recorded.
     */
    private var currentActivityName: String? = null
    private var currentLatitude: Double = 0.0
    private var currentLongitude: Double = 0.0
    private var currentRadius: Double = 0.0

    fun loadSections(activityName: String? = null, latitude: Double, longitude: Double, radius: Double) {
        currentActivityName = activityName ?: activityKey
        currentLatitude = latitude
        currentLongitude = longitude
        currentRadius = radius

        // Each call starts a new coroutine without cancelling earlier ones, so whichever finishes
        // last sets the list.
        viewModelScope.launch {
            _isLoading.value = true

            try {
                // The radius (metres) is truncated toward zero, so 10000.9 becomes 10000.
                val snapshot = MarketCatalogRepository.getSnapshot(
                    latitude = latitude,
                    longitude = longitude,
                    radius = radius.toInt()
                )
                // A section is kept when no activity is requested, when it lists no activities,
                // or when one of its listed activities matches the requested one.
                val filteredSections = snapshot.sections.filter { section ->
                    val resolvedActivity = activityName ?: activityKey
                    if (resolvedActivity.isNullOrBlank()) {
                        true
                    } else {
                        // Whitespace and commas both separate tokens: "Lunch, dinner" gives Lunch
                        // and dinner, so a request for DINNER matches.
                        val activityList = section.activity
                            ?.split(Regex("[\\s,]+"))
                            ?.map { it.trim() }
                            ?.filter { it.isNotEmpty() } ?: emptyList()

                        activityList.isEmpty() || activityList.any {
                            it.equals(resolvedActivity, ignoreCase = true)
                        }
                    }
                }

                if (filteredSections.isEmpty()) {
                    _sectionsWithMeals.value = emptyList()
                } else {
                    _sectionsWithMeals.value = filteredSections.map { section ->
                        MarketSectionWithMeals(
                            section = section,
                            meals = MarketCatalogRepository.filterDisplayItemsForSection(
                                snapshot = snapshot,
                                section = section
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Any failure publishes an empty list instead of leaving earlier sections shown.
                _sectionsWithMeals.value = emptyList()
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun refreshSections() {
        // A stored latitude or longitude of exactly 0.0 also blocks the refresh.
        if (currentLatitude != 0.0 && currentLongitude != 0.0 && currentRadius != 0.0) {
            loadSections(
                activityName = currentActivityName,
                latitude = currentLatitude,
                longitude = currentLongitude,
                radius = currentRadius
            )
        }
    }
}
