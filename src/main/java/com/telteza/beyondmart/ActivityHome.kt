/*
 * Runs the home screen of a delivery app: it settles on a location from saved preferences, a
 * mandatory location dialog or a picker result, then loadDataWithLocation starts fetches in the
 * restaurant, meals and store view models, plus categories and ads. Each LiveData observer fills
 * its adapter and calls updateSectionState, which records loaded and hasData in sectionsState.
 * Once every key in initialBlockingSectionKeys has reported, the full-screen shimmer is hidden and
 * either the content or a global empty state is shown. Two market-section feeds are registered as
 * deferred loaders that run when scrolling brings them within a prefetch distance of the viewport.
 * Swipe refresh is limited by an in-flight flag and a cooldown, and a main-looper Handler animates
 * the search hint like a typewriter.
 */
package com.telteza.beyondmart

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * onCreate must assign every lateinit field used by the observers, in the order of its calls,
 * before setupObservers runs.
 */
class ActivityHome : AppCompatActivity() {
    /**
     * loaded means a result has arrived for the section, and hasData means that result was
     * non-empty. Both are vars so resetSectionsState can clear the entries in place without
     * replacing the map values.
     */
    data class SectionState(
        var loaded: Boolean = false,
        var hasData: Boolean = false
    )

    companion object {
        /**
         * The home market feed has no section view id of its own, so this string stands in as its
         * sectionsState key. Its updateSectionState call targets R.id.allcontet.
         */
        private const val SECTION_HOME_FEED_KEY = "section_home_feed"
        /**
         * Prefetch distance below the viewport bottom, in dp. At density 2.0, dpToPx turns 520
         * into 1040 px.
         */
        private const val DEFERRED_SECTION_PREFETCH_DP = 520
        /**
         * The popular meals observer keeps only this many items. For example, a list of 20 meals
         * shows 15.
         */
        private const val POPULAR_MEALS_LIMIT = 15
        /**
         * Minimum time between accepted swipe refreshes, measured from lastManualRefreshAtMs.
         */
        private const val REFRESH_COOLDOWN_MS = 15_000L
    }

    /**
     * Read by loadAds on Dispatchers.IO.
     */
    private val adsRepository = AdsRepository()
    // Activity-level ViewModel scopes for independent sections
    private val viewModelStoreHome = ViewModelStore()
    /**
     * Each store hands out its own MarketSectionViewModel even though both ask for the same class,
     * so the Start1 feed and the home feed keep separate data.
     */
    private val viewModelStoreStart1 = ViewModelStore()

    private lateinit var restaurantViewModel: RestaurantViewModel
    private lateinit var mealsViewModel: MealsViewModel
    private lateinit var storeViewModel: StoreViewModel
    private lateinit var marketSectionViewModelHome: MarketSectionViewModel
    private lateinit var marketSectionViewModelStart1: MarketSectionViewModel
    /**
     * Obtained from the activity's own store, so it is a third instance, separate from the two
     * above.
     */
    private lateinit var marketSectionViewModel: MarketSectionViewModel
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var realContentLayout: LinearLayout
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * adapterStore2 and adapterStore3 both feed bestSellingSection. Each observer combines its own
     * result with the other adapter's current itemCount.
     */
    private lateinit var adapterStore2: AdapterSpecial3
    private lateinit var adapterStore3: AdapterSpecial3
    private lateinit var adapterMeals: AdapterMeals
    private lateinit var adapterRestaurant: AdapterRestaurant
    private lateinit var allRestaurantsAdapter: AdapterRestaurant
    /**
     * One inflated view is shared by every empty-state container. showEmptyState only detaches it
     * from the container it is adding to, so it must not still be attached to a different parent
     * when called.
     */
    private lateinit var emptyStateView: View
    private lateinit var selectedAdapter: AdapterMeals
    private lateinit var allContentRecyclerView: RecyclerView
    private lateinit var allContentRecyclerView1: RecyclerView
    private lateinit var shimmerSections: ShimmerFrameLayout
    private lateinit var shimmerSections1: ShimmerFrameLayout
    private lateinit var homeScrollView: NestedScrollView
    internal lateinit var adapter: CategoryDetailsAdapter
    /**
     * 0.0 on either coordinate serves as "no location" in setupSectionsAfterLocation, refreshData
     * and onLocationResult.
     */
    private var currentLatitude: Double = 0.0
    private var currentLongitude: Double = 0.0
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var manualLocationLauncher: ActivityResultLauncher<Intent>
    internal lateinit var subcategoryContainer: RecyclerView
    /**
     * Radius in meters. It is replaced by the DataNormalization.safeRadiusMeters result whenever a
     * location is saved or loaded.
     */
    private var currentRadius: Double = 10000.0 // القيمة الافتراضية

    // ---- Typewriter animation helpers ----
    // Search Hint Animation
    internal val searchHints: Array<String> = arrayOf(
        "ابحث عن مطعم...",
        "ابحث عن بيتزا...",
        "ابحث عن شاورما...",
        "ابحث عن مقهى...",
        "ابحث عن وجبة سريعة..."
    )
    /**
     * Index into searchHints for the hint currently being typed or erased.
     */
    internal var currentHintIndex: Int = 0
    /**
     * Length of the hint prefix shown right now. Typing counts it up and erasing counts it down.
     */
    internal var currentCharIndex: Int = 0
    /**
     * Each posted runnable checks this flag first, so setting it to false stops the loop on its
     * next tick without removing queued callbacks.
     */
    internal var isTypingEffectRunning: Boolean = false
    /**
     * Bound to the main looper, so the hint updates posted here run on the UI thread.
     */
    internal val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Loaders keyed by section key. Both location paths clear this map, and
     * setupSectionsAfterLocation registers it again for each new location.
     */
    private val deferredSectionLoaders = mutableMapOf<String, () -> Unit>()
    /**
     * Keys whose loader has fired for the current registration. A key is added before its distance
     * check and removed again if the section is still too far down, so each loader runs at most
     * once per load.
     */
    private val triggeredDeferredSections = mutableSetOf<String>()
    /**
     * Filled in onCreate from trackedSectionKeys. updateSectionState ignores any key that has no
     * entry here.
     */
    private val sectionsState = mutableMapOf<String, SectionState>()

    /**
     * Keeps non-forced calls to showMandatoryLocationDialog from opening the dialog twice. It is
     * reset when the dialog confirms, when the map is requested, and when the picker returns
     * without usable coordinates.
     */
    private var mandatoryDialogShown = false

    // Sections whose load state is tracked
    private val trackedSectionKeys: List<String> = listOf(
        R.id.mainSectionsSection.toString(),
        R.id.popularMealsSection.toString(),
        R.id.nearbyRestaurantsSection.toString(),
        R.id.allContent1Section.toString(), // Start1 sections
        R.id.carouselSection1.toString(),
        R.id.carouselSection2.toString(),
        R.id.selectedForYouSection.toString(),
        R.id.bestSellingSection.toString(),
        R.id.mostRequestedSection.toString(),
        SECTION_HOME_FEED_KEY
    )

    /**
     * The subset that holds the shimmer and decides the global empty state. The two deferred feeds
     * are tracked but left out, because they may not load until the user scrolls near them.
     */
    private val initialBlockingSectionKeys: Set<String> = setOf(
        R.id.mainSectionsSection.toString(),
        R.id.popularMealsSection.toString(),
        R.id.nearbyRestaurantsSection.toString(),
        R.id.carouselSection1.toString(),
        R.id.carouselSection2.toString(),
        R.id.selectedForYouSection.toString(),
        R.id.bestSellingSection.toString(),
        R.id.mostRequestedSection.toString()
    )

    /**
     * Passes the id as both key and target view, so that view's visibility follows hasData. For
     * example, updateSectionState(R.id.popularMealsSection, false) hides that section.
     */
    internal fun updateSectionState(sectionId: Int, hasData: Boolean) {
        // Section keys are the view ids as strings
        updateSectionState(sectionId.toString(), hasData, sectionId)
    }

    private fun updateSectionState(sectionKey: String, hasData: Boolean, targetViewId: Int? = null) {
        // Keys missing from sectionsState return here, so their views are not touched either.
        val state = sectionsState[sectionKey] ?: return
        
        state.loaded = true
        state.hasData = hasData

        // Update UI visibility if view exists
        if (targetViewId != null) {
            // findViewById may return null for the target, and then only the state is updated.
            val view = findViewById<View>(targetViewId)
            view?.visibility = if (hasData) View.VISIBLE else View.GONE
        }
        
        // Show content as soon as any section has data
        if (hasData) {
            // The first section with data makes the content visible even while other blocking
            // sections are still loading.
            if (realContentLayout.visibility != View.VISIBLE) {
                realContentLayout.visibility = View.VISIBLE
            }
        }

        // Neither check does anything until every blocking section has reported. The empty-state
        // check runs first and the shimmer check runs after it.
        checkGlobalEmptyState()
        checkAndHideShimmer()
    }

    /**
     * If none of the blocking keys have state entries, the shimmer is hidden at once. Otherwise it
     * waits until all of them are loaded, whether or not they have data.
     */
    private fun checkAndHideShimmer() {
        val initialStates = initialBlockingSectionKeys.mapNotNull { sectionsState[it] }
        if (initialStates.isEmpty()) {
            hideShimmerAndShowContent()
            return
        }

        if (initialStates.all { it.loaded }) {
            hideShimmerAndShowContent()
        }
    }

    private fun checkGlobalEmptyState() {
        // With an empty list, Kotlin's all returns true for both tests below, so the empty state
        // would be shown.
        val initialStates = initialBlockingSectionKeys.mapNotNull { sectionsState[it] }

        val allLoaded = initialStates.all { it.loaded }
        if (!allLoaded) return

        // Example: all eight blocking sections are loaded and only bestSellingSection has data, so
        // noDataAtAll is false and the content and top bar are shown.
        val noDataAtAll = initialStates.all { !it.hasData }

        val emptyStateContainer = findViewById<LinearLayout>(R.id.globalEmptyState)
        val topBar = findViewById<LinearLayout>(R.id.topBar)

        if (noDataAtAll) {
            realContentLayout.visibility = View.GONE
            topBar.visibility = View.GONE
            emptyStateContainer?.visibility = View.VISIBLE
        } else {
            emptyStateContainer?.visibility = View.GONE
            topBar.visibility = View.VISIBLE
            realContentLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Ends the pull-to-refresh spinner and clears the in-flight flag. The next swipe then passes
     * the in-flight check, but the cooldown still applies. It is called when the shimmer hides,
     * when popular meals arrive, and when a refresh cannot go ahead without a location.
     */
    private fun finishManualRefreshIfNeeded() {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        if (isManualRefreshInFlight) {
            isManualRefreshInFlight = false
        }
    }

    /**
     * Geocoder.getFromLocation blocks, so the caller runs this on Dispatchers.IO. The result is
     * built from up to four Address fields, from province down to street, skipping blanks, names
     * in privateNames and repeats of earlier parts. It falls back to the first address line, then
     * to formatted coordinates.
     */
    private suspend fun getAddressFromLocation(
        lat: Double,
        lon: Double
    ): String {
        return try {
            val geocoder = Geocoder(this, Locale.getDefault())
            // Asks for at most one match. A null or empty result goes to the coordinate text in
            // the else branch.
            val addresses = geocoder.getFromLocation(lat, lon, 1)
            if (!addresses.isNullOrEmpty()) {
                val address = addresses[0]

                // Country-level names that are left out of the address parts
                val privateNames = setOf(
                    "سوريا", "Syria", "Syrian Arab Republic", "الجمهورية العربية السورية",
                    "Souriya", "Syrian", "SY", "SYR", "Syria syria", "Alhasaka"
                )

                val addressParts = mutableListOf<String>()

                // 1. Get proper Sub-Admin Area (Province) if available
                val subAdminArea = address.subAdminArea?.takeIf { it.isNotBlank() && !privateNames.contains(it) }
                    ?: address.adminArea?.takeIf { it.isNotBlank() && !privateNames.contains(it) }

                if (subAdminArea != null) addressParts.add(subAdminArea)

                // 2. Get Locality (City / Town Center)
                val locality = address.locality?.takeIf { it.isNotBlank() && !privateNames.contains(it) }
                // Each duplicate check compares only against values kept earlier. For example, a
                // locality equal to the province name is dropped.
                if (locality != null && locality != subAdminArea) addressParts.add(locality)

                // 3. Get Sub-Locality (District / Neighborhood)
                val subLocality = address.subLocality?.takeIf { it.isNotBlank() && !privateNames.contains(it) }
                if (subLocality != null && subLocality != locality && subLocality != subAdminArea) addressParts.add(subLocality)

                // 4. Get Thoroughfare (Street)
                val thoroughfare = address.thoroughfare?.takeIf { it.isNotBlank() && !privateNames.contains(it) }
                // The street is compared with subLocality and locality, but not with the province.
                if (thoroughfare != null && thoroughfare != subLocality && thoroughfare != locality) addressParts.add(thoroughfare)

                // Fallback if above failed to find enough info
                if (addressParts.size < 2) {
                     val addressLine = address.getAddressLine(0)
                     if (!addressLine.isNullOrBlank()) {
                        // Splits on commas and trims each part. distinct below keeps the first
                        // occurrence of each part, in order.
                        val parts = addressLine.split(",").map { it.trim() }
                        // Remove blank parts and parts that are or contain country names
                        val filtered = parts.filter { part ->
                            part.isNotBlank() &&
                            !privateNames.contains(part) &&
                            !privateNames.contains(part.lowercase()) &&
                            !part.contains("سوريا", ignoreCase = true) &&
                            !part.contains("syria", ignoreCase = true)
                        }.distinct()
                        val joined = filtered.joinToString("، ")
                        // This returns from the whole function, skipping the structured join
                        // below.
                        if (joined.isNotBlank()) return joined
                     }
                     // Last ditch - coordinates
                     val latStr = String.format("%.6f", lat)
                     val lonStr = String.format("%.6f", lon)
                     return "موقع محدد ($latStr, $lonStr)"
                }

                // Parts are joined with an Arabic comma, for example province، city، district،
                // street.
                addressParts.joinToString("، ")

            } else {
                val latStr = String.format("%.6f", lat)
                val lonStr = String.format("%.6f", lon)
                "موقع محدد ($latStr, $lonStr)"
            }
        } catch (e: Exception) {
            // Any exception, for example an IOException when the geocoder service is unavailable,
            // falls back to the coordinate text.
            DebugLogger.e("ActivityHome", "Geocoding error", e)
            val latStr = String.format("%.6f", lat)
            val lonStr = String.format("%.6f", lon)
            "موقع محدد ($latStr, $lonStr)"
        }
    }

    /**
     * Looks for R.id.emptyStateView only among the recycler's direct parent's descendants.
     */
    internal fun hideEmptyState(recyclerView: RecyclerView) {
        recyclerView.visibility = View.VISIBLE
        // إخفاء حالة الفراغ إذا كانت مرئية
        (recyclerView.parent as? ViewGroup)?.findViewById<View>(R.id.emptyStateView)?.visibility = View.GONE
    }

    /**
     * Hides the list and places the shared empty view in the same container. Any view with that id
     * already in the container is removed first, so calling it twice does not add a second copy.
     */
    internal fun showEmptyState(recyclerView: RecyclerView, showRefreshButton: Boolean = false) {
        recyclerView.visibility = View.GONE
        val parent = recyclerView.parent as? ViewGroup
        if (parent != null) {
            // Replace any previous empty state view in this container
            parent.findViewById<View>(R.id.emptyStateView)?.let { parent.removeView(it) }
            // The id is what lets hideEmptyState and the removal above find this view later.
            emptyStateView.id = R.id.emptyStateView
            emptyStateView.visibility = View.VISIBLE
            // The refresh button inside this view calls refreshData, as wired in initEmptyState.
            emptyStateView.findViewById<Button>(R.id.refreshButton).visibility =
                if (showRefreshButton) View.VISIBLE else View.GONE
            parent.addView(emptyStateView)
        }
    }

    /**
     * Besides swapping shimmer for content, this ends a manual refresh and checks the deferred
     * feeds, because visible content may already place them near the viewport.
     */
    private fun hideShimmerAndShowContent() {
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
        realContentLayout.visibility = View.VISIBLE
        finishManualRefreshIfNeeded()
        maybeLoadDeferredSections()
    }

    private fun initBasicComponents() {
        // saveLocation writes latitude, longitude and coverage_radius here. onCurrentLocationClick
        // and showMandatoryLocationDialog read them back.
        sharedPreferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Initialized before the dialog and permission callbacks use LocationManagerHelper.
        LocationManagerHelper.init(this)
    }

    private fun initEmptyState() {
        // Inflated with no parent, so its layout params come from whichever container
        // showEmptyState adds it to.
        emptyStateView = layoutInflater.inflate(R.layout.empty_state_view, null)
        emptyStateView.findViewById<Button>(R.id.refreshButton).setOnClickListener {
            refreshData()
        }
    }

    /**
     * storeViewModel and mealsViewModel come from the activity's store. RestaurantViewModel needs
     * its own factory.
     */
    private fun initViewModels() {
        storeViewModel = ViewModelProvider(this).get(StoreViewModel::class.java)
        mealsViewModel = ViewModelProvider(this).get(MealsViewModel::class.java)

        val factory = RestaurantViewModelFactory()
        restaurantViewModel = ViewModelProvider(this, factory).get(RestaurantViewModel::class.java)
    }

    /**
     * Binds the lateinit views and builds the adapters that setupObservers writes to.
     * setupSearchNavigation and setupLocationButton also read fields set here, so this must run
     * before them.
     */
    private fun initViews() {
        locationText = findViewById(R.id.locationText)
        searchEditText = findViewById(R.id.searchBar)
        swipeRefreshLayout = findViewById(R.id.swipeRefresh)
        shimmerCategories = findViewById(R.id.shimmerCategories)
        shimmerSubcategory = findViewById(R.id.shimmerSubcategory)
        sectionRecyclerView = findViewById(R.id.popular_section_recycler)
        subcategoryContainer = findViewById(R.id.subcategoryContainer)
        shimmerLayout = findViewById(R.id.shimmerLayout)
        realContentLayout = findViewById(R.id.allContentSection)

        // The screen starts in the loading state and stays there until the blocking sections
        // report.
        realContentLayout.visibility = View.GONE
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()

        // The same favorites preferences file is handed to every meal adapter on this screen.
        val favoritesPrefs = getSharedPreferences("favorites", MODE_PRIVATE)

        findViewById<RecyclerView>(R.id.Spiceal2offers).apply {
            layoutManager = GridLayoutManager(this@ActivityHome, 1, RecyclerView.HORIZONTAL, false)
            // In this adapter a meal tap does nothing, and only the restaurant callback opens
            // ActivityRestaurantDetails. adapterStore3 below opens a bottom sheet instead.
            adapterStore2 = AdapterSpecial3(
                spiceal = emptyList(),
                onMealClick = { },
                onMealIdClick = { meal ->
                    val intent = Intent(this@ActivityHome, ActivityRestaurantDetails::class.java)
                    intent.putExtra("RESTAURANT_ID", meal.restaurant_id)
                    startActivity(intent)
                },
                false,
                sharedPrefs = favoritesPrefs
            )

            // Inside apply, adapter resolves to the RecyclerView's property, not the activity's
            // adapter field.
            adapter = adapterStore2
        }
        findViewById<RecyclerView>(R.id.Spiceal3offers).apply {
            layoutManager = GridLayoutManager(this@ActivityHome, 1, RecyclerView.HORIZONTAL, false)
            adapterStore3 = AdapterSpecial3(
                spiceal = emptyList(),
                onMealClick = { meal ->
                    val bottomSheet = MealBottomSheet.newInstance(meal) { }
                    bottomSheet.show(supportFragmentManager, "MealBottomSheet")
                },
                onMealIdClick = { meal ->
                    val intent = Intent(this@ActivityHome, ActivityRestaurantDetails::class.java)
                    intent.putExtra("RESTAURANT_ID", meal.restaurant_id)
                    startActivity(intent)
                },
                false,
                sharedPrefs = favoritesPrefs
            )
            adapter = adapterStore3
        }


        val popularMealsRecyclerView = findViewById<RecyclerView>(R.id.popularMealsRecyclerView)
        popularMealsRecyclerView.apply {
            // Two horizontal rows. RTL layout direction places the first item on the right.
            layoutManager = GridLayoutManager(this@ActivityHome, 2, RecyclerView.HORIZONTAL, false)
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            adapterMeals = AdapterMeals(
                meals = emptyList(),
                onMealClick = { meal ->
                    val bottomSheet = MealBottomSheet.newInstance(meal) { }
                    bottomSheet.show(supportFragmentManager, "MealBottomSheet")
                },
                onMealIdClick = { restaurantId ->
                    val intent = Intent(this@ActivityHome, ActivityRestaurantDetails::class.java)
                    intent.putExtra("RESTAURANT_ID", restaurantId)
                    startActivity(intent)
                },
                isOffersPage = true,
                sharedPrefs = favoritesPrefs
            ) { }
            adapter = adapterMeals
        }
        val nearbyRestaurantsRecyclerView = findViewById<RecyclerView>(R.id.nearbyRestaurantsRecyclerView)
        nearbyRestaurantsRecyclerView.apply {
            layoutManager = GridLayoutManager(this@ActivityHome, 2, RecyclerView.HORIZONTAL, false)
            // Restaurant taps go through openRestaurantDetails, which passes the full restaurant
            // as extras.
            adapterRestaurant = AdapterRestaurant(
                restaurants = emptyList(),
                onRestaurantClick = { restaurant -> openRestaurantDetails(restaurant) },
                isCategoryPage = false
            )
            adapter = adapterRestaurant
        }
        allContentRecyclerView = findViewById(R.id.allcontet)
        shimmerSections = findViewById(R.id.shimmerSections)
        allContentRecyclerView1 = findViewById(R.id.allcontet1)
        shimmerSections1 = findViewById(R.id.shimmerSections1)
        // Vertical lists for the two deferred market feeds that MarketSectionsHelper fills.
        allContentRecyclerView.layoutManager = LinearLayoutManager(this)
        allContentRecyclerView1.layoutManager = LinearLayoutManager(this)

        setupNewSections()
    }

    /**
     * Resets every section state, then stops if the coordinates or the radius are 0.0. Otherwise
     * it registers both deferred loaders and posts a first check.
     */
    private fun setupSectionsAfterLocation() {
        resetSectionsState()

        // 0.0 on either axis counts as no location, the same sentinel used elsewhere.
        if (currentLatitude == 0.0 || currentLongitude == 0.0 || currentRadius == 0.0) {
            DebugLogger.w("ActivityHome", "⚠️ لا يمكن إعداد الأقسام: الإحداثيات غير مكتملة")
            return
        }

        DebugLogger.d("ActivityHome", "✅ جاري إعداد الأقسام...")

        // Clearing both collections lets the loaders fire again for the new location.
        deferredSectionLoaders.clear()
        triggeredDeferredSections.clear()
        findViewById<View?>(R.id.allContent1Section)?.visibility = View.GONE
        allContentRecyclerView.visibility = View.GONE
        shimmerSections.visibility = View.GONE

        // These sections are loaded once they are scrolled near the viewport
        deferredSectionLoaders[R.id.allContent1Section.toString()] = {
            findViewById<View>(R.id.allContent1Section)?.visibility = View.VISIBLE
            MarketSectionsHelper.setup(
                allContentRecyclerView1,
                shimmerSections1,
                marketSectionViewModelStart1,
                this,
                currentLatitude,
                currentLongitude,
                currentRadius,
                "ActivityStart1",
                ActivityHomeSetupSectionsAfterLocationMealCallback(this),
                ActivityHomeSetupSectionsAfterLocationRestaurantCallback(this),
                getSharedPreferences("favorites", MODE_PRIVATE)
            )
        }

        // Like the Start1 loader, this lambda reads currentLatitude, currentLongitude and
        // currentRadius when it runs, not when it is registered.
        deferredSectionLoaders[SECTION_HOME_FEED_KEY] = {
            allContentRecyclerView.visibility = View.VISIBLE
            MarketSectionsHelper.setup(
                allContentRecyclerView,
                shimmerSections,
                marketSectionViewModelHome,
                this,
                currentLatitude,
                currentLongitude,
                currentRadius,
                "ActivityHome",
                ActivityHomeSetupSectionsAfterLocation2MealCallback(this),
                ActivityHomeSetupSectionsAfterLocation2RestaurantCallback(this),
                getSharedPreferences("favorites", MODE_PRIVATE)
            )
        }

        // Posting waits for pending layout, so scrollY, height and section tops hold real values
        // when the check runs.
        homeScrollView.post {
            maybeLoadDeferredSections()
        }
    }

    /**
     * Loads each registered feed whose view top lies above viewport bottom plus the prefetch
     * distance. Example: scrollY 0, height 1800 and density 3 give 1800 + 1560 = 3360, so a
     * section at top 3000 loads and one at 4000 waits.
     */
    private fun maybeLoadDeferredSections() {
        // Returns early if the scroll view has not been assigned yet, or once every loader has
        // been cleared.
        if (!::homeScrollView.isInitialized || deferredSectionLoaders.isEmpty()) return

        val viewportTop = homeScrollView.scrollY
        val viewportBottom = viewportTop + homeScrollView.height
        val preloadBottom = viewportBottom + DEFERRED_SECTION_PREFETCH_DP.dpToPx()

        // Iterates over a copy, so the map can change while a loader runs without breaking the
        // loop.
        for ((key, loader) in deferredSectionLoaders.entries.toList()) {
            // add returns false when the key is already present, so a loader that has fired is
            // skipped.
            if (!triggeredDeferredSections.add(key)) continue

            // top is the view's position within its parent. Keys without a view here load at once.
            val sectionView = when (key) {
                R.id.allContent1Section.toString() -> findViewById<View?>(R.id.allContent1Section)
                SECTION_HOME_FEED_KEY -> findViewById<View?>(R.id.allcontet)
                else -> null
            }

            // Still too far below the viewport; try again on a later scroll
            if (sectionView != null && sectionView.top > preloadBottom) {
                // Removing the key lets a later scroll event test it again.
                triggeredDeferredSections.remove(key)
                continue
            }
            loader()
        }
    }

    /**
     * Truncates toward zero. For example, 235 dp at density 2.625 is 616.875, which becomes 616
     * px.
     */
    fun Int.dpToPx(): Int =
        (this * resources.displayMetrics.density).toInt()

    /**
     * At exactly the threshold the initial colors stay. Every scroll event also rechecks the
     * deferred feeds.
     */
    private fun onCreateScrollColors(thresholdPx: Int, scrollY: Int) {
        if (scrollY <= thresholdPx) {
            setInitialBarColors()
        } else {
            setScrolledBarColors()
        }
        maybeLoadDeferredSections()
    }

    /**
     * Passes the restaurant as separate extras. Category is copied into an ArrayList because
     * putStringArrayListExtra needs one. Rating is sent as Float, coordinates as Double, delivery
     * cost and time as strings, and working hours as Gson JSON.
     */
    private fun openRestaurantDetails(restaurant: PopularRestaurant) {
        startActivity(Intent(this, ActivityRestaurantDetails::class.java).apply {
            putExtra("RESTAURANT_ID", restaurant.id)
            putExtra("restaurant_name", restaurant.name)
            putStringArrayListExtra("category", ArrayList(restaurant.category))
            putExtra("rating", restaurant.rating.toFloat())
            putExtra("province", restaurant.province)
            putExtra("town", restaurant.town)
            putExtra("latitude", restaurant.latitude.toDouble())
            putExtra("longitude", restaurant.longitude.toDouble())
            putExtra("phone", restaurant.phone)
            putExtra("delivery_cost", restaurant.delivery_price.toString())
            putExtra("delivery_time", restaurant.avg_delivery_time.toString())
            putExtra("image_url", restaurant.imageUrl)
            putExtra("icon_url", restaurant.icon_url)
            putExtra("working_hours", Gson().toJson(restaurant.working_hours))
            putExtra("is_open", restaurant.is_open)
        })
    }

    /**
     * Resets section states and clears HomeDataRepository's cache, then reloads with the current
     * location. Without a location it ends the manual refresh and falls back to the dialog.
     */
    private fun refreshData() {
        resetSectionsState()
        HomeDataRepository.clearCache()

        val hasLocation = currentLatitude != 0.0 && currentLongitude != 0.0

        if (hasLocation) {
            loadDataWithLocation(currentLatitude, currentLongitude, currentRadius)
        } else {
            finishManualRefreshIfNeeded()
            // A non-forced call still reloads from saved preferences if a location was saved
            // earlier.
            showMandatoryLocationDialog(false)
        }
    }

    /**
     * Clears the flags in place, shows the shimmer again and hides the global empty state.
     */
    private fun resetSectionsState() {
        sectionsState.values.forEach {
            it.loaded = false
            it.hasData = false
        }
        showLoading(true)
        findViewById<LinearLayout>(R.id.globalEmptyState)?.visibility = View.GONE
    }

    /**
     * Normalizes the radius, updates the in-memory location, and persists it as Float values of
     * about seven significant digits. It then looks up a readable address in the background.
     */
    private fun saveLocation(lat: Double, lon: Double, radius: Double) {
        val finalRadius = DataNormalization.safeRadiusMeters(radius)

        currentLatitude = lat
        currentLongitude = lon
        currentRadius = finalRadius.toDouble()

        sharedPreferences.edit {
            putFloat("latitude", lat.toFloat())
            putFloat("longitude", lon.toFloat())
            putFloat("coverage_radius", finalRadius.toFloat()) // Use safe radius
        }
        updateLocationTextWithAddress(lat, lon)
    }

    /**
     * Colors used while the scroll is at or above the threshold.
     */
    private fun setInitialBarColors() {
        SystemBarsColors.applyActivityBars(this, R.color.main, R.color.primarytheme, false, false)
    }

    /**
     * Colors used once the scroll passes the threshold.
     */
    private fun setScrolledBarColors() {
        SystemBarsColors.applyActivityBars(this, R.color.white, R.color.primarytheme, true, false)
    }

    /**
     * Set when a swipe is accepted and cleared by finishManualRefreshIfNeeded.
     */
    private var isManualRefreshInFlight = false
    /**
     * Wall-clock time of the last accepted swipe. At 0, the first swipe always clears the
     * cooldown.
     */
    private var lastManualRefreshAtMs = 0L

    /**
     * Call order matters here. Section states must exist before any observer fires, the market
     * view models must exist before setupObservers observes them, and initViews must run before
     * the setup calls that read its fields.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReportingHelper.initialize(this)
        // The cart saved on the last run comes back before anything reads it.
        CartRepository.loadCart(this)

        setInitialBarColors()

        setContentView(R.layout.activity_main)

        OrderNotificationScheduler.schedule(this)

        val session = SupabaseAccountClient.getSession(this)
        // -1 is passed to the navigation setup when there is no session.
        val userId = session?.id ?: -1
        NavigationHelper.setupBottomNavigation(this, R.id.nav_home, userId)

        ApiRequestMetrics.enterScreen("ActivityHome")

        // Every tracked key gets an entry here. Without one, updateSectionState would ignore that
        // section.
        trackedSectionKeys.forEach { key ->
            sectionsState[key] = SectionState(loaded = false, hasData = false)
        }

        // إضافة مستمع التمرير
        homeScrollView = findViewById(R.id.scroll)
        // The threshold is converted to px once, then reused by every scroll callback.
        val scrollThreshold = 235.dpToPx()
        homeScrollView.setOnScrollChangeListener { scrollView, scrollX, scrollY, oldX, oldY ->
            onCreateScrollColors(scrollThreshold, scrollY)
        }

        // Uses the activity's default factory with a separate store, so the home feed gets its own
        // instance.
        marketSectionViewModelHome = ViewModelProvider(viewModelStoreHome, defaultViewModelProviderFactory)
            .get(MarketSectionViewModel::class.java)

        marketSectionViewModelStart1 = ViewModelProvider(viewModelStoreStart1, defaultViewModelProviderFactory)
            .get(MarketSectionViewModel::class.java)

        marketSectionViewModel = ViewModelProvider(this).get(MarketSectionViewModel::class.java)

        initBasicComponents()
        initEmptyState()
        initViews()
        initViewModels()
        setupSearchNavigation()
        setupLocationLauncher()

        // إعداد زر الموقع
        setupLocationButton()
        setupCartButton()
        setupSwipeRefresh()
        setupMainSections()
        setupObservers()
        // Auto-show mandatory location dialog on fresh install (first launch).
        // Skip if we already have a saved location from a previous session.
        showMandatoryLocationDialog(false)

    }

    override fun onDestroy() {
        // Location updates and the hint animation are cleared before the activity is torn down.
        LocationManagerHelper.clearUpdates()
        // removeCallbacksAndMessages(null) drops every pending hint runnable on this handler.
        stopSearchHintAnimation()
        super.onDestroy()
    }

    /**
     * Forwards the result to LocationManagerHelper along with the location label and preferences
     * it may update.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LocationManagerHelper.handlePermissionResult(
            activity = this,
            requestCode = requestCode,
            grantResults = grantResults,
            locationText = locationText,
            sharedPreferences = sharedPreferences
        )
    }

    override fun onResume() {
        super.onResume()
        // enterScreen runs on each resume, and onStop logs the summary for the same screen name.
        ApiRequestMetrics.enterScreen("ActivityHome")
    }

    override fun onStop() {
        ApiRequestMetrics.logSummary("ActivityHome")
        super.onStop()
    }

    private fun setupCartButton() {
        val cartButton = findViewById<ImageView>(R.id.cartButton)

        cartButton.setOnClickListener {
            onCartButtonClick()
        }
    }

    /**
     * The restaurant id comes from the launching intent and is empty when absent. The sheet opens
     * only when the cart has items.
     */
    private fun onCartButtonClick() {
        val restaurantId = intent.getStringExtra("RESTAURANT_ID") ?: ""

        if (CartRepository.getCartItems().isNotEmpty()) {
            CartBottomSheet
                .newInstance(restaurantId)
                .show(supportFragmentManager, "CartBottomSheet")
        } else {
            Toast.makeText(this, "السلة فارغة", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener {
            onSwipeRefresh()
        }
    }

    /**
     * Checks in order: a refresh already running, then the cooldown, then accepts. Example: last
     * accepted at 10,000 ms and now 16,500 gives 8,500 ms left, and (8500 + 999) / 1000 shows 9
     * seconds, rounded up.
     */
    private fun onSwipeRefresh() {
        // منع التحديث المتكرر خلال 15 ثانية
        val now = System.currentTimeMillis()
        val timeSinceLastRefresh = now - lastManualRefreshAtMs
        val refreshCooldown = REFRESH_COOLDOWN_MS - timeSinceLastRefresh

        if (isManualRefreshInFlight) {
            // The spinner started by the gesture is stopped because this swipe is rejected.
            swipeRefreshLayout.isRefreshing = false
            Toast.makeText(
                this,
                "\u00d8\u00ac\u00d8\u00a7\u00d8\u00b1\u00d9\u0160 \u00d8\u00aa\u00d8\u00ad\u00d8\u00af\u00d9\u0160\u00d8\u00ab \u00d8\u00a7\u00d9\u201e\u00d8\u00a8\u00d9\u0160\u00d8\u00a7\u00d9\u2020\u00d8\u00a7\u00d8\u00aa \u00d8\u00a8\u00d8\u00a7\u00d9\u201e\u00d9\u0081\u00d8\u00b9\u00d9\u201e",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (refreshCooldown > 0){
            swipeRefreshLayout.isRefreshing = false

            Toast.makeText(
                this,
                "\u00d8\u00aa\u00d9\u2026 \u00d8\u00a7\u00d9\u201e\u00d8\u00aa\u00d8\u00ad\u00d8\u00af\u00d9\u0160\u00d8\u00ab \u00d8\u00ad\u00d8\u00af\u00d9\u0160\u00d8\u00ab\u00d8\u00a7\u00d9\u2039. \u00d8\u00ad\u00d8\u00a7\u00d9\u02c6\u00d9\u201e \u00d8\u00a8\u00d8\u00b9\u00d8\u00af ${((refreshCooldown + 999) / 1000).toInt()} \u00d8\u00ab\u00d9\u02c6\u00d8\u00a7\u00d9\u2020\u00d9\u008d",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Flag and timestamp are set before refreshData, so swipes during the load are rejected.
        isManualRefreshInFlight = true
        lastManualRefreshAtMs = now
        showLoading(true)
        Toast.makeText(
            this,
            "\u062c\u0627\u0631\u064d \u062a\u062d\u062f\u064a\u062b \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a...",
            Toast.LENGTH_SHORT
        ).show()
        refreshData()
    }

    private fun onManualRefreshFinished() {
        swipeRefreshLayout.isRefreshing = false
        Toast.makeText(this, "تم الانتهاء من تحديث البيانات", Toast.LENGTH_SHORT).show()
    }

    private fun setupLocationLauncher() {
        manualLocationLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onLocationResult(result)
        }
    }

    /**
     * Missing extras default to 0.0, so both a cancelled picker and one without coordinates reopen
     * the dialog. The flag is reset first so that non-forced call is not blocked.
     */
    private fun onLocationResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                val lat = data.getDoubleExtra("selected_lat", 0.0)
                val lon = data.getDoubleExtra("selected_lon", 0.0)
                val radius = data.getDoubleExtra("selected_radius", 0.0)
                // Guard against coordinates=0 reaching saveLocation
                if (lat == 0.0 || lon == 0.0) {
                    mandatoryDialogShown = false
                    showMandatoryLocationDialog(false)
                } else {
                    saveLocation(lat, lon, radius)
                    loadDataWithLocation(lat, lon, radius)
                }
            }
        } else {
            mandatoryDialogShown = false
            showMandatoryLocationDialog(false)
        }
    }

    /**
     * Each section's action names a class resolved as the app's packageName plus a dot plus the
     * action. A missing class shows a toast. This observer fills the list, while the mainSections
     * observer in setupObservers updates the section state.
     */
    private fun setupMainSections() {
        val typeRecyclerView = findViewById<RecyclerView>(R.id.typeRecyclerView)
        typeRecyclerView.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)

        val adapter = AdapterMainSections(emptyList()) { section ->
            try {
                val targetClass = Class.forName("$packageName.${section.action}")
                val intent = Intent(this, targetClass).apply {
                    putExtra("section_name", section.name)
                    putExtra("RESTAURANT_ID", section.id)
                    putExtra("section_image", section.imageUrl)
                    putExtra("latitude", currentLatitude)
                    putExtra("longitude", currentLongitude)
                    putExtra("radius", currentRadius)
                }
                startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                Toast.makeText(this, "الصفحة غير موجودة", Toast.LENGTH_SHORT).show()
            }
        }

        typeRecyclerView.adapter = adapter

        storeViewModel.mainSections.observe(this) { sections ->
            adapter.submitList(sections)
        }
    }

    /**
     * The "selected for you" list is a two-row horizontal grid filled by the popularOffers
     * observer.
     */
    private fun setupNewSections() {
        val sharedPref = getSharedPreferences("favorites", MODE_PRIVATE)

        val recycler2 = findViewById<RecyclerView>(R.id.selectedforyou)
        recycler2.layoutManager = GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)

        selectedAdapter = AdapterMeals(
            meals = emptyList(),
            onMealClick = { meal ->
                val bottomSheet = MealBottomSheet.newInstance(meal) { }
                bottomSheet.show(supportFragmentManager, "MealBottomSheet")
            },
            onMealIdClick = { restaurantId ->
                val intent = Intent(this, ActivityRestaurantDetails::class.java)
                intent.putExtra("RESTAURANT_ID", restaurantId)
                startActivity(intent)
            },
            selection3 = true,
            sharedPrefs = sharedPref
        ) { }
        recycler2.adapter = selectedAdapter


    }

    /**
     * Maps each LiveData to its adapter and section key. A null list is treated as empty.
     */
    private fun setupObservers() {
        storeViewModel.popularOffers2.observe(this) { meals ->
            val hasData = !meals.isNullOrEmpty()
            adapterStore2.updateMeals(meals ?: emptyList())
            // Example: offers2 arrive empty while adapterStore3 already holds 4 items, so the
            // section still has data. Each observer checks the other adapter, so arrival order
            // does not matter.
            updateSectionState(R.id.bestSellingSection, hasData || adapterStore3.itemCount > 0)
        }

        storeViewModel.popularOffers.observe(this) { meals ->
            val hasData = !meals.isNullOrEmpty()
            selectedAdapter.updateMeals(meals ?: emptyList())
            updateSectionState(R.id.selectedForYouSection, hasData)
        }
        storeViewModel.popularOffers3.observe(this) { meals ->
            val hasData = !meals.isNullOrEmpty()
            adapterStore3.updateMeals(meals ?: emptyList())
            // Best selling section has data if either offers list has items
            val currentHasData = adapterStore2.itemCount > 0
            updateSectionState(R.id.bestSellingSection, hasData || currentHasData)
        }
        mealsViewModel.popularMeals.observe(this) { meals ->
            val normalizeMeals = (meals ?: emptyList()).take(POPULAR_MEALS_LIMIT)
            val hasData = normalizeMeals.isNotEmpty()
            adapterMeals.updateMeals(normalizeMeals)
            updateSectionState(R.id.popularMealsSection, hasData)
            // Popular meals arriving also ends the pull-to-refresh spinner.
            finishManualRefreshIfNeeded()
        }

        restaurantViewModel.restaurants.observe(this) { restaurants ->
            val hasData = !restaurants.isNullOrEmpty()
            adapterRestaurant.updateRestaurants(restaurants ?: emptyList())
            updateSectionState(R.id.nearbyRestaurantsSection, hasData)
            // The isInitialized check skips sorting until allRestaurantsAdapter has been assigned.
            // Sorting is by rating, highest first.
            if (hasData && ::allRestaurantsAdapter.isInitialized) {
                 val sorted = restaurants?.sortedByDescending { it.rating } ?: emptyList()
                 allRestaurantsAdapter.updateRestaurants(sorted)
            }
        }
        storeViewModel.mainSections.observe(this) { sections ->

            val hasData = !sections.isNullOrEmpty()
            updateSectionState(R.id.mainSectionsSection, hasData)
        }

        // Uses the Int overload, so allContent1Section is both the key and the view whose
        // visibility changes.
        marketSectionViewModelStart1.sectionsWithMeals.observe(this) { sections ->
            updateSectionState(R.id.allContent1Section, sections.isNotEmpty())
        }

        // The home feed uses its string key but changes the allcontet view's visibility.
        marketSectionViewModelHome.sectionsWithMeals.observe(this) { sections ->
             updateSectionState(SECTION_HOME_FEED_KEY, sections.isNotEmpty(), R.id.allcontet)
        }
    }

    /**
     * On hide, the list fades to alpha 1 over 200 ms, which matters because
     * loadCategoryItemsWithLocation sets its alpha to 0.
     */
    internal fun showMealsLoading(show: Boolean) {
        if (show) {
            shimmerSubcategory.visibility = View.VISIBLE
            shimmerSubcategory.startShimmer()
            subcategoryContainer.visibility = View.GONE
        } else {
            shimmerSubcategory.stopShimmer()
            shimmerSubcategory.visibility = View.GONE // 🔹 إخفاء تمامًا

            subcategoryContainer.visibility = View.VISIBLE
            subcategoryContainer.animate()
                .alpha(1f)
                .setDuration(200)
                .start()
        }
    }

    /**
     * Shows the shimmer and hides both the content and the global empty state.
     */
    private fun showLoading(show: Boolean) {
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()

        realContentLayout.visibility = View.GONE
        findViewById<LinearLayout>(R.id.globalEmptyState)?.visibility = View.GONE
    }
    /**
     * The icon reopens the location dialog, and the location text opens the saved point in a maps
     * app.
     */
    private fun setupLocationButton() {
        val locationButton = findViewById<ImageView>(R.id.locationButton)

        // Location picker button
        locationButton.setOnClickListener {
            onLocationPickRequested()
        }

        locationText.setOnClickListener {
            onCurrentLocationClick()
        }
    }

    /**
     * Location button click — reopens the mandatory location dialog.
     */
    private fun onLocationPickRequested() {
        mandatoryDialogShown = false   // allow re-open
        showMandatoryLocationDialog(forceShow = true)
    }

    /**
     * The local searchEditText and the field both look up R.id.searchBar. The animation starts
     * here, so initViews must already have set the field.
     */
    private fun setupSearchNavigation() {
        val searchEditText = findViewById<EditText>(R.id.searchBar)
        val searchButton = findViewById<ImageButton>(R.id.searchButton)

        searchButton.setOnClickListener {
            onSearchSubmit(searchEditText)
        }

        startSearchHintAnimation()
        this.searchEditText.setOnFocusChangeListener { _, hasFocus ->
             onSearchFocusChanged(hasFocus)
        }
    }

    /**
     * Focus pauses the loop through the flag and shows a fixed hint. Losing focus restarts typing
     * at the first character of the current hint.
     */
    private fun onSearchFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            pauseSearchHintAnimation()
            searchEditText.hint = "ابحث عن اي شي......"
        } else {
            resumeSearchHintAnimation()
        }
    }

    private fun onSearchSubmit(searchEditText: EditText) {
        // Trimmed, so a query of only spaces counts as empty.
        val query = searchEditText.text.toString().trim()
        if (query.isNotEmpty()) {
            val intent = Intent(this@ActivityHome, SearchResultsActivity::class.java)
            intent.putExtra("search_query", query)
            startActivity(intent)
        } else {
            Toast.makeText(this, "يرجى إدخال كلمة للبحث", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Location text click — opens the currently saved location in Google Maps.
     * If no location is saved yet, prompts the user to pick one first.
     */
    private fun onCurrentLocationClick() {
        // Here the location counts as unset only when both values are 0.
        val lat = sharedPreferences.getFloat("latitude", 0f)
        val lon = sharedPreferences.getFloat("longitude", 0f)

        if (lat == 0f && lon == 0f) {
            Toast.makeText(this, "يرجى اختيار موقع التوصيل أولاً", Toast.LENGTH_SHORT).show()
            return
        }

        // A geo URI centred on the point with a labelled query. setPackage limits it to the maps
        // app package named below, and a null resolveActivity result shows a toast.
        val uri = "geo:$lat,$lon?q=$lat,$lon(موقعي)"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.setPackage("com.google.android.apps.maps")

        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "لا يوجد تطبيق خرائط مثبت", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * If not forced, a saved non-zero location is loaded and the dialog is skipped. The radius
     * defaults to 10000 when it is missing, then is normalized. Otherwise the dialog is shown.
     */
    private fun showMandatoryLocationDialog(forceShow: Boolean = false) {
        if (!forceShow && mandatoryDialogShown) return

        if (!forceShow) {
            val savedLat = sharedPreferences.getFloat("latitude", 0f).toDouble()
            val savedLon = sharedPreferences.getFloat("longitude", 0f).toDouble()
            if (savedLat != 0.0 && savedLon != 0.0) {
                currentLatitude = savedLat
                currentLongitude = savedLon
                currentRadius = sharedPreferences.getFloat("coverage_radius", 10000f).toDouble()
                            .let { DataNormalization.safeRadiusMeters(it).toDouble() }
                loadDataWithLocation(savedLat, savedLon, currentRadius)
                return
            }
        }

        // Set before showing, so later non-forced calls return early while the dialog is up.
        mandatoryDialogShown = true
        // Confirming saves, loads and clears the flag. A map request clears the flag and calls
        // again with the same forceShow.
        LocationManagerHelper.showMandatoryLocationDialog(
            activity = this,
            locationLauncher = manualLocationLauncher,
            onLocationConfirmed = { lat, lon, radius ->
                saveLocation(lat, lon, radius)
                loadDataWithLocation(lat, lon, radius)
                mandatoryDialogShown = false
            },
            onLaunchMapRequested = {
                // Reset so showMandatoryLocationDialog is not blocked on re-tap
                mandatoryDialogShown = false
                showMandatoryLocationDialog(forceShow)
            }
        )
    }

    /**
     * Geocoding runs on Dispatchers.IO and the label is set on Main. lifecycleScope cancels the
     * job when the activity is destroyed.
     */
    private fun updateLocationTextWithAddress(
        lat: Double,
        lon: Double
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            val address = getAddressFromLocation(lat, lon)
            withContext(Dispatchers.Main) {
                locationText.text = address
            }
        }
    }

    /**
     * Each call replaces the earlier click listener, so the button opens the most recent category.
     */
    internal fun updateViewAllButton(categoryName: String) {
        val viewAllButton = findViewById<TextView>(R.id.btn_view_all)
        viewAllButton.setOnClickListener {
            val intent = Intent(this, CategoryDetailsActivity::class.java)
            intent.putExtra("CATEGORY_NAME", categoryName)
            intent.putExtra("CATEGORY_IMAGE", "")
            startActivity(intent)
        }
        viewAllButton.text = "عرض الكل ($categoryName)"
        viewAllButton.visibility = View.VISIBLE
    }

    /**
     * Normalizes and stores the location, clears the deferred loaders, and shows the shimmer.
     * setupSectionsAfterLocation then resets the states before any fetch starts, so results from
     * these fetches are counted against clean state.
     */
    private fun loadDataWithLocation(latitude: Double, longitude: Double, radius: Double) {
        val finalRadius = DataNormalization.safeRadiusMeters(radius)

        currentLatitude = latitude
        currentLongitude = longitude
        currentRadius = finalRadius.toDouble()

        DebugLogger.d("radius", "Current radius: $finalRadius")

        ApiRequestMetrics.enterScreen("ActivityHome")

        deferredSectionLoaders.clear()
        triggeredDeferredSections.clear()
        findViewById<View?>(R.id.allContent1Section)?.visibility = View.GONE
        allContentRecyclerView.visibility = View.GONE
        shimmerSections.visibility = View.GONE

        showLoading(true)

        setupSectionsAfterLocation()

        // Whole meters for the fetch calls.
        val intRadius = finalRadius.toInt()
        restaurantViewModel.fetchPopularRestaurants(latitude, longitude, intRadius, "restaurant")
        mealsViewModel.fetchPopularMealsForLocation(latitude, longitude, intRadius)

        // One fetch per offers key, all of type "store".
        storeViewModel.fetchPopularOffersForLocation(latitude, longitude, intRadius, "special", "store")
        storeViewModel.fetchPopularOffersForLocation(latitude, longitude, intRadius, "special2", "store")
        storeViewModel.fetchPopularOffersForLocation(latitude, longitude, intRadius, "special3", "store")
        storeViewModel.fetchMainSections(currentLatitude, currentLongitude, currentRadius.toInt())
        loadAllCategoriesForLocation(latitude, longitude, intRadius)
        loadSectionDataForLocation(latitude, longitude, intRadius)
        loadAds()

    }

    private fun loadSectionDataForLocation(latitude: Double, longitude: Double, radius: Int) {}

    /**
     * Fetches ads on IO, then builds the carousel on Main. The trailing () calls the loader's
     * invoke operator.
     */
    private fun loadAds() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ads = adsRepository.getAds()
            withContext(Dispatchers.Main) { AdsCarouselLoader(ads, this@ActivityHome)() }
        }
    }

    /**
     * These lateinit fields are assigned in initViews.
     */
    private lateinit var shimmerCategories: ShimmerFrameLayout
    internal lateinit var sectionRecyclerView: RecyclerView
    internal lateinit var locationText: TextView
    internal lateinit var searchEditText: EditText
    private lateinit var shimmerSubcategory: ShimmerFrameLayout


    /**
     * Shows the category shimmer in place of the list. On hide, it fades the list back in over 200
     * ms.
     */
    internal fun showCategoriesLoading(show: Boolean) {
        if (show) {
            shimmerCategories.visibility = View.VISIBLE
            shimmerCategories.startShimmer()
            sectionRecyclerView.visibility = View.GONE
        } else {
            shimmerCategories.stopShimmer()
            shimmerCategories.visibility = View.GONE
            sectionRecyclerView.visibility = View.VISIBLE
            sectionRecyclerView.animate().alpha(1f).setDuration(200).start()
        }
    }

    /**
     * Builds a fresh adapter whose clicks reuse this load's coordinates and radius. This
     * assignment is outside apply, so it sets the activity's adapter field. lifecycleScope.launch
     * uses the main dispatcher by default.
     */
    private fun loadAllCategoriesForLocation(latitude: Double, longitude: Double, radius: Int) {
        showCategoriesLoading(true)
        val viewAllButton = findViewById<TextView>(R.id.btn_view_all)

        adapter = CategoryDetailsAdapter(emptyList()) { category ->
            loadCategoryItemsWithLocation(
                category.itemcategory, latitude, longitude, radius
            )
        }

        sectionRecyclerView.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
        sectionRecyclerView.adapter = adapter

        lifecycleScope.launch {
            CategoriesLoader(latitude, longitude, radius, this@ActivityHome, viewAllButton)()
        }
    }

    /**
     * Shows the meals shimmer, fades the container in from alpha 0 over 300 ms, and installs a new
     * AdapterSpecial. CategoryItemsLoader then runs on Dispatchers.IO.
     */
    internal fun loadCategoryItemsWithLocation(
        categoryName: String,
        latitude: Double,
        longitude: Double,
        radius: Int
    ) {
        showMealsLoading(true)

        val sharedPref = getSharedPreferences("favorites", MODE_PRIVATE)

        subcategoryContainer.apply {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(300).start()
        }

        val adapter = AdapterSpecial(
            spiceal = emptyList(),
            onMealClick = { meal ->
                val bottomSheet = MealBottomSheet.newInstance(meal)
                bottomSheet.show(supportFragmentManager, "MealBottomSheet")
            },
            onMealIdClick = { },
            isDetailsPage = true,
            false,
            sharedPrefs = sharedPref,
            activity = this
        )

        // One column, so items stack vertically.
        subcategoryContainer.layoutManager = GridLayoutManager(this, 1)
        subcategoryContainer.adapter = adapter

        lifecycleScope.launch(Dispatchers.IO) {
            CategoryItemsLoader(latitude, longitude, radius, categoryName, this@ActivityHome, adapter)()
        }
    }

    /**
     * Erases the current hint one character every 50 ms, down to an empty prefix. It then advances
     * the index modulo the hint count and starts typing. Example: a 15-character hint takes 16
     * ticks, and index 4 wraps to (4 + 1) % 5 = 0.
     */
    internal fun startErasingEffect() {
        val hint = searchHints[currentHintIndex]
        currentCharIndex = hint.length
        val runnable = object : Runnable {
            override fun run() {
                if (!isTypingEffectRunning) return
                if (currentCharIndex >= 0) {
                    searchEditText.hint = hint.substring(0, currentCharIndex)
                    currentCharIndex--
                    handler.postDelayed(this, 50)
                } else {
                    currentHintIndex = (currentHintIndex + 1) % searchHints.size
                    startTypingEffect()
                }
            }
        }
        handler.post(runnable)
    }

    /**
     * Sets the running flag and types the hint one character every 100 ms, from empty to full
     * length. After a 1500 ms pause it starts erasing. A 15-character hint takes 16 ticks.
     */
    internal fun startTypingEffect() {
        isTypingEffectRunning = true
        currentCharIndex = 0
        val runnable = object : Runnable {
            override fun run() {
                if (!isTypingEffectRunning) return
                val hint = searchHints[currentHintIndex]
                if (currentCharIndex <= hint.length) {
                    searchEditText.hint = hint.substring(0, currentCharIndex)
                    currentCharIndex++
                    handler.postDelayed(this, 100)
                } else {
                    // The delayed lambda does not check the flag itself, but the erasing runnable
                    // does on its first run.
                    handler.postDelayed({ startErasingEffect() }, 1500)
                }
            }
        }
        handler.post(runnable)
    }

    /**
     * Only clears the flag. Queued callbacks stay on the handler and return when they run.
     */
    fun pauseSearchHintAnimation() {
        isTypingEffectRunning = false
    }

    /**
     * Empties the queue before restarting, so old runnables cannot run next to the new loop.
     */
    fun resumeSearchHintAnimation() {
        if (!isTypingEffectRunning) {
            handler.removeCallbacksAndMessages(null)
            isTypingEffectRunning = true
            startTypingEffect()
        }
    }

    /**
     * Starts from the first hint. It does nothing if the search field is not assigned yet or the
     * loop is already running.
     */
    fun startSearchHintAnimation() {
        if (::searchEditText.isInitialized && !isTypingEffectRunning) {
            currentHintIndex = 0
            startTypingEffect()
        }
    }

    /**
     * Clears the flag and every callback posted to this handler.
     */
    fun stopSearchHintAnimation() {
        isTypingEffectRunning = false
        handler.removeCallbacksAndMessages(null)
    }

}
