/*
 * Fetches the location's catalog snapshot and, when it has categories, passes them to the home
 * adapter, loads the items of the first category, marks it selected and wires the view-all button.
 * An empty list hides the section list and the button, an exception turns the section off, and the
 * categories spinner is turned off in every case by the finally block.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.widget.TextView

/**
 * Loads categories for the location and populates the category list and view-all listener.
 */
internal class CategoriesLoader(
    private val latitude: Double,
    private val longitude: Double,
    private val radius: Int,
    private val home: ActivityHome,
    private val btnViewAll: TextView
) {

    suspend operator fun invoke() {
        try {
            // Only the categories part of the snapshot is used here, and any exception from the
            // fetch goes to the catch below.
            val list = MarketCatalogRepository.getSnapshot(latitude, longitude, radius).categories
            if (list.isNotEmpty()) {
                home.adapter.updateCategories(list)
                if (list.isNotEmpty()) {
                    // The first category is the default: its items are requested before it is
                    // marked selected in the adapter.
                    home.loadCategoryItemsWithLocation(
                        list[0].itemcategory,
                        latitude,
                        longitude,
                        radius
                    )
                    home.adapter.setSelectedCategory(list[0].itemcategory)
                }
                // Set up view-all listener
                btnViewAll.setOnClickListener {
                    val intent = Intent(home, CategoryDetailsActivity::class.java)
                    intent.putExtra("CATEGORY_NAME", "الأكثر طلباً")
                    intent.putExtra("CATEGORY_IMAGE", "")
                    intent.putExtra("IS_POPULAR_SECTION", true)
                    home.startActivity(intent)
                }
                home.updateSectionState(R.id.mostRequestedSection, true)
            } else {
                home.sectionRecyclerView.visibility = android.view.View.GONE
                btnViewAll.visibility = android.view.View.GONE
                home.updateSectionState(R.id.mostRequestedSection, false)
            }
        } catch (e: Exception) {
            DebugLogger.e("ActivityHome", "Error loading categories", e)
            home.updateSectionState(R.id.mostRequestedSection, false)
        } finally {
            home.showCategoriesLoading(false)
        }
    }
}
