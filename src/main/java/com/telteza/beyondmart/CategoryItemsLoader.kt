/*
 * Fetches display items for one category in the caller's context, then switches to Main for every
 * view update. A non-empty result shows at most six items, updates the view-all button and turns
 * the section on. An empty result shows the empty state and turns the section off only when the
 * category list adapter has no items. Errors show the empty state and turn the section off, and
 * the meals spinner is stopped on both the success and the failure path.
 */
package com.telteza.beyondmart

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads meals/items for a single category and updates the adapter or empty state.
 * UI updates run on Main.
 */
internal class CategoryItemsLoader(
    private val latitude: Double,
    private val longitude: Double,
    private val radius: Int,
    private val categoryName: String,
    private val home: ActivityHome,
    private val adapterSpecial: AdapterSpecial
) {

    suspend operator fun invoke() {
        try {
            val itemsList = MarketCatalogRepository.getDisplayItemsForCategory(
                latitude,
                longitude,
                radius,
                categoryName
            )

            withContext(Dispatchers.Main) {
                if (itemsList.isNotEmpty()) {
                    home.hideEmptyState(home.subcategoryContainer)
                    // take(6) keeps the first six items: a list of ten shows six, and a list of
                    // four passes whole.
                    val limitedList = itemsList.take(6)
                    adapterSpecial.updateMeals(limitedList)
                    home.updateViewAllButton(categoryName)
                    home.updateSectionState(R.id.mostRequestedSection, true)
                } else {
                    home.showEmptyState(home.subcategoryContainer)
                    // 0 when the adapter is missing or another type.
                    val categoryCount = (home.sectionRecyclerView.adapter as? com.telteza.beyondmart.CategoryDetailsAdapter)?.itemCount ?: 0
                    // A category with no items leaves the section visible while the category list
                    // still has entries.
                    if (categoryCount <= 0) {
                        home.updateSectionState(R.id.mostRequestedSection, false)
                    }
                }
                home.showMealsLoading(false)
            }
        } catch (e: Exception) {
            DebugLogger.e("ActivityHome", "Error loading category items", e)
            withContext(Dispatchers.Main) {
                home.showEmptyState(home.subcategoryContainer)
                home.updateSectionState(R.id.mostRequestedSection, false)
                home.showMealsLoading(false)
            }
        }
    }
}
