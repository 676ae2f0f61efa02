/*
 * Drives the home, market and restaurant screens under Robolectric. Each test opens an activity,
 * either directly or from the intent a tapped row started, polls until its adapters fill from the
 * backend, then checks row texts, started intents and toasts. Setup empties both repositories'
 * caches and saves a location, so every screen fetches anew for the same coordinates. Tests that
 * add a meal through a POST remove it in a finally block, which keeps the data the other tests
 * count on. Teardown waits for both repositories' snapshots on a background thread before the next
 * test runs.
 */
package com.telteza.beyondmart

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.telteza.beyondmart.HomeTestSupport.saveLocation
import com.telteza.beyondmart.OrdersTestSupport.rowsOf
import com.telteza.beyondmart.OrdersTestSupport.texts
import com.telteza.beyondmart.OrdersTestSupport.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Home and catalog screens against the stand-in, opened the way a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    @Before
    fun start() {
        // Without this, a screen could show a snapshot that a previous test loaded instead of
        // fetching, and the reload checks would count stale rows.
        HomeDataRepository.clearCache()
        MarketCatalogRepository.clearCache()
        saveLocation()
    }

    /**
     * Lets the catalog loads the screens started finish: one still holding a repository's lock when the
     * test ends (its continuation queued on this test's main looper) would block every later caller.
     */
    @After
    fun settle() {
        val done = java.util.concurrent.atomic.AtomicBoolean()
        // runBlocking runs on its own thread, so the test thread stays free to keep polling in
        // waitUntil instead of blocking.
        kotlin.concurrent.thread {
            // Uses the same coordinates and radius the screens use. As the comment above says,
            // each call has to get the repository's lock, so it returns only after the loads
            // already running have released it.
            runBlocking { HomeDataRepository.getSnapshot(36.5024, 40.7477, 10000); MarketCatalogRepository.getSnapshot(36.5024, 40.7477, 10000) }
            done.set(true)
        }
        waitUntil("the catalog loads to finish") { done.get() }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first loads have begun when this returns.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.list(id: Int): RecyclerView = findViewById(id)
    /**
     * Counts 0 while no adapter is set, so waitUntil conditions can poll from the moment the
     * screen opens.
     */
    private fun Activity.count(id: Int) = list(id).adapter?.itemCount ?: 0
    private fun Activity.textsOf(id: Int) = rowsOf(list(id)).flatMap { texts(it) }

    /** The list's rows show these texts, in this order (among others). */
    private fun Activity.shows(id: Int, vararg expected: String) =
        assertEquals(expected.toList(), textsOf(id).filter { it in expected }.distinct())

    /** Taps a row and returns the intent the screen started. */
    private fun Activity.tapRow(id: Int, position: Int = 0): Intent {
        rowsOf(list(id))[position].performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each tap returns its own
        // intent rather than an earlier one.
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Pagers report count rather than itemCount, and this gives 0 before an adapter is set.
     */
    private fun pagerSize(home: Activity, id: Int) = home.findViewById<ViewPager>(id).adapter?.count ?: 0

    @Test
    fun homeShowsTheFeedOfTheSavedLocationAndPullToRefreshReloadsOncePerCooldown() {
        val home = open(ActivityHome::class.java)
        // All five lists must be non-empty before the text checks below; otherwise those checks
        // could read half-filled lists.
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
            // SwipeRefreshLayout keeps its listener in a private field, and setting isRefreshing
            // alone does not call it. Reflection is therefore the way to fire what a pull gesture
            // fires.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            // Shows the spinner before calling onRefresh, as a real pull does. The checks below
            // rely on the screen clearing it.
            val pull = { swipe.isRefreshing = true; (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
            pull()
            assertEquals("جارٍ تحديث البيانات...", ShadowToast.getTextOfLatestToast())
            // Done only when the new meal is in the list and the spinner is off.
            waitUntil("the reload") { home.count(R.id.popularMealsRecyclerView) == meals + 1 && !swipe.isRefreshing }
            // A second pull right after the first falls inside the cooldown, so there is no
            // loading toast and the spinner is cleared without a reload.
            pull()
            OrdersTestSupport.idle()
            assertTrue(ShadowToast.getTextOfLatestToast() != "جارٍ تحديث البيانات...")
            assertTrue(!swipe.isRefreshing)
        } finally {
            // Runs even when an assertion fails, so the extra meal never leaks into later tests.
            ChatListTestSupport.request("DELETE", "meals?id=eq.meal-new")
        }
    }

    @Test
    fun popularMealRowsShowTheBadgeWhenReusedAndKeepTheirOwnAddTimerWhenMoved() {
        // An empty cart lets the final map hold only what this test adds.
        CartRepository.clearCart(HomeTestSupport.context)
        val home = open(ActivityHome::class.java)
        waitUntil("the popular meals") { home.count(R.id.popularMealsRecyclerView) > 1 }
        val meals = home.count(R.id.popularMealsRecyclerView)
        val list = home.list(R.id.popularMealsRecyclerView)
        val adapter = list.adapter as AdapterMeals
        // A row bound to كنافة (no old price), then reused for شيش طاووق (30000 → 25000).
        val reused = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(reused, 0)
        adapter.bindViewHolder(reused, 1)
        // 30000 down to 25000 is a drop of 5000, which is 16.67 % of the old price; the badge
        // reads 16.
        assertEquals(listOf("16% خصم", View.VISIBLE), listOf(reused.discountBadge.text.toString(), reused.discountBadge.visibility))

        // A better rated meal of the same restaurant comes first after a reload; the rows below it move without a new bind.
        ChatListTestSupport.request("POST", "meals", JSONObject().put("id", "meal-new").put("restaurant_id", "rest-3")
            .put("name", "فطيرة").put("new_price", 9000).put("rating", 5.0).put("avilability", "available")
            .put("linkage", JSONArray().put("الحسكة")).toString())
        try {
            rowsOf(list) // the first rows are on screen
            HomeDataRepository.clearCache()
            // ViewModelProvider on the same activity gives the ViewModel scoped to its store, so
            // this reload reaches the list on screen just like the screen's own fetch.
            ViewModelProvider(home)[MealsViewModel::class.java].fetchPopularMealsForLocation(36.5024, 40.7477, 10000)
            waitUntil("the reload") { home.count(R.id.popularMealsRecyclerView) == meals + 1 }
            rowsOf(list)
            list.scrollToPosition(0) // the layout keeps its old first row in view; the user scrolls back to the start
            rowsOf(list)
            // The new meal, rated 5.0, takes position 0, and the row that was first moves to
            // position 1.
            val added = list.findViewHolderForAdapterPosition(0) as AdapterMeals.MealViewHolder
            val moved = list.findViewHolderForAdapterPosition(1) as AdapterMeals.MealViewHolder
            // Two adds and one increase on the new meal. Each row must change only its own meal's
            // quantity.
            added.addbuttom.performClick()
            moved.addbuttom.performClick()
            added.increaseButton.performClick()
            // 600 ms lets delayed add work run before the cart is read; the expected result is
            // meal-new at 2 and meal-4 at 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            assertEquals(mapOf("meal-new" to 2, "meal-4" to 1), CartRepository.getCartItems().associate { it.id to it.quantity })
        } finally {
            ChatListTestSupport.request("DELETE", "meals?id=eq.meal-new")
            CartRepository.clearCart(HomeTestSupport.context)
        }
    }

    @Test
    fun aMainSectionRowStartsTheActivityItsActionNames() {
        val home = open(ActivityHome::class.java)
        // Both main sections must be present, or the tap at position 1 would miss.
        waitUntil("the main sections") { home.count(R.id.typeRecyclerView) == 2 }
        val restaurants = home.tapRow(R.id.typeRecyclerView, 0)
        assertEquals(ActivityCategoryResturants::class.java.name, restaurants.component?.className)
        assertEquals("مطعم الخابور", restaurants.getStringExtra("section_name"))
        val market = home.tapRow(R.id.typeRecyclerView, 1)
        assertEquals(MarketActivity::class.java.name, market.component?.className)
        assertEquals("سوبرماركت الحسكة", market.getStringExtra("section_name"))
        // The saved latitude is carried in the extras and compared within 1e-4.
        assertEquals(36.5024, market.getDoubleExtra("latitude", 0.0), 1e-4)
    }

    /**
     * Builds the same extras a main-section tap sends to the market, so the market tests can start
     * it directly.
     */
    private fun marketIntent() = Intent(HomeTestSupport.context, MarketActivity::class.java)
        .putExtra("section_name", "سوبرماركت الحسكة").putExtra("latitude", 36.5024).putExtra("longitude", 40.7477)

    @Test
    fun marketShowsCategoriesOfferRowsSectionStylesAndItsDrawer() {
        // Signed in, so the drawer header shows the user name checked below.
        OrdersTestSupport.signIn()
        val market = open(MarketActivity::class.java, marketIntent())
        waitUntil("the market") { market.count(R.id.allcontet) == 5 && market.count(R.id.Spiceal3offers) > 0 }
        assertEquals("سوبرماركت الحسكة", market.findViewById<TextView>(R.id.categoryname).text.toString())
        market.shows(R.id.categoryRecyclerView, "خضار وفواكه", "ألبان وأجبان", "مشروبات")
        assertEquals(listOf(2, 2, 2), listOf(R.id.Spicealoffers, R.id.Spiceal2offers, R.id.Spiceal3offers).map { market.count(it) })
        val sections = market.list(R.id.allcontet)
        // Five sections, each with its own view type from 1 to 5 in order, so every section style
        // is rendered once.
        assertEquals(listOf(1, 2, 3, 4, 5), (0 until 5).map { sections.adapter!!.getItemViewType(it) })
        // Style 2 is a banner with "show all", style 5 a carousel of the section's images.
        market.shows(R.id.allcontet, "عروض اليوم", "طماطم 1 كغ", "المشروبات", "عصير برتقال", "مقترحات السلة", "خبز عربي")

        val drawer = market.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        // Opening without animation makes the drawer's state final after one idle.
        drawer.openDrawer(androidx.core.view.GravityCompat.START, false)
        OrdersTestSupport.idle()
        assertTrue(drawer.isDrawerOpen(androidx.core.view.GravityCompat.START))
        assertEquals("أحمد خليل", market.findViewById<TextView>(R.id.user).text.toString())
        market.findViewById<View>(R.id.myorders).performClick()
        assertEquals(ActivityUserOrderHistory::class.java.name, shadowOf(market).nextStartedActivity.component?.className)
    }

    /** What the whole screen shows once laid out on a tall page (lists inside lists included). */
    private fun Activity.screenTexts(): List<String> {
        // Measures and lays out the whole window at 1080 by 8000 px, so nested lists lay out rows
        // beyond a normal screen height before texts reads them.
        val root = window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 8000)
        return texts(root)
    }

    @Test
    fun marketPathsOpenAllItemsTheCategoryWithSubcategoryChipsAndRelatedOffers() {
        val market = open(MarketActivity::class.java, marketIntent())
        waitUntil("the market") { market.count(R.id.allcontet) == 5 && market.count(R.id.Spiceal2offers) > 0 }

        // The first section's show-all button. Its tap starts AllItemsActivity, which is then
        // opened from that intent.
        val showAll = rowsOf(market.list(R.id.allcontet))[0].findViewById<View>(R.id.showall)
        showAll.performClick()
        val all = open(AllItemsActivity::class.java, shadowOf(market).nextStartedActivity)
        waitUntil("the section's items") { all.count(R.id.all_items_recycler) > 0 }
        assertEquals("عروض اليوم", all.findViewById<TextView>(R.id.section_title).text.toString())
        all.shows(R.id.all_items_recycler, "طماطم 1 كغ") // the unavailable cucumber is left out
        assertTrue("خيار 1 كغ" !in all.textsOf(R.id.all_items_recycler))

        // Taps the second category row and opens the started intent as its own activity.
        val category = open(CategoryDetailsActivity::class.java, market.tapRow(R.id.categoryRecyclerView, 1))
        waitUntil("the category's items") { "جبنة بيضاء" in category.screenTexts() }
        val chips = category.findViewById<android.view.ViewGroup>(R.id.subcategoryButtonsContainer)
        // Chip 0 is the all chip, followed by one chip per subcategory in this order.
        assertEquals(listOf("الكل", "حليب", "أجبان"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })
        // The third chip filters to its subcategory and drops items of the others; the first chip
        // brings them all back.
        chips.getChildAt(2).performClick()
        assertTrue("جبنة بيضاء" in category.screenTexts() && "حليب 1 لتر" !in category.screenTexts())
        chips.getChildAt(0).performClick()
        assertTrue("حليب 1 لتر" in category.screenTexts())

        val offer = market.tapRow(R.id.Spiceal2offers, 0)
        assertEquals(Special2Activity::class.java.name, offer.component?.className)
        // The tapped offer's subcategory travels in the intent so the related screen can filter on
        // it.
        assertEquals("حليب", offer.getStringExtra("subcategory"))
        val related = open(Special2Activity::class.java, offer)
        waitUntil("the related offers") { related.count(R.id.recyclerViewSpecial2) > 0 }
        related.shows(R.id.recyclerViewSpecial2, "لبن رائب") // same subcategory, the tapped milk left out
        assertTrue("حليب 1 لتر" !in related.textsOf(R.id.recyclerViewSpecial2))
    }

    @Test
    fun restaurantPathsOpenTheCategoryWithFiltersAndSortAndTheSpecialOffers() {
        // Opened directly with the extras a home row sends, plus a radius.
        val home = Intent(HomeTestSupport.context, ActivityCategoryResturants::class.java).putExtra("section_name", "مطعم الخابور")
            .putExtra("latitude", 36.5024).putExtra("longitude", 40.7477).putExtra("radius", 10000.0)
        val restaurants = open(ActivityCategoryResturants::class.java, home)
        waitUntil("the categories") { restaurants.count(R.id.categoriesRecyclerView) > 0 && restaurants.count(R.id.specialrecyclerView) > 0 }

        val byCategory = restaurants.tapRow(R.id.categoriesRecyclerView)
        assertEquals(ActivityCategoryDetails::class.java.name, byCategory.component?.className)
        val details = open(ActivityCategoryDetails::class.java, byCategory)
        // The screen shows its list 400 ms after the load: the clock moves on while waiting.
        waitUntil("the category's restaurants") {
            // Each poll moves the main looper's clock forward 100 ms, so the 400 ms delay passes
            // after about four polls.
            shadowOf(details.mainLooper).idleFor(java.time.Duration.ofMillis(100))
            details.count(R.id.categoryRestaurantsRecyclerView) > 0
        }
        details.shows(R.id.categoryRestaurantsRecyclerView, "مطعم الخابور", "مطعم الطريق")
        details.findViewById<View>(R.id.freedelivery).performClick()
        // The free-delivery filter leaves no restaurant in this list.
        assertEquals(0, details.count(R.id.categoryRestaurantsRecyclerView))
        // Sorting by name from the dialog brings both restaurants back, in this order.
        details.findViewById<View>(R.id.sortby).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById<View>(R.id.sortByName).performClick()
        details.shows(R.id.categoryRestaurantsRecyclerView, "مطعم الخابور", "مطعم الطريق")

        val special = restaurants.tapRow(R.id.specialrecyclerView)
        assertEquals(SpecialOffersActivity::class.java.name, special.component?.className)
        val offers = open(SpecialOffersActivity::class.java, special)
        waitUntil("the special restaurants") { offers.count(R.id.specialRestaurantsRecyclerView) > 0 }
        offers.shows(R.id.specialRestaurantsRecyclerView, "حلويات النهر")
    }

    @Test
    fun firstLaunchAsksForTheLocationAndTheCurrentOneLoadsHomeForIt() {
        // With no saved location, opening home must ask for one before it loads anything.
        HomeTestSupport.context.getSharedPreferences("MyAppPreferences", android.content.Context.MODE_PRIVATE).edit().clear().commit()
        // Location permission is granted first, so the GPS button goes on to request a position.
        LocationTestSupport.grantLocation()
        val home = open(ActivityHome::class.java)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(0, home.count(R.id.typeRecyclerView))

        dialog.findViewById<View>(R.id.btn_gps).performClick()
        // The reported position, not the location saved in setup, drives the load and is what gets
        // stored.
        LocationTestSupport.reportFix(36.5030, 40.7480)
        waitUntil("home for the fix") { home.count(R.id.typeRecyclerView) == 2 }
        assertTrue(!dialog.isShowing)
        val prefs = HomeTestSupport.context.getSharedPreferences("MyAppPreferences", android.content.Context.MODE_PRIVATE)
        // The values are stored as floats, hence the float tolerance.
        assertEquals(36.5030f, prefs.getFloat("latitude", 0f), 1e-4f)
        assertEquals(40.7480f, prefs.getFloat("longitude", 0f), 1e-4f)
        home.shows(R.id.nearbyRestaurantsRecyclerView, "مطعم الخابور", "بيتزا الجزيرة")
    }
}
