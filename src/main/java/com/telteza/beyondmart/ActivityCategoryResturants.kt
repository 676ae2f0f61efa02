/*
 * Shows a restaurant category screen. It reads a location from the launching Intent, or from saved
 * preferences if the Intent has none, then asks the view models for restaurants and popular meals
 * around that point and loads category and special-offer lists in coroutines, with a shimmer
 * placeholder shown until data arrives. Each restaurant emission is stored unchanged in
 * originalRestaurants. The filter and sort controls only change a few fields and then call
 * applyFilters, which rebuilds the visible list from that stored copy, so filters never stack on
 * already-filtered data. The first 15 restaurants feed a separate unfiltered grid. A main-thread
 * Handler drives a looping typewriter animation of search-bar hints that pauses while the bar has
 * focus and is cancelled in onDestroy.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.GONE
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import kotlinx.coroutines.launch

class ActivityCategoryResturants : AppCompatActivity() {


    private lateinit var restaurantViewModel: RestaurantViewModel
    private lateinit var mealsViewModel: MealsViewModel
    private lateinit var adapterRestaurant: AdapterRestaurant
    private lateinit var adapterMeals: AdapterMeals
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var storeViewModel: StoreViewModel

    private lateinit var categorylayout: LinearLayout
    private lateinit var specialcategoryAdapter: specialcategoryAdapter

    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var realContentLayout: LinearLayout
    /**
     * Used only by the search-hint animation, so removeCallbacksAndMessages(null) on it clears the
     * typing and erasing loops without touching the 3-second content reveal, which is posted on
     * its own Handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var allrestlayout: LinearLayout

    private lateinit var specialrecyclerView: RecyclerView

    private lateinit var bestmeallayout: LinearLayout
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var bestrestlayout: LinearLayout

    private lateinit var scrollView: NestedScrollView
    /**
     * Stays 0.0 until onCreate fills it; both coordinates being exactly zero is read as "no
     * location given" and triggers the preferences fallback.
     */
    private var currentLatitude: Double = 0.0
    private var currentLongitude: Double = 0.0
    private lateinit var shimmerSections: ShimmerFrameLayout
    /**
     * This field and the next three hold the filter state read by applyFilters and
     * updateFilterStateText; null or false means that filter is off.
     */
    private var selectedCategory: String? = null
    private var isFreeDelivery: Boolean = false
    private var isHighRating: Boolean = false
    private var sortType: SortType? = null

    private lateinit var allContentRecyclerView: RecyclerView
    private lateinit var marketSectionViewModel: MarketSectionViewModel
    private lateinit var allRestaurantsRecyclerView: RecyclerView
    private lateinit var allRestaurantsAdapter: AdapterRestaurant
    /**
     * Search radius in meters passed to every fetch; onCreate replaces the 10000.0 default with
     * the value derived from the saved coverage_radius.
     */
    private var currentRadius: Double = 10000.0

    // All restaurants loaded from the backend RPC.
    private var originalRestaurants = listOf<PopularRestaurant>()

    // Nearby restaurants = real backend results.
    private var originalNearbyRestaurants = listOf<PopularRestaurant>()

    /**
     * Order applied to the whole list after filtering; a null sortType keeps backend order.
     */
    enum class SortType {
        NAME,
        RATING,
        DELIVERY_TIME
    }

    /**
     * Builds one label per active filter in a fixed order (category, free delivery, rating, sort)
     * and joins them with " | ". With nothing active it shows a single placeholder label; free
     * delivery plus rating sort, for example, gives two labels separated by the bar.
     */
    private fun updateFilterStateText() {
        val filterText = findViewById<TextView>(R.id.filterstate)
        val activeFilters = mutableListOf<String>()

        selectedCategory?.let { activeFilters.add("تصنيف: $it") }
        if (isFreeDelivery) activeFilters.add("توصيل مجاني")
        if (isHighRating) activeFilters.add("تقييم 4+")
        when (sortType) {
            SortType.NAME -> activeFilters.add("مرتب حسب الاسم")
            SortType.RATING -> activeFilters.add("مرتب حسب التقييم")
            SortType.DELIVERY_TIME -> activeFilters.add("مرتب حسب وقت التوصيل")
            null -> {}
        }

        filterText.text = if (activeFilters.isEmpty()) "لا توجد تصفيات" else activeFilters.joinToString(" | ")
    }

    /**
     * Always starts from originalRestaurants, so turning a filter off brings back restaurants an
     * earlier pass removed; the steps run category, free delivery, rating, then sort. Example:
     * ratings 4.5, 3.9 and 4.0 with high rating on keep 4.5 and 4.0, and rating sort orders them
     * 4.5 then 4.0.
     */
    private fun applyFilters() {
        var filtered = originalRestaurants

        // contains on the restaurant's category list needs an exact, case-sensitive element match,
        // not a substring.
        selectedCategory?.let { category ->
            filtered = filtered.filter { it.category.contains(category) }
        }
        if (isFreeDelivery) {
            // Only an exact price of 0.0 counts as free delivery.
            filtered = filtered.filter { it.delivery_price == 0.0 }
        }
        if (isHighRating) {
            // The threshold is inclusive, so a rating of exactly 4.0 passes.
            filtered = filtered.filter { it.rating >= 4.0 }
        }
        // sortedBy and sortedByDescending are stable, so ties keep backend order; names compare as
        // plain case-sensitive strings.
        filtered = when (sortType) {
            SortType.NAME -> filtered.sortedBy { it.name }
            SortType.RATING -> filtered.sortedByDescending { it.rating }
            SortType.DELIVERY_TIME -> filtered.sortedBy { it.avg_delivery_time }
            null -> filtered
        }
        allRestaurantsAdapter.updateRestaurants(filtered)
        updateFilterStateText()
    }

    /**
     * Shows the nearby list without any filters and hides its section when that list is empty.
     */
    private fun updateNearbyRestaurants() {
        adapterRestaurant.updateRestaurants(originalNearbyRestaurants)
        bestrestlayout.visibility = if (originalNearbyRestaurants.isEmpty()) View.GONE else View.VISIBLE
    }
    /**
     * Handler for the restaurant observer added in setupObservers. A null list leaves the stored
     * lists and adapters unchanged but still removes the shimmer, so the screen does not stay on
     * the placeholder after a failed load.
     */
    private fun onRestaurantsUpdated(restaurants: List<PopularRestaurant>?) {
        restaurants?.let {
            originalRestaurants = it

            originalNearbyRestaurants = getNearbyRestaurants(it)

            applyFilters()
            updateNearbyRestaurants()

            bestrestlayout.visibility = if (originalNearbyRestaurants.isEmpty()) View.GONE else View.VISIBLE
            allrestlayout.visibility = if (originalRestaurants.isEmpty()) View.GONE else View.VISIBLE
        }

        hideShimmerAndShowContent()
        // Runs last, so the all-restaurants section ends up following the adapter's filtered count
        // rather than the check on originalRestaurants just above.
        updateLayoutsVisibility()
    }


    /**
     * No distance is computed: the first 15 restaurants in backend order are taken, and a shorter
     * list is returned whole.
     */
    private fun getNearbyRestaurants(restaurants: List<PopularRestaurant>): List<PopularRestaurant> {
        return restaurants.take(15)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsColors.applyActivityBars(this, R.color.white, R.color.primarytheme, true, false)
        setContentView(R.layout.resturantlayout)
        ApiRequestMetrics.enterScreen("ActivityCategoryResturants")

        sharedPreferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE)
        findViewById<ImageView>(R.id.home).setOnClickListener { onBackButtonClick(it) }
        val section = intent.getStringExtra("section_name")
        val image = intent.getStringExtra("section_image")

        // 1) Location from the Intent
        currentLatitude  = intent.getDoubleExtra("latitude", 0.0)
        currentLongitude = intent.getDoubleExtra("longitude", 0.0)

// 2) fallback to the saved location (SharedPreferences)
        if (currentLatitude == 0.0 && currentLongitude == 0.0) {
            sharedPreferences = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
            currentLatitude  = sharedPreferences.getFloat("latitude", 0.0f).toDouble()
            currentLongitude = sharedPreferences.getFloat("longitude", 0.0f).toDouble()
        }

        // safeRadiusMeters receives the saved coverage_radius, or 10000 when none is stored, and
        // its result is widened back to Double.
        currentRadius = DataNormalization.safeRadiusMeters(
            sharedPreferences.getFloat("coverage_radius", 10_000f).toDouble()
        ).toDouble()

        // Must run before the observers and MarketSectionsHelper.setup below, which read these
        // lateinit view-model fields.
        initViewModels()

        val textcategoryname = findViewById<TextView>(R.id.categoryname)
        val imagecategory = findViewById<ImageView>(R.id.categoryimg)
        textcategoryname.text = section
        Glide.with(this).load(image).into(imagecategory)
        //  Initialize components
        setupSearchNavigation()
        storeViewModel = ViewModelProvider(this).get(StoreViewModel::class.java)
        val favoritesPreferences = getSharedPreferences("favorites", Context.MODE_PRIVATE)
        // Assigned before startSearchHintAnimation, which returns early while this lateinit field
        // is uninitialized.
        searchEditText = findViewById(R.id.searchBar)
        startSearchHintAnimation()
        searchEditText.setOnFocusChangeListener { v, hasFocus ->
            onSearchFocusChanged(v, hasFocus)
        }

        bestrestlayout = findViewById(R.id.bestrestlayout)
        bestmeallayout = findViewById(R.id.bestmeallayout)
        allrestlayout = findViewById(R.id.allrestlayout)
        categorylayout = findViewById(R.id.categorylayout)
        //according to meals
        val mealRecyclerView = findViewById<RecyclerView>(R.id.popularMealsRecyclerView)
        // Two rows that scroll horizontally.
        mealRecyclerView.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
        allRestaurantsRecyclerView = findViewById(R.id.allresturants)
        allRestaurantsRecyclerView.layoutManager = LinearLayoutManager(this)
        // Opening a restaurant passes its fields as extras: rating as Float, coordinates as
        // Double, price and delivery time as strings, and working_hours serialized to JSON with
        // Gson. adapterRestaurant below builds the same Intent.
        allRestaurantsAdapter = AdapterRestaurant(emptyList(), onRestaurantClick = { restaurant ->
            val intent = Intent(this, ActivityRestaurantDetails::class.java).apply {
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
            }
            startActivity(intent)
            DebugLogger.d("IntentData", "working_hours: ${restaurant.working_hours}")
        }, isCategoryPage = true)
        allRestaurantsRecyclerView.adapter = allRestaurantsAdapter
        //special offers
        specialrecyclerView = findViewById(R.id.specialrecyclerView)

        specialrecyclerView.layoutManager = GridLayoutManager(this,  1, GridLayoutManager.HORIZONTAL, false)
        // A special-offer category opens SpecialOffersActivity with its tag, its image, and the
        // location and radius this screen uses.
        specialcategoryAdapter = specialcategoryAdapter(emptyList()) { category ->
            val intent = Intent(this, SpecialOffersActivity::class.java)
            intent.putExtra("SPECIAL_TAG", category.itemcategory)
            intent.putExtra("SECTION_IMG", category.imagecategory)
            intent.putExtra("LATITUDE", currentLatitude)
            intent.putExtra("LONGITUDE", currentLongitude)
            intent.putExtra("RADIUS", currentRadius)
            startActivity(intent)
        }
        specialrecyclerView.adapter = specialcategoryAdapter
        //category
        val categorynameRecyclerView = findViewById<RecyclerView>(R.id.categoriesRecyclerView)

        categorynameRecyclerView.layoutManager = GridLayoutManager(this,  3, GridLayoutManager.HORIZONTAL, false)
        // Tapping a top category does nothing; the category filter is set only through the bottom
        // sheet.
        categoryAdapter = CategoryAdapter(emptyList()) {  }
        categorynameRecyclerView.adapter = categoryAdapter



        // Tapping a meal opens MealBottomSheet; tapping its restaurant opens the details screen
        // with only the id.
        adapterMeals = AdapterMeals(emptyList(), onMealClick = { meal ->

            val bottomSheet = MealBottomSheet.newInstance(meal) {}
            bottomSheet.show(supportFragmentManager, "MealBottomSheet")
        }





            , onMealIdClick = { restaurantId ->
                val intent = Intent(this, ActivityRestaurantDetails::class.java)
                intent.putExtra("RESTAURANT_ID", restaurantId)
                startActivity(intent)
            } ,
            sharedPrefs = favoritesPreferences,
            onCartUpdated = {

            }
        )


        mealRecyclerView.adapter = adapterMeals

        val recyclerView = findViewById<RecyclerView>(R.id.nearbyRestaurantsRecyclerView)
        recyclerView.layoutManager =
            GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false)

        // Each control changes one filter or the sort and calls applyFilters; these buttons stay
        // disabled by disableUserInteraction(true) until onDelayedContentReveal runs.
        findViewById<AppCompatButton>(R.id.sortcategory).setOnClickListener { onCategoryButtonClick(it) }
        findViewById<AppCompatButton>(R.id.sortby).setOnClickListener { onSortButtonClick(it) }
        findViewById<AppCompatButton>(R.id.freedelivery).setOnClickListener { onFreeDeliveryToggle(it) }
        findViewById<AppCompatButton>(R.id.fastdelivery).setOnClickListener { onDeliveryTimeSortToggle(it) }
        findViewById<AppCompatButton>(R.id.rating).setOnClickListener { onHighRatingToggle(it) }

        // Tapping the filter summary text clears every filter.
        findViewById<TextView>(R.id.filterstate).setOnClickListener{ onClearFiltersClick(it) }


        // Feeds the horizontal grid with the first 15 restaurants, unfiltered.
        adapterRestaurant = AdapterRestaurant(emptyList(), onRestaurantClick = { restaurant ->

                val intent = Intent(this, ActivityRestaurantDetails::class.java).apply {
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

                }
                startActivity(intent)
            DebugLogger.d("IntentData", "working_hours: ${restaurant.working_hours}")
            }           , isCategoryPage = true )

        recyclerView.adapter = adapterRestaurant

        // Observe changes
        mealsViewModel.popularMeals.observe(this) { meals ->
            meals?.let { adapterMeals.updateMeals(it) }
            if (meals == null) {
                DebugLogger.d("HomeActivity", "meals data is null")
            }
        }
        // LiveData delivers values only once the activity is started, after onCreate has assigned
        // shimmerLayout and scrollView. Each emission also reaches the observer added in
        // setupObservers, so onOriginalRestaurantsLoaded and onRestaurantsUpdated both run.
        restaurantViewModel.restaurants.observe(this) { restaurants ->
            onOriginalRestaurantsLoaded(restaurants)
        }
        allContentRecyclerView = findViewById(R.id.allcontet)
        shimmerSections = findViewById(R.id.shimmerSections)

        // The helper gets the location and radius as they stand here, so it uses the preferences
        // fallback when the Intent gave none.
        MarketSectionsHelper.setup(
            recyclerView = allContentRecyclerView,
            shimmerLayout = shimmerSections,
            viewModel = marketSectionViewModel,
            activity = this,
            latitude = currentLatitude,
            longitude = currentLongitude,
            radius = currentRadius,
            activityName = "ActivityCategoryResturants",
            onMealClick = { meal ->
                MealBottomSheet.newInstance(meal)
                    .show(supportFragmentManager, "MealBottomSheet")
            },
            onRestaurantClick = { restaurantId ->
                val intent = Intent(this, ActivityRestaurantDetails::class.java).apply {
                    putExtra("RESTAURANT_ID", restaurantId)
                }
                startActivity(intent)
            },
            sharedPrefs = getSharedPreferences("favorites", Context.MODE_PRIVATE)
        )
        allContentRecyclerView.layoutManager = LinearLayoutManager(this)

        shimmerLayout = findViewById(R.id.shimmerLayout)
        realContentLayout = findViewById(R.id.realContentLayout)
        scrollView = findViewById(R.id.scroll)
        // Content stays hidden behind the shimmer until a data callback calls
        // hideShimmerAndShowContent or onDelayedContentReveal.
        scrollView.visibility = View.GONE
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()

        // Re-enabled only by onDelayedContentReveal, which runs 3 seconds after a non-null
        // restaurant list arrives; a null list leaves the controls disabled.
        disableUserInteraction(true)
        // Registered before the fetch starts so that the results of loadDataWithLocation reach
        // these observers.
        setupObservers() //  هون النداءات تصير
        // نادِ الباك-إند بالإحداثيات اللي قرأناها (Intent أو Profile)
        loadDataWithLocation(currentLatitude, currentLongitude, currentRadius)

    }

    // Function to load data using location
    private fun loadDataWithLocation(latitude: Double, longitude: Double, radius: Double) {
        showLoading(true)
        // toInt truncates, so a radius of 7500.9 becomes 7500.
        val radiusInt = radius.toInt()

        // For Category tab, fetch by type "restaurant" using location-aware API
        restaurantViewModel.fetchPopularRestaurants(latitude, longitude, radiusInt, "restaurant")
        // Both requests start together; their results arrive through the LiveData observers, not
        // as return values.
        mealsViewModel.fetchPopularMealsForLocation(latitude, longitude, radiusInt)
    }


    // Show or hide shimmer loading
    private fun showLoading(show: Boolean) {
        // The false branch reveals the content at once.
        if (show) {
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            scrollView.visibility = View.GONE
        } else {
            hideShimmerAndShowContent()

        }
    }

    // Update layout visibility based on data
    private fun updateLayoutsVisibility() {
        // Called after each data source arrives; each section shows only while its list or adapter
        // holds items. allrestlayout follows allRestaurantsAdapter, so it reflects the filtered
        // count.
        bestrestlayout.visibility = if (originalNearbyRestaurants.isEmpty()) GONE else View.VISIBLE
        bestmeallayout.visibility = if (adapterMeals.itemCount > 0) View.VISIBLE else GONE
        allrestlayout.visibility = if (allRestaurantsAdapter.itemCount > 0) View.VISIBLE else GONE
        categorylayout.visibility = if (categoryAdapter.itemCount > 0) View.VISIBLE else GONE
    }

    // Setup observers for data loading
    private fun setupObservers() {
        //  Meals
        mealsViewModel.popularMeals.observe(this) { meals ->
              meals?.let { adapterMeals.updateMeals(it)
                  bestmeallayout.visibility = if (it.isEmpty()) GONE else View.VISIBLE

              }
               // Runs on every meals emission, null included, so the shimmer is removed even when
               // no meals arrive.
               hideShimmerAndShowContent()
            updateLayoutsVisibility()
        }

        // Restaurants
        restaurantViewModel.restaurants.observe(this) { restaurants ->
            onRestaurantsUpdated(restaurants)
        }

        // Category tab
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the fetch is cancelled if the activity is destroyed;
            // these lists load alongside the view-model fetches.
            val categories = SupabaseClientMeals.fetchCategoriesByLocation(
                type = "restaurant",
                latitude = currentLatitude,
                longitude = currentLongitude,
                radiusMeters = currentRadius.toInt()
            )

            categories?.let {
                categoryAdapter.updateCategories(it)
                categorylayout.visibility = if (it.isEmpty()) GONE else View.VISIBLE
            } ?: run {
                // A null result hides the category section.
                categorylayout.visibility = GONE
            }

            updateLayoutsVisibility()
        }

        // Special offers
        lifecycleScope.launch {
            val specialcategory = SupabaseClientMeals.fetchCategoriesByLocation(
                type = "specialrestaurant",
                latitude = currentLatitude,
                longitude = currentLongitude,
                radiusMeters = currentRadius.toInt()
            )
            // A null special-offer result leaves the adapter with its previous list.
            specialcategory?.let {
                specialcategoryAdapter.updateCategories(it)
            }
            updateLayoutsVisibility()
        }
    }

    // Show bottom sheet for category selection
    private fun showCategoryBottomSheet() {
        // Choices come from the loaded restaurants' categories, deduplicated and sorted.
        // Restaurants tagged [Pizza, Burger] and [Burger] give Burger, Pizza; before any data
        // loads, the sheet is empty.
        val allCategories = originalRestaurants.flatMap { it.category }.distinct().sorted()

        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_categories, null)
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(bottomSheetView)

        val recyclerView = bottomSheetView.findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Picking a category replaces any earlier one rather than adding to it.
        val adapter = AdapterCategories(allCategories) { category ->
            selectedCategory = category
            applyFilters()
            bottomSheetDialog.dismiss()
        }

        recyclerView.adapter = adapter

        // Show all clears only the category and leaves the other filters as they are.
        val showAllTextView = bottomSheetView.findViewById<TextView>(R.id.showAll)
        showAllTextView.setOnClickListener { onShowAllCategoriesClick(bottomSheetDialog) }



        bottomSheetDialog.show()
    }

    // Show bottom sheet for sorting options
    private fun showSortBottomSheet() {
        // Each option sets sortType, reapplies the filters and closes the sheet; no option here
        // returns to backend order.
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_sort, null)
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(bottomSheetView)

        val sortByNameTextView = bottomSheetView.findViewById<TextView>(R.id.sortByName)
        val sortByRatingTextView = bottomSheetView.findViewById<TextView>(R.id.sortByRating)
        val sortByDeliveryTimeTextView = bottomSheetView.findViewById<TextView>(R.id.sortByFastDelivery)

        sortByNameTextView.setOnClickListener { onSortByNameClick(bottomSheetDialog) }
        sortByRatingTextView.setOnClickListener { onSortByRatingClick(bottomSheetDialog) }
        sortByDeliveryTimeTextView.setOnClickListener { onSortByDeliveryTimeClick(bottomSheetDialog) }

        bottomSheetDialog.show()
    }

    // Hide shimmer and show content
    private fun hideShimmerAndShowContent() {
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
          scrollView.visibility = View.VISIBLE
    }

    // Disable or enable user interaction (buttons, search, etc.)
    private fun disableUserInteraction(disable: Boolean) {
        // Looks up each control by id on every call: the three filter buttons, both sort buttons,
        // the search bar and the search button.
        findViewById<AppCompatButton>(R.id.freedelivery).isEnabled = !disable
        findViewById<AppCompatButton>(R.id.fastdelivery).isEnabled = !disable
        findViewById<AppCompatButton>(R.id.rating).isEnabled = !disable
        findViewById<AppCompatButton>(R.id.sortby).isEnabled = !disable
        findViewById<AppCompatButton>(R.id.sortcategory).isEnabled = !disable
        findViewById<EditText>(R.id.searchBar).isEnabled = !disable
        findViewById<ImageButton>(R.id.searchButton).isEnabled = !disable
    }

    /**
     * Handler for the observer added in onCreate. It stores the same lists as onRestaurantsUpdated
     * and also schedules the reveal that re-enables the controls.
     */
    private fun onOriginalRestaurantsLoaded(restaurants: List<PopularRestaurant>?) {
        restaurants?.let {
            originalRestaurants = it

            originalNearbyRestaurants = getNearbyRestaurants(it)

            applyFilters()
            updateNearbyRestaurants()

            // Posted on a new Handler, so stopSearchHintAnimation does not cancel it; each
            // non-null emission schedules another reveal.
            Handler(Looper.getMainLooper()).postDelayed({
                onDelayedContentReveal()
            }, 3000)
        }
    }
    /**
     * Makes the same view changes as hideShimmerAndShowContent and also turns the controls back
     * on.
     */
    private fun onDelayedContentReveal() {
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
        scrollView.visibility = View.VISIBLE

        disableUserInteraction(false)
    }




    /**
     * The restaurant view model is built through RestaurantViewModelFactory; the other two use the
     * default factory. ViewModelProvider returns the same instances across configuration changes.
     */
    private fun initViewModels() {
        val factory = RestaurantViewModelFactory()
        restaurantViewModel = ViewModelProvider(this, factory)
            .get(RestaurantViewModel::class.java)

        mealsViewModel = ViewModelProvider(this).get(MealsViewModel::class.java)
        marketSectionViewModel = ViewModelProvider(this).get(MarketSectionViewModel::class.java)

    }


    /**
     * Starts ActivityHome instead of finishing this activity.
     */
    private fun onBackButtonClick(view: View) {
        startActivity(Intent(this, ActivityHome::class.java))
    }


    /**
     * Focus pauses the animated hint and shows a fixed one; losing focus resumes the animation.
     */
    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            pauseSearchHintAnimation()
            searchEditText.hint = "ابحث عن اي شي......"
        } else {
            resumeSearchHintAnimation()
        }
    }







    private fun onCategoryButtonClick(view: View) {
        showCategoryBottomSheet()
    }

    private fun onSortButtonClick(view: View) {
        showSortBottomSheet()
    }

    private fun onFreeDeliveryToggle(view: View) {
        isFreeDelivery = !isFreeDelivery
        applyFilters()
    }

    /**
     * Pressing again while delivery-time sort is active clears the sort; under name or rating sort
     * it replaces that sort.
     */
    private fun onDeliveryTimeSortToggle(view: View) {
        sortType = if (sortType == SortType.DELIVERY_TIME) null else SortType.DELIVERY_TIME
        applyFilters()
    }
    private fun onHighRatingToggle(view: View) {
        isHighRating = !isHighRating
        applyFilters()
    }

    /**
     * Resets all four filter fields and rebuilds the list from originalRestaurants.
     */
    private fun onClearFiltersClick(view: View) {
        selectedCategory = null
        isFreeDelivery = false
        isHighRating = false
        sortType = null
        applyFilters()
    }

    private fun onShowAllCategoriesClick(bottomSheetDialog: BottomSheetDialog) {
        selectedCategory = null
        applyFilters()
        bottomSheetDialog.dismiss()
    }


    private fun onSortByNameClick(bottomSheetDialog: BottomSheetDialog) {
        sortType = SortType.NAME
        applyFilters()
        bottomSheetDialog.dismiss()
    }

    private fun onSortByRatingClick(bottomSheetDialog: BottomSheetDialog) {
        sortType = SortType.RATING
        applyFilters()
        bottomSheetDialog.dismiss()
    }

    private fun onSortByDeliveryTimeClick(bottomSheetDialog: BottomSheetDialog) {
        sortType = SortType.DELIVERY_TIME
        applyFilters()
        bottomSheetDialog.dismiss()
    }


    override fun onDestroy() {
        // Drops pending hint callbacks before teardown so the runnables stop writing to
        // searchEditText.
        stopSearchHintAnimation()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Registers the screen again with ApiRequestMetrics each time it returns to the
        // foreground, pairing with logSummary in onStop.
        ApiRequestMetrics.enterScreen("ActivityCategoryResturants")
      }

    override fun onStop() {
        ApiRequestMetrics.logSummary("ActivityCategoryResturants")
        super.onStop()
    }
    /**
     * Pause current hint animation without resetting its state.
     */
    fun pauseSearchHintAnimation() {
        // Only clears the flag; runnables already posted stay queued and return when they next
        // run.
        isTypingEffectRunning = false
    }

    /**
     * Resume hint animation from where it left off.
     */
    fun resumeSearchHintAnimation() {
        if (!isTypingEffectRunning) {
            // Pending callbacks are removed before restarting, so two loops never run at once.
            handler.removeCallbacksAndMessages(null)
            isTypingEffectRunning = true
            // startTypingEffect resets currentCharIndex to 0, so the current hint is typed again
            // from its first character.
            startTypingEffect()
        }
    }

    //  Dynamic search hint effect

    lateinit var searchEditText: EditText
     /**
      * Cycled in order by the hint animation, wrapping back to the first hint after the last.
      */
     val searchHints = arrayOf(
        "ابحث عن مطعم...",
        "ابحث عن بيتزا...",
        "ابحث عن شاورما...",
        "ابحث عن مقهى...",
        "ابحث عن وجبة سريعة..."
    )

    /**
     * This and currentCharIndex are shared by the typing and erasing runnables: which hint is
     * animating and how many of its characters are shown.
     */
    var currentHintIndex = 0
    var currentCharIndex = 0
    /**
     * Each runnable checks this flag first and stops when it is false.
     */
    var isTypingEffectRunning = false
    /**
     * The query is trimmed; an empty or blank query shows a toast instead of opening
     * SearchResultsActivity.
     */
    fun onSearchSubmitClick(searchEditText: EditText, view: View) {
        val query = searchEditText.text.toString().trim()
        if (query.isNotEmpty()) {
            val intent = Intent(this, SearchResultsActivity::class.java)
            intent.putExtra("search_query", query)
            startActivity(intent)
        } else {
            Toast.makeText(this, "يرجى إدخال كلمة للبحث", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Looks up the search bar itself, so it works before searchEditText is assigned.
     */
    fun setupSearchNavigation() {
        val searchBar = findViewById<EditText>(R.id.searchBar)
        findViewById<ImageButton>(R.id.searchButton).setOnClickListener { this.onSearchSubmitClick(searchBar, it) }
    }
    fun startSearchHintAnimation() {
        // startSearchHintAnimation does nothing if the animation is already running, and otherwise
        // starts from the first hint.
        if (!::searchEditText.isInitialized) return
        if (!isTypingEffectRunning) {
            currentHintIndex = 0
            startTypingEffect()
        }
    }

    fun stopSearchHintAnimation() {
        isTypingEffectRunning = false
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Shows prefixes of the current hint from length 0 up to full length, one more character every
     * 100 ms, so a hint of n characters takes n+1 steps; after the full text it waits 1500 ms and
     * then starts erasing.
     */
    fun startTypingEffect() {
        isTypingEffectRunning = true
        currentCharIndex = 0

        handler.post(object : Runnable {
            override fun run() {
                if (!isTypingEffectRunning) return

                val currentText = searchHints[currentHintIndex]
                // The <= lets the full text be shown once before the pause.
                if (currentCharIndex <= currentText.length) {
                    // Typing forward
                    searchEditText.hint = currentText.substring(0, currentCharIndex)
                    currentCharIndex++
                    handler.postDelayed(this, 100)
                } else {
                    // Wait then erase
                    handler.postDelayed({ startErasingEffect() }, 1500)
                }
            }
        })
    }

    /**
     * Reverses the typing: prefixes from full length down to the empty string every 80 ms, then
     * the next hint starts typing after 500 ms.
     */
    fun startErasingEffect() {
        val currentText = searchHints[currentHintIndex]
        currentCharIndex = currentText.length

        handler.post(object : Runnable {
            override fun run() {
                if (!isTypingEffectRunning) return

                if (currentCharIndex >= 0) {
                    searchEditText.hint = currentText.substring(0, currentCharIndex)
                    currentCharIndex--
                    handler.postDelayed(this, 80)
                } else {
                    // The modulo wraps the index, so with five hints index 4 goes back to 0.
                    currentHintIndex = (currentHintIndex + 1) % searchHints.size
                    handler.postDelayed({ startTypingEffect() }, 500)
                }
            }
        })
    }
}
