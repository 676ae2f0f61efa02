/*
 * Connects a section-list screen to its view model. It configures the RecyclerView, then attaches
 * LiveData observers only once per RecyclerView, using its tag as the marker. The loading flag
 * switches between the shimmer and the list, and each new data set creates or refreshes the
 * section adapter. Finally it asks the view model to load sections for the given location and
 * radius, so calling setup again only triggers a reload.
 */
package com.telteza.beyondmart

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout

object MarketSectionsHelper {

    /**
     * Stored as the RecyclerView's tag to show that observers are attached; any other tag, null
     * included, lets them be attached.
     */
    private const val BOUND_TAG = "market_sections_bound"

    fun setup(
        recyclerView: RecyclerView,
        shimmerLayout: ShimmerFrameLayout,
        viewModel: MarketSectionViewModel,
        activity: FragmentActivity,
        latitude: Double,
        longitude: Double,
        radius: Double,
        activityName: String? = null,
        onMealClick: (MealWithRestaurant) -> Unit,
        onRestaurantClick: (String) -> Unit,
        sharedPrefs: android.content.SharedPreferences
    ) {

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)
        // With no item animator, data changes swap the rows without animating them.
        recyclerView.itemAnimator = null

        // Falls back to the activity's simple class name, then to "Unknown". It is passed to the
        // adapter and to loadSections.
        val resolvedName =
            activityName ?: (activity::class.simpleName ?: "Unknown")

        // =============== 2) مراقبة LiveData مرة واحدة ===============

        if (recyclerView.tag != BOUND_TAG) {
            // The tag is set before observing, so a second setup on the same RecyclerView skips
            // this block.
            recyclerView.tag = BOUND_TAG

            // Both observers are tied to the activity's lifecycle.
            viewModel.isLoading.observe(activity) { isLoading ->
                if (isLoading) {
                    shimmerLayout.visibility = View.VISIBLE
                    shimmerLayout.startShimmer()
                    recyclerView.visibility = View.GONE
                } else {
                    shimmerLayout.stopShimmer()
                    shimmerLayout.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                }
            }

            viewModel.sectionsWithMeals.observe(activity) { sectionsWithMeals ->

                val existingAdapter = recyclerView.adapter as? MarketSectionsAdapter

                // The first emission creates the adapter, and later ones replace its data in
                // place.
                if (existingAdapter == null) {
                    recyclerView.adapter = MarketSectionsAdapter(
                        sections = sectionsWithMeals,
                        onMealClick = onMealClick,
                        onRestaurantClick = onRestaurantClick,
                        sharedPrefs = sharedPrefs,
                        context = activity,
                        activityName = resolvedName

                    )
                } else {
                    existingAdapter.updateData(sectionsWithMeals)
                }

                DebugLogger.d(
                    "MarketSectionsHelper",
                    "تم تحديث " + sectionsWithMeals.size + " قسم"
                )
            }
        }

        // =============== 3) تحميل القوائم ===============
        viewModel.loadSections(resolvedName, latitude, longitude, radius)
    }
}
