/*
 * Shows one restaurant's page: a header with its details, a two-column grid of offer meals, and a
 * vertical list of meals grouped under category headers, with a sticky tab strip that both follows
 * and drives the scroll position. onCreate reads the restaurant id, binds views, restores the
 * favorite flag from SharedPreferences and installs the app bar and scroll listeners before
 * fetchRestaurantData runs. On an IO coroutine that method fills the header from Supabase or from
 * intent extras, then loads the meals. processMealsData splits the meals, records each header's
 * adapter position, builds the tabs and measures header pixel offsets after layout. The tab
 * listener and the scroll listener share isProgrammaticTabChange, which delayed posts reset, so a
 * scroll started by one does not loop back through the other.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Single screen that owns all view state. Data arrives once through fetchRestaurantData, and the
 * maps below are rebuilt from it in processMealsData.
 */
class ActivityRestaurantDetails : AppCompatActivity() {

    // UI Components
    private lateinit var stickyTabLayout: TabLayout
    /**
     * Holds the grouped list of CategoryTitle headers and meal rows; the indices stored in
     * categoryPositionMap are adapter positions in this list.
     */
    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var offersRecyclerView: RecyclerView
    /**
     * Wraps both lists, so its scrollY is the value compared against categoryOffsetMap and the
     * value driven by tab taps.
     */
    private lateinit var nestedScrollView: NestedScrollView
    /**
     * Visible while loading; revealContent or showError hides it.
     */
    private lateinit var loadingAnimation: LottieAnimationView

    // Collapsing toolbar components
    private lateinit var appBar: AppBarLayout
    private lateinit var collapsing: CollapsingToolbarLayout
    private lateinit var restaurantCard: CardView

    // Favorite and back buttons
    private lateinit var favExpanded: ImageView
    private lateinit var backExpanded: ImageView
    private lateinit var favCollapsed: ImageView
    private lateinit var backCollapsed: ImageView
    private lateinit var topOverlayButtons: LinearLayout
    private lateinit var toolbar: Toolbar

    // Data arrays
    private var groupedMealsGlobal: List<MealItem> = emptyList()
    /**
     * Header titles in list order. Tab i+1 shows entry i because tab 0 is the fixed "الكل" tab.
     */
    private var uniqueCategoriesGlobal: List<String> = emptyList()

    // Category tracking
    private val categoryPositionMap = mutableMapOf<String, Int>()

    /**
     * Set only when the header came from Supabase. Null means the intent extras are the source,
     * and showRestaurantDetailsBottomSheet falls back to them field by field.
     */
    var restaurantData: PopularRestaurant? = null

    // Favorites
    private var favoriteRestaurants = mutableSetOf<String>()
    /**
     * Opened on the "favorites" file in onCreate; it is also handed to both meal adapters.
     */
    private lateinit var sharedPrefs: SharedPreferences
    /**
     * Mirrors whether restaurantIdGlobal is in favoriteRestaurants; the favorite click listener
     * flips it.
     */
    private var isFavoriteRestaurant = false
    /**
     * Taken from the RESTAURANT_ID extra. onCreate finishes the activity when it is empty, so
     * later code runs only with a non-empty id.
     */
    private var restaurantIdGlobal: String = ""

    // State
    private var isAppBarExpanded = true
    /**
     * True while a scroll or selection started in code is settling. While it is set, onTabSelected
     * ignores selections and the scroll listener leaves the tabs alone.
     */
    private var isProgrammaticTabChange = false

    /**
     * Action bar height in pixels, filled by bindViews through getActionBarSizePx.
     */
    private var toolbarHeightPx: Int = 0

    private lateinit var viewMoreText: TextView
    private lateinit var categoryTitleText: TextView

    /**
     * Maps each title to the pixel top of its header inside the scroll content, for headers whose
     * views currently exist. It is filled in categoryPositionMap order, so the offsets ascend.
     */
    private val categoryOffsetMap = mutableMapOf<String, Int>()
    /**
     * Kept as a field so that header views can be looked up by adapter position when measuring and
     * scrolling.
     */
    private lateinit var categoryLayoutManager: LinearLayoutManager

    /**
     * Needed because fetchRestaurantData and processMealsData carry the same API-level annotation.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Configure status bar
        SystemBarsColors.applyActivityBars(this, R.color.primarytheme, R.color.primarytheme, false, false)
        setContentView(R.layout.resturant_details)
        supportActionBar?.hide()

        // The preferences must exist before loadFavoriteState reads the stored id set.
        sharedPrefs = getSharedPreferences("favorites", Context.MODE_PRIVATE)

        // Get restaurant ID from intent
        restaurantIdGlobal = intent.getStringExtra("RESTAURANT_ID") ?: ""
        // The early return keeps the lateinit views from being touched when there is no id to
        // load.
        if (restaurantIdGlobal.isEmpty()) {
            finish()
            return
        }

        // Initialize components
        bindViews()
        // bindViews has to run first, because updateFavoriteButtonUI uses both favorite images.
        // setupUI creates categoryLayoutManager, which processMealsData relies on later.
        loadFavoriteState()
        setupUI()
        setupButtons()
        setupScrollBehavior()

        // Load data
        fetchRestaurantData()
    }

    /**
     * Resolves every view used elsewhere; all later methods assume these lateinit fields are set.
     */
    private fun bindViews() {
        stickyTabLayout = findViewById(R.id.stickyTabLayout)
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView)
        offersRecyclerView = findViewById(R.id.offersRecyclerView)
        nestedScrollView = findViewById(R.id.nestedScrollView)
        loadingAnimation = findViewById(R.id.loaderAnimation)

        appBar = findViewById(R.id.appBar)
        collapsing = findViewById(R.id.collapsing)
        restaurantCard = findViewById(R.id.restaurantCard)
        favExpanded = findViewById(R.id.favoriteButton_expanded)
        backExpanded = findViewById(R.id.backButton_expanded)
        favCollapsed = findViewById(R.id.favoriteButton_collapsed)
        backCollapsed = findViewById(R.id.backButton_collapsed)
        topOverlayButtons = findViewById(R.id.topOverlayButtons)
        toolbar = findViewById(R.id.toolbar)

        viewMoreText = findViewById(R.id.viewMoreText)
        categoryTitleText = findViewById(R.id.categoryTitleText)

// Set initial restaurant name if available
        val restaurantName = findViewById<TextView>(R.id.restaurantName)
        // Shows the name passed by the caller right away, before any fetch finishes.
        restaurantName.text = intent.getStringExtra("restaurant_name") ?: ""

        toolbarHeightPx = getActionBarSizePx()
    }

    /**
     * Reads the theme's actionBarSize attribute in pixels. If the theme lacks it, it falls back to
     * 56 dp, which is 154 px at a density of 2.75.
     */
    private fun getActionBarSizePx(): Int {
        val typedValue = TypedValue()
        return if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        } else {
            (56 * resources.displayMetrics.density).toInt()
        }
    }

    /**
     * Hides both lists and shows the loader, then does the network work off the main thread inside
     * lifecycleScope, so it stops when the activity is destroyed.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun fetchRestaurantData() {
        // Show loader and hide content
        loadingAnimation.visibility = View.VISIBLE
        offersRecyclerView.visibility = View.GONE
        categoryRecyclerView.visibility = View.GONE

        lifecycleScope.launch(Dispatchers.IO) {
            // Determine whether to load using intent data or Supabase
            val hasIntentData = !intent.getStringExtra("restaurant_name").isNullOrEmpty()
            val restaurant = if (!hasIntentData) {
                SupabaseClientResturants.fetchRestaurantById(restaurantIdGlobal)
            } else null

            // Update main thread with restaurant UI
            withContext(Dispatchers.Main) {
                // A failed lookup that returns null also falls back to the intent extras.
                if (restaurant != null) {
                    restaurantData = restaurant
                    updateUIWithRestaurant(restaurant)
                } else {
                    updateUIWithIntentData()
                    restaurantData = null // Make sure it's null here
                }
            }

            // Fetch meals
            val (meals, _) = SupabaseClientMeals.fetchMealsByRestaurant(restaurantIdGlobal)
            withContext(Dispatchers.Main) {
                // Null meals only hide the loader and show a toast, and both lists stay GONE.
                meals?.let {
                    processMealsData(it)
                } ?: showError()
            }
        }
    }

    /**
     * Fills the header from a fetched record; the images keep the placeholder until Glide loads
     * them.
     */
    internal fun updateUIWithRestaurant(restaurant: PopularRestaurant) {
        Glide.with(this)
            .load(restaurant.imageUrl)
            .placeholder(R.drawable.resturant)
            .into(findViewById(R.id.restaurantImage))

        Glide.with(this)
            .load(restaurant.icon_url)
            .placeholder(R.drawable.resturant)
            .into(findViewById(R.id.restaurantIcon))

        // Set restaurant name
        findViewById<TextView>(R.id.restaurantName).text = restaurant.name

        // Set category
        val categoryText = restaurant.category.joinToString(" - ")
        // An empty category list shows "غير مصنفة" instead of a blank label.
        findViewById<TextView>(R.id.category).text = if (categoryText.isNotEmpty()) categoryText else "غير مصنفة"

        // Set rating
        val rating = restaurant.rating.toFloat()
        findViewById<RatingBar>(R.id.ratingBar).rating = rating
        // The rating is formatted to one decimal, so 4.0 shows as "4.0".
        findViewById<TextView>(R.id.rating).text = "%.1f".format(rating)

        // Set delivery info
        findViewById<TextView>(R.id.deliveryCost).text = "${restaurant.delivery_price} ل.س"
        findViewById<TextView>(R.id.deliveryTime).text = "${restaurant.avg_delivery_time} دقيقة"

        // Set collapsing toolbar title
        collapsing.title = restaurant.name

    }

    /**
     * Fills the header from extras. The defaults are "0" for cost, "30" for time and 0 for the
     * rating.
     */
    internal fun updateUIWithIntentData() {
        Glide.with(this)
            .load(intent.getStringExtra("image_url") ?: "")
            .placeholder(R.drawable.resturant)
            .into(findViewById(R.id.restaurantImage))

        Glide.with(this)
            .load(intent.getStringExtra("icon_url") ?: "")
            .placeholder(R.drawable.resturant)
            .into(findViewById(R.id.restaurantIcon))

        // Set restaurant name
        findViewById<TextView>(R.id.restaurantName).text = intent.getStringExtra("restaurant_name") ?: ""

        // Set category
        val categoryList = intent.getStringArrayListExtra("category")
        // Only a missing list falls back to "غير مصنفة"; an empty list joins to an empty string.
        val categoryText = categoryList?.joinToString(" - ") ?: "غير مصنفة"
        findViewById<TextView>(R.id.category).text = categoryText

        // Set rating
        val rating = intent.getFloatExtra("rating", 0f)
        findViewById<RatingBar>(R.id.ratingBar).rating = rating
        findViewById<TextView>(R.id.rating).text = "%.1f".format(rating)

        // Set delivery info
        findViewById<TextView>(R.id.deliveryCost).text = "${intent.getStringExtra("delivery_cost") ?: "0"} ل.س"
        findViewById<TextView>(R.id.deliveryTime).text = "${intent.getStringExtra("delivery_time") ?: "30"} دقيقة"
    }

    private fun loadFavoriteState() {
        // Copies the stored set into a new mutable set, so later add and remove calls do not
        // change the instance returned by the preferences.
        favoriteRestaurants = sharedPrefs.getStringSet("restaurant_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        isFavoriteRestaurant = favoriteRestaurants.contains(restaurantIdGlobal)
        updateFavoriteButtonUI()
    }

    @RequiresApi(Build.VERSION_CODES.R)
    internal fun processMealsData(meals: List<MealWithRestaurant>) {
        // Build offers adapter
        val offersList = meals.filter {
            it.category?.any { cat -> cat.contains("عرض") } == true
        }
        offersRecyclerView.adapter = AdapterMeals(
            offersList,
            { meal -> MealBottomSheet.newInstance(meal).show(supportFragmentManager, "MealBottomSheet") },
            {}, // Empty onMealIdClick callback
            isDetailsPage = false,
            isOffersPage = false,
            sharedPrefs = sharedPrefs
        ) {}

        // Process categorized meals
        val filteredMeals = meals.filter {
            // Drops meals tagged with either label, so an offer appears only in the grid. A null
            // category list yields true and the meal is kept.
            it.category?.none { cat -> cat.contains("عرض") || cat.contains("مقترحات السلة") } ?: true
        }
        // Headers and meals are built here; the tab and position data below are all derived from
        // this list.
        groupedMealsGlobal = groupMealsByCategory(filteredMeals)

        categoryRecyclerView.adapter = AdapterGroupedMeals(
            groupedMealsGlobal,
            { meal -> MealBottomSheet.newInstance(meal).show(supportFragmentManager, "MealBottomSheet") },
            {},
            isDetailsPage = true,
            isOffersPage = false,
            sharedPrefs,
            {}                         // Empty onCartUpdated callback
        )


        // Build category title map
        uniqueCategoriesGlobal = groupedMealsGlobal
            .filterIsInstance<MealItem.CategoryTitle>()
            .map { it.title }
            .distinct()

        // Cleared before refilling so that titles from an earlier call do not survive.
        categoryPositionMap.clear()
        // For [Title A, meal, meal, Title B, meal] this records A at 0 and B at 3.
        groupedMealsGlobal.forEachIndexed { index, item ->
            if (item is MealItem.CategoryTitle) {
                categoryPositionMap[item.title] = index
            }
        }

        // Must follow the unique-title computation, because the tabs are built from
        // uniqueCategoriesGlobal.
        setupTabs()

        // Setup layout listeners
        nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener {
            // Offsets depend on laid-out header views, so they are recomputed on every global
            // layout pass as the list binds more rows.
            calculateCategoryOffsets()
        }

        // Reveal content after data is ready
        Handler(Looper.getMainLooper()).postDelayed({
            // Reveals the lists 300 ms later. revealContent also selects tab 0.
            revealContent()
        }, 300)
    }

    /**
     * Adds a header's top inside the RecyclerView to the RecyclerView's top inside its parent. A
     * header at 300 in a list whose top is 600 gets 900. Headers with no bound view are left out.
     */
    private fun calculateCategoryOffsets() {
        categoryOffsetMap.clear()

        for ((categoryTitle, position) in categoryPositionMap) {
            val viewAtPosition = categoryLayoutManager.findViewByPosition(position)
            if (viewAtPosition != null) {
                // Calculate the absolute offset within the NestedScrollView
                val offset = viewAtPosition.top + categoryRecyclerView.top
                categoryOffsetMap[categoryTitle] = offset
            }
        }
    }

    /**
     * Runs only after meals are processed, so the lists never appear empty while the loader is
     * showing.
     */
    private fun revealContent() {
        offersRecyclerView.visibility = View.VISIBLE
        categoryRecyclerView.visibility = View.VISIBLE
        loadingAnimation.visibility = View.GONE

        // Select first tab (الكل/All)
        stickyTabLayout.getTabAt(0)?.select()
    }

    /**
     * Starts in the expanded look, with the overlay buttons shown and the toolbar hidden. The
     * title is white when collapsed and transparent when expanded.
     */
    private fun setupUI() {
        // Initially show the overlay buttons and hide toolbar
        topOverlayButtons.visibility = View.VISIBLE
        toolbar.visibility = View.GONE

        // Set collapsing toolbar properties
        collapsing.title = intent.getStringExtra("restaurant_name") ?: ""
        collapsing.setCollapsedTitleTextColor(Color.WHITE)
        collapsing.setExpandedTitleColor(Color.TRANSPARENT)

        // Setup RecyclerViews
        categoryLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        categoryRecyclerView.layoutManager = categoryLayoutManager
        // Offers are laid out as a vertical grid with two columns.
        offersRecyclerView.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)

        categoryRecyclerView.setHasFixedSize(false)
        offersRecyclerView.setHasFixedSize(false)
        // Removing the item animators stops item change animations in both lists.
        categoryRecyclerView.itemAnimator = null
        offersRecyclerView.itemAnimator = null
    }

    /**
     * Switches between the overlay buttons and the toolbar as the app bar collapses, and shows the
     * tab strip once the content has scrolled far enough.
     */
    private fun setupScrollBehavior() {
        // AppBar collapse/expand listener
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange

            // Skips the update when there is nothing to collapse, which also avoids dividing by
            // zero.
            if (totalScrollRange > 0) {
                // Runs from 0 when fully expanded to 1 when collapsed. An offset of -30 with a
                // range of 600 gives 0.05, which is not below 0.05, so the toolbar shows.
                val scrollProgress = -verticalOffset * 1.0f / totalScrollRange

                val shouldBeExpanded = scrollProgress < 0.05f // Very low threshold

                isAppBarExpanded = shouldBeExpanded

                if (isAppBarExpanded) {
                    // Show overlay buttons
                    topOverlayButtons.visibility = View.VISIBLE
                    toolbar.visibility = View.GONE
                    collapsing.title = ""
                    // The strip is hidden while expanded; the scroll listener shows it again once
                    // scrollY passes its threshold.
                    stickyTabLayout.visibility = View.GONE
                } else {
                    // Show toolbar
                    topOverlayButtons.visibility = View.GONE
                    toolbar.visibility = View.VISIBLE
                    collapsing.title = intent.getStringExtra("restaurant_name") ?: ""
                }

                // Update toolbar color
                val alpha = (scrollProgress * 200).toInt().coerceIn(0, 200)
                val color = Color.argb(alpha, 0, 0, 0)
                collapsing.setContentScrimColor(color)
                collapsing.setScrimsShown(scrollProgress > 0.1f)
            }
        })

        // NestedScrollView scroll listener
        nestedScrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (!isProgrammaticTabChange) {
                // Skipped while a tab-driven scroll is running, so the tapped tab is not replaced
                // by headers passed on the way.
                updateActiveTabFromScroll(scrollY)
            }
            // The threshold is 100 dp, which is 300 px at a density of 3.
            val threshold = (100 * resources.displayMetrics.density).toInt()
            stickyTabLayout.visibility = if (scrollY >= threshold) View.VISIBLE else View.GONE
        }
    }

    /**
     * Picks the tab for the header nearest above scrollY and selects it without starting another
     * scroll.
     */
    private fun updateActiveTabFromScroll(scrollY: Int) {
        // Nothing is measured before the first layout pass, so the selection is left alone until
        // then.
        if (categoryOffsetMap.isEmpty()) return

        // Find the current category based on scroll position
        var currentCategory = "الكل"

        for ((categoryTitle, offset) in categoryOffsetMap) {
            // Iteration follows insertion order, which is ascending adapter position, so offsets
            // only grow. The loop keeps the last header whose top is within 200 px below scrollY
            // and stops at the first one further down. Example: offsets 900 and 1500 with scrollY
            // 1250 gives the first category, because 1250 >= 900 - 200 and 1250 < 1500 - 200.
            if (scrollY >= offset - 200) {
                currentCategory = categoryTitle
            } else {
                break
            }
        }

        // Find tab index matching the tab structure
        val targetIndex = if (currentCategory == "الكل") {
            // "الكل" stays selected while scrollY is above the first header's offset minus 200.
            0
        } else {
            // Add 1 because "الكل" tab is at index 0
            uniqueCategoriesGlobal.indexOf(currentCategory) + 1
        }

        // A title missing from uniqueCategoriesGlobal gives indexOf -1, and adding 1 makes it 0,
        // which selects "الكل". The bound check keeps the index inside the tab count.
        if (targetIndex >= 0 && targetIndex < stickyTabLayout.tabCount) {
            if (stickyTabLayout.selectedTabPosition != targetIndex) {
                // The flag is set before select() so that onTabSelected skips handleTabSelection
                // and no scroll starts. It is cleared after 100 ms.
                isProgrammaticTabChange = true
                stickyTabLayout.getTabAt(targetIndex)?.select()

                // Reset the flag after animation completes
                stickyTabLayout.postDelayed({
                    isProgrammaticTabChange = false
                }, 100)
            }
        }
    }

    private fun setupButtons() {
        // Back button click listeners
        val backClickListener = View.OnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Both back images go through the dispatcher, so any registered back callbacks still run.
        backExpanded.setOnClickListener(backClickListener)
        backCollapsed.setOnClickListener(backClickListener)

        // Favorite button click listeners
        val favoriteClickListener = View.OnClickListener {
            // Both favorite images share this listener, so the flag, the set and both icons change
            // together.
            isFavoriteRestaurant = !isFavoriteRestaurant
            if (isFavoriteRestaurant) {
                favoriteRestaurants.add(restaurantIdGlobal)
            } else {
                favoriteRestaurants.remove(restaurantIdGlobal)
            }
            // Writes the whole set under "restaurant_ids"; apply() saves to disk in the
            // background.
            sharedPrefs.edit().putStringSet("restaurant_ids", favoriteRestaurants).apply()
            updateFavoriteButtonUI()

            val message = if (isFavoriteRestaurant) "تمت إضافة المطعم إلى المفضلة" else "تمت إزالة المطعم من المفضلة"
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        favExpanded.setOnClickListener(favoriteClickListener)
        favCollapsed.setOnClickListener(favoriteClickListener)

        // View more text click listener
        viewMoreText.setOnClickListener {
            showRestaurantDetailsBottomSheet()
        }
    }

    /**
     * Rebuilds the strip as "الكل" followed by one tab for each unique category, then attaches the
     * selection listener.
     */
    private fun setupTabs() {
        stickyTabLayout.removeAllTabs()

        // Add "All" tab
        val allTab = stickyTabLayout.newTab()
        allTab.setText("الكل") // "All" in Arabic
        stickyTabLayout.addTab(allTab)

        // Add category tabs
        uniqueCategoriesGlobal.forEach { title ->
            val tab = stickyTabLayout.newTab()
            tab.setText(title)
            stickyTabLayout.addTab(tab)
        }

        // Setup tab selection listener
        stickyTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!isProgrammaticTabChange) {
                    // The flag keeps the scroll listener from re-selecting tabs during the smooth
                    // scroll, and it is released after 350 ms.
                    isProgrammaticTabChange = true
                    val position = tab.position
                    // The branch in handleTabSelection is chosen by this text, not by the
                    // position.
                    val title = tab.text?.toString() ?: ""
                    handleTabSelection(position, title)
                    // Reset flag after programmatic scroll completes
                    stickyTabLayout.postDelayed({
                        isProgrammaticTabChange = false
                    }, 350)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Tapping the current tab again scrolls back to its header.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let { onTabSelected(it) }
            }
        })
    }

    /**
     * "الكل" scrolls to the top and expands the app bar. Any other title collapses the bar and
     * scrolls to its header 150 ms later. A title not in categoryPositionMap does nothing.
     */
    internal fun handleTabSelection(position: Int, title: String) {
        if (title == "الكل") { // "All" in Arabic
            // Scroll to top and expand the app bar
            nestedScrollView.smoothScrollTo(0, 0)
            appBar.setExpanded(true, true)
        } else {
            val targetPosition = categoryPositionMap[title]
            targetPosition?.let {
                // Collapse the app bar
                appBar.setExpanded(false, true)
                // Scroll to category with offset
                Handler(Looper.getMainLooper()).postDelayed({
                    scrollToCategoryWithOffset(it)
                }, 150)
            }
        }
    }

    /**
     * First moves the RecyclerView so the header sits 180 dp from its top, then 200 ms later
     * aligns the outer scroll view to it.
     */
    private fun scrollToCategoryWithOffset(position: Int) {
        val density = resources.displayMetrics.density

        // Offset below the collapsed app bar and tab layout
        val offset = (180 * density).toInt()

        // Use LinearLayoutManager's scrollToPositionWithOffset
        categoryLayoutManager.scrollToPositionWithOffset(position, offset)

        // Now find the position in the NestedScrollView and fine-tune
        Handler(Looper.getMainLooper()).postDelayed({
            scrollNestedToCategory(position)
        }, 200)
    }

    /**
     * With a header top of 300, a list top of 600 and a tab height of 120, targetY is 900 - (80 +
     * 120) = 700. A negative result is clamped to 0. If the header view is not bound, nothing
     * happens. The 80 is in pixels, not dp.
     */
    private fun scrollNestedToCategory(position: Int) {
        val viewAtPosition = categoryLayoutManager.findViewByPosition(position)
        if (viewAtPosition != null) {
            val tabHeight = stickyTabLayout.height
            val headerHeight = 80

            val targetY = viewAtPosition.top + categoryRecyclerView.top - (headerHeight + tabHeight)
            val finalPosition = if (targetY < 0) 0 else targetY

            nestedScrollView.smoothScrollTo(0, finalPosition)
        }
    }

    /**
     * Both images always show the same drawable for the current flag.
     */
    private fun updateFavoriteButtonUI() {
        val icon = if (isFavoriteRestaurant) R.drawable.favorite else R.drawable.notfavorite
        favExpanded.setBackgroundResource(icon)
        favCollapsed.setBackgroundResource(icon)
    }

    /**
     * Hides only the loader; the lists stay as they were.
     */
    private fun showError(message: String = "فشل في تحميل البيانات") {
        loadingAnimation.visibility = View.GONE
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * groupBy keeps keys in order of first appearance, so categories appear as their first meal
     * appears. The key is a meal's first category; a null or empty list goes under "غير مصنفة".
     * Meals [x(A), y(B), z(A)] become [A, x, z, B, y].
     */
    fun groupMealsByCategory(meals: List<MealWithRestaurant>): List<MealItem> {
        val groupedList = mutableListOf<MealItem>()
        val grouped = meals.groupBy { it.category?.firstOrNull() ?: "غير مصنفة" }
        for ((category, mealsInCategory) in grouped) {
            groupedList.add(MealItem.CategoryTitle(category))
            groupedList.addAll(mealsInCategory.map { MealItem.MealData(it) })
        }
        return groupedList
    }

    /**
     * Each field prefers restaurantData, then the matching intent extra, then a fixed default.
     */
    private fun showRestaurantDetailsBottomSheet() {
        val name = restaurantData?.name ?: intent.getStringExtra("restaurant_name") ?: ""
        val iconUrl = restaurantData?.icon_url ?: intent.getStringExtra("icon_url") ?: ""
        val province = restaurantData?.province ?: intent.getStringExtra("province") ?: ""
        val town = restaurantData?.town ?: intent.getStringExtra("town") ?: ""
        val latitude = restaurantData?.latitude?.toDouble() ?: intent.getDoubleExtra("latitude", 0.0)
        val longitude = restaurantData?.longitude?.toDouble() ?: intent.getDoubleExtra("longitude", 0.0)
        val category = restaurantData?.category ?: intent.getStringArrayListExtra("category") ?: arrayListOf("غير مصنفة")
        val phone = restaurantData?.phone ?: intent.getStringExtra("phone") ?: "لا يوجد"
        val deliveryTime = restaurantData?.avg_delivery_time?.toString() ?: intent.getStringExtra("delivery_time") ?: ""
        val deliveryCost = restaurantData?.delivery_price?.toString() ?: intent.getStringExtra("delivery_cost") ?: ""
        val rating = restaurantData?.rating?.toFloat() ?: intent.getFloatExtra("rating", 0f)
        // Without fetched data, the hours come from a JSON extra. A missing extra parses "{}" into
        // an empty map, and a parse failure also yields an empty map.
        val workingHoursMap = restaurantData?.working_hours ?: try {
            val json = intent.getStringExtra("working_hours") ?: "{}"
            Gson().fromJson(json, HashMap::class.java) as HashMap<String, String>
        } catch (e: Exception) {
            HashMap<String, String>()
        }
        // Without either source the restaurant is reported as closed.
        val isOpen = restaurantData?.is_open ?: intent.getBooleanExtra("is_open", false)

        RestaurantDetailsBottomSheet.show(
            context = this,
            name = name,
            iconUrl = iconUrl,
            province = province,
            town = town,
            latitude = latitude,
            longitude = longitude,
            category = category,
            phone = phone,
            avgDeliveryTime = deliveryTime,
            deliveryPrice = deliveryCost,
            rating = rating,
            workingHours = workingHoursMap as HashMap<String, String>,
            is_open = isOpen
        )
    }
}
