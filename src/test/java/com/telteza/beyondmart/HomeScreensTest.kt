package com.telteza.beyondmart

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.telteza.beyondmart.HomeTestSupport.saveLocation
import com.telteza.beyondmart.OrdersTestSupport.rowsOf
import com.telteza.beyondmart.OrdersTestSupport.texts
import com.telteza.beyondmart.OrdersTestSupport.waitUntil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Home and catalog screens against the stand-in, opened the way a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    @Before
    fun start() {
        HomeTestSupport.startApp()
        HomeDataRepository.clearCache()
        MarketCatalogRepository.clearCache()
        saveLocation()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.list(id: Int): RecyclerView = findViewById(id)
    private fun Activity.count(id: Int) = list(id).adapter?.itemCount ?: 0
    private fun Activity.textsOf(id: Int) = rowsOf(list(id)).flatMap { texts(it) }

    /** The list's rows show these texts, in this order (among others). */
    private fun Activity.shows(id: Int, vararg expected: String) =
        assertEquals(expected.toList(), textsOf(id).filter { it in expected }.distinct())

    /** Taps a row and returns the intent the screen started. */
    private fun Activity.tapRow(id: Int, position: Int = 0): Intent {
        rowsOf(list(id))[position].performClick()
        return shadowOf(this).nextStartedActivity
    }

    private fun pagerSize(home: Activity, id: Int) = home.findViewById<ViewPager>(id).adapter?.count ?: 0

    @Test
    fun homeShowsTheFeedOfTheSavedLocationAndPullToRefreshReloadsOncePerCooldown() {
        val home = open(ActivityHome::class.java)
        waitUntil("the home feed") {
            home.count(R.id.Spiceal3offers) > 0 && home.count(R.id.allcontet) > 0 && home.count(R.id.allcontet1) > 0 &&
                home.count(R.id.subcategoryContainer) > 0 && pagerSize(home, R.id.carousel_viewpager) > 0
        }
        home.shows(R.id.typeRecyclerView, "مطعم الخابور", "سوبرماركت الحسكة")
        home.shows(R.id.popularMealsRecyclerView, "كنافة", "شيش طاووق")
        home.shows(R.id.nearbyRestaurantsRecyclerView, "مطعم الخابور", "بيتزا الجزيرة")
        home.shows(R.id.popular_section_recycler, "خضار وفواكه", "ألبان وأجبان", "مشروبات")
        home.shows(R.id.subcategoryContainer, "طماطم 1 كغ")
        home.shows(R.id.selectedforyou, "شيش طاووق", "طماطم 1 كغ")
        assertEquals(listOf(2, 2), listOf(R.id.Spiceal2offers, R.id.Spiceal3offers).map { home.count(it) })
        assertEquals(listOf(1, 1, 1), listOf(R.id.carousel_viewpager, R.id.carousel_viewpager1, R.id.carousel_viewpager2).map { pagerSize(home, it) })
        home.shows(R.id.allcontet1, "الأكثر مبيعاً")
        home.shows(R.id.allcontet, "المشروبات")

        // A meal added on the backend shows after a pull; a second pull within 15 s does not reload.
        val meals = home.count(R.id.popularMealsRecyclerView)
        ChatListTestSupport.request("POST", "meals", JSONObject().put("id", "meal-new").put("restaurant_id", "rest-1")
            .put("name", "فطيرة").put("new_price", 9000).put("rating", 4.0).put("avilability", "available")
            .put("order_count", 100).put("linkage", JSONArray().put("الحسكة")).toString())
        try {
            val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            val pull = { swipe.isRefreshing = true; (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
            pull()
            assertEquals("جارٍ تحديث البيانات...", ShadowToast.getTextOfLatestToast())
            waitUntil("the reload") { home.count(R.id.popularMealsRecyclerView) == meals + 1 && !swipe.isRefreshing }
            pull()
            OrdersTestSupport.idle()
            assertTrue(ShadowToast.getTextOfLatestToast() != "جارٍ تحديث البيانات...")
            assertTrue(!swipe.isRefreshing)
        } finally {
            ChatListTestSupport.request("DELETE", "meals?id=eq.meal-new")
        }
    }
}
