/*
 * Exercises the search screen and the repositories behind the home and market feeds against the
 * backend's seed data. Each test clears HomeDataRepository's cache first, so snapshots are built
 * afresh. The screen test polls the main looper until the adapter fills. The repository tests call
 * suspend functions directly under runBlocking and compare the ids, lists and orderings they
 * return.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Home and catalog against the stand-in: the search screen and the rules the home and market feeds rest on. */
@RunWith(RobolectricTestRunner::class)
class HomeCatalogTest {
    /**
     * The user's position for every query here; the nearest-first orders and radius cut-offs
     * asserted below depend on it.
     */
    private val lat = 36.5024
    private val lng = 40.7477

    /**
     * Runs before each test so getSnapshot loads afresh instead of reusing a snapshot from an
     * earlier test.
     */
    @Before
    fun clearCaches() {
        HomeDataRepository.clearCache()
    }

    /**
     * Checks before pumping, so a condition already true returns without idling. It fails through
     * assertTrue after 10 s rather than throwing its own error.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not met within 10 s", condition())
    }

    /**
     * The query yields one restaurant and one meal, in that order. Tapping the restaurant row
     * shows a toast naming it, the restaurants chip leaves only the restaurant, the meals chip
     * leaves only the meal, and a screen opened without a query shows the prompt text.
     */
    @Test
    fun searchShowsMatchingRestaurantsAndMealsFiltersByChipAndTapsAsTheCodeSays() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("search_query", "بيتزا")
        val activity = Robolectric.buildActivity(SearchResultsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.searchResultsRecycler)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter as UnifiedSearchAdapter
        assertEquals(
            listOf("بيتزا الجزيرة", "بيتزا مارغريتا"),
            adapter.getCurrentList().map {
                when (it) {
                    is SupabaseClientMeals.SearchResult.RestaurantResult -> it.name
                    is SupabaseClientMeals.SearchResult.MealResult -> it.name
                }
            }
        )

        // The list has to be measured and laid out before findViewHolderForAdapterPosition can
        // return a bound row.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("تم اختيار المطعم: بيتزا الجزيرة", ShadowToast.getTextOfLatestToast())

        val chips = activity.findViewById<ChipGroup>(R.id.quickFilterChips)
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == "المطاعم" }.isChecked = true
        // Idled so the work the chip change posted runs before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(adapter.getCurrentList().single() is SupabaseClientMeals.SearchResult.RestaurantResult)
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == "الوجبات" }.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, adapter.itemCount)
        assertTrue(adapter.getCurrentList()[0] is SupabaseClientMeals.SearchResult.MealResult)

        // Built with no intent, so there is no search_query extra.
        val empty = Robolectric.buildActivity(SearchResultsActivity::class.java).setup().get()
        assertEquals("اكتب ما تريد البحث عنه", empty.findViewById<TextView>(R.id.emptyMessage).text.toString())
    }

    /**
     * With a category, only its matches remain: one restaurant and one meal, in that order.
     * price_asc puts meals in non-decreasing new_price, and price_desc must give the same prices
     * reversed; more than one meal is required so the order means something.
     */
    @Test
    fun searchFilterKeepsTheCategoryAndSortOrdersMealsByPrice() = runBlocking {
        val sweets = SupabaseClientMeals.unifiedSearch("ا", "حلويات", null)
        assertEquals(listOf("rest-3", "meal-4"), sweets.map { idOf(it) })

        val byPrice = SupabaseClientMeals.unifiedSearch("ا", null, "price_asc")
            .filterIsInstance<SupabaseClientMeals.SearchResult.MealResult>()
        assertEquals(byPrice.map { it.newPrice }.sorted(), byPrice.map { it.newPrice })
        assertTrue(byPrice.size > 1)
        val byPriceDesc = SupabaseClientMeals.unifiedSearch("ا", null, "price_desc")
            .filterIsInstance<SupabaseClientMeals.SearchResult.MealResult>()
        assertEquals(byPrice.reversed().map { it.newPrice }, byPriceDesc.map { it.newPrice })
    }

    /**
     * The when is exhaustive without else, so each SearchResult subtype supplies its own id.
     */
    private fun idOf(result: SupabaseClientMeals.SearchResult) = when (result) {
        is SupabaseClientMeals.SearchResult.RestaurantResult -> result.id
        is SupabaseClientMeals.SearchResult.MealResult -> result.id
    }

    /**
     * Results come back nearest first within the radius. rest-4 is about 12.6 km away, so it is
     * last at 13 km and absent at 10 km, and a 500 m request gives the same list as 10 km.
     */
    @Test
    fun restaurantsAreKeptWithinTheRadiusNearestFirst() = runBlocking {
        val near = SupabaseClientResturants.fetchHomeRestaurants(lat, lng, 10_000)
        assertEquals(listOf("rest-1", "market-1", "rest-2", "rest-3"), near.map { it.id })
        // Each distance is recomputed with the client's own formula, so the sort is checked
        // independently of the order the backend sent.
        val distances = near.map { SupabaseClientResturants.calculateDistance(lat, lng, it.latitude, it.longitude) }
        assertEquals(distances.sorted(), distances)

        // rest-4 lies inside the bounding box but about 12.6 km away: only a wider radius takes it.
        val wide = SupabaseClientResturants.fetchHomeRestaurants(lat, lng, 13_000)
        assertEquals("rest-4", wide.last().id)
        // A radius under 10 km counts as 10 km.
        assertEquals(near, SupabaseClientResturants.fetchHomeRestaurants(lat, lng, 500))
    }

    /**
     * Calls the private suspend buildSnapshotFromFallback through reflection. On the JVM a suspend
     * function takes a trailing Continuation and returns either its value or COROUTINE_SUSPENDED.
     * suspendCancellableCoroutine supplies that continuation, and the code resumes it directly
     * when the call finished without suspending.
     */
    @Test
    fun homeFeedFallbackBuildsTheSameSnapshotAsTheRpc() = runBlocking {
        val fromRpc = HomeDataRepository.getSnapshot(lat, lng, 10_000)
        val fallback = HomeDataRepository::class.java.getDeclaredMethod(
            "buildSnapshotFromFallback", Double::class.java, Double::class.java, Int::class.java,
            kotlin.coroutines.Continuation::class.java
        ).apply { isAccessible = true }
        val fromRest = suspendCancellableCoroutine<HomeDataSnapshot> { cont ->
            val result = fallback.invoke(HomeDataRepository, lat, lng, 10_000, cont)
            if (result !== kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) cont.resumeWith(Result.success(result as HomeDataSnapshot))
        }

        // Restaurant ids and main sections must match in order, nearby meals only as a set, and
        // each offer tag's meals in order.
        assertEquals(fromRpc.restaurantRecords.map { it.id }, fromRest.restaurantRecords.map { it.id })
        assertEquals(listOf("rest-1", "market-1"), fromRest.mainSections.map { it.id })
        assertEquals(fromRpc.mainSections.map { it.id }, fromRest.mainSections.map { it.id })
        assertEquals(fromRpc.nearbyMeals.map { it.id }.toSet(), fromRest.nearbyMeals.map { it.id }.toSet())
        assertEquals(fromRpc.marketCategories.map { it.itemcategory }, fromRest.marketCategories.map { it.itemcategory })
        assertEquals(setOf("market-1"), fromRest.marketRestaurantIds)
        for (tag in listOf("special", "special2", "special3")) {
            assertEquals(tag, fromRpc.offerMealsByTag[tag]!!.map { it.id }, fromRest.offerMealsByTag[tag]!!.map { it.id })
        }
        assertEquals(listOf("meal-1"), fromRest.offerMealsByTag["special"]!!.map { it.id })
    }

    @Test
    fun marketFeedMergesRpcAndRestWithoutDuplicatesOrUnavailableItems() = runBlocking {
        val feed = SupabaseClientMarket.fetchMarketFeed(lat, lng, 10_000)
        val ids = feed.items.map { it.id }
        assertEquals(ids.distinct(), ids)
        assertTrue(ids.containsAll(listOf("item-1", "item-2", "item-3", "item-4", "meal-5")))
        assertFalse("item-5" in ids)
        assertEquals(listOf("market-1"), feed.stores.map { it.id })
        assertEquals(listOf("الحسكة"), feed.towns)
        // item-2 is a special2 offer only by the RPC's rule (linkage), meal-2 only by REST's (category):
        // the merge keeps both; item-1 is an offer by both rules and appears once.
        assertEquals(listOf("meal-1", "item-1"), feed.offers_by_tag["special"]!!.map { it.id })
        assertEquals(listOf("meal-2", "item-2"), feed.offers_by_tag["special2"]!!.map { it.id })

        // The catalog snapshot keeps three categories and the five sections sec-1 to sec-5 in
        // order; the market screen test expects exactly five section rows.
        val snapshot = MarketCatalogRepository.getSnapshot(lat, lng, 10_000)
        assertEquals(listOf("خضار وفواكه", "ألبان وأجبان", "مشروبات"), snapshot.categories.map { it.itemcategory })
        assertEquals(listOf("sec-1", "sec-2", "sec-3", "sec-4", "sec-5"), snapshot.sections.map { it.id })
    }
}
