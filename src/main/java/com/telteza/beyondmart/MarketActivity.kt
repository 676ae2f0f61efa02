/*
 * Shows a market section screen: a header taken from the launching Intent, three horizontal
 * special-offer rows, a category grid and a vertical list of sections with meals. onCreate works
 * out the location first, from Intent extras or, when both are 0.0, from saved preferences. It
 * then reads a normalized coverage radius and passes all three values to every loader. A shimmer
 * placeholder covers the scroll content until the three offer LiveData streams have emitted three
 * times in total. ApiRequestMetrics is told when the screen is entered on create and resume, and
 * it logs a summary on stop.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch

/**
 * Holds the adapters as fields because observers registered in setupLoadingManagement update them
 * after onCreate has assigned them.
 */
class MarketActivity : AppCompatActivity() {
    private lateinit var shimmerSections: ShimmerFrameLayout
    private lateinit var marketSectionsAdapter: MarketSectionsAdapter
    private lateinit var marketSectionViewModel: MarketSectionViewModel
    private lateinit var marketCatalogViewModel: MarketCatalogViewModel

    private lateinit var allContentRecyclerView: RecyclerView
    private lateinit var adapter: CategoryAdapter
    private lateinit var adapterStore: AdapterSpecial
    private lateinit var adapterStore2: AdapterSpecial3
    private lateinit var adapterStore3: AdapterSpecial3
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var scroll: NestedScrollView

    // الموقع الجغرافي
    private var currentLatitude: Double = 0.0
    private var currentLongitude: Double = 0.0
    private var currentRadius: Double = 10000.0

    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var scrollView: NestedScrollView
    private lateinit var searchBar: EditText


    /**
     * Posts to the UI thread and hides the shimmer once completed reaches total. Because the test
     * is >=, each emission after the third runs the hide path again, which does no harm. Example:
     * the third emission gives completed=3 and total=3, so the content is shown.
     */
    private fun checkAllDataLoaded(completed: Int, total: Int) {
        runOnUiThread {
            if (completed >= total) {
                hideShimmerAndShowContent()
            }
        }
    }
    /**
     * Stops the animation before hiding the shimmer, then reveals the NestedScrollView that
     * onCreate hid.
     */
    private fun hideShimmerAndShowContent() {
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
        scrollView.visibility = View.VISIBLE

    }
    /**
     * The observers capture these adapter fields, but the adapters are assigned only after this
     * method returns. This works because LiveData delivers values only once the activity is at
     * least STARTED, which is after onCreate finishes. Calling this method from anywhere that is
     * already started would need the adapters built first.
     */
    private fun setupLoadingManagement() {

        showLoading(true)

        // Counts emissions, not distinct lists, and a null emission still counts, so the shimmer
        // goes away after any three deliveries from the three streams combined.
        var completedTasks = 0
        val totalLoadingTasks = 3 // عدد العمليات المطلوبة

        marketCatalogViewModel.specialOffers.observe(this) { meals ->
            meals?.let { adapterStore.updateMeals(it) }
            completedTasks++
            checkAllDataLoaded(completedTasks, totalLoadingTasks)

        }

        marketCatalogViewModel.special2Offers.observe(this) { meals ->
            meals?.let { adapterStore2.updateMeals(it) }
            completedTasks++
            checkAllDataLoaded(completedTasks, totalLoadingTasks)
        }

        marketCatalogViewModel.special3Offers.observe(this) { meals ->
            meals?.let { adapterStore3.updateMeals(it) }
            completedTasks++
            checkAllDataLoaded(completedTasks, totalLoadingTasks)
        }
        
        // The category grid is filled from a repository snapshot, not from a ViewModel. An empty
        // category list leaves the grid's adapter with the empty list it was created with.
        lifecycleScope.launch {
            val snap = MarketCatalogRepository.getSnapshot(
                currentLatitude,
                currentLongitude,
                currentRadius.toInt()
            )
            if (snap.categories.isNotEmpty()) {
                adapter.updateCategories(snap.categories)
            }
        }
    }

    /**
     * With true this repeats the shimmer setup onCreate already did; false routes to the same hide
     * path used by checkAllDataLoaded.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer() // بدء الأنيميشن
            scrollView.visibility = View.GONE // إخفاء المحتوى
        } else {
            hideShimmerAndShowContent()
        }
    }


    /**
     * The whole onCreate is limited to API level R and above by this annotation.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsColors.applyActivityBars(
            this,
            R.color.white,
            R.color.primarytheme,
            lightStatusIcons = true,
            lightNavIcons = false
        )
        setContentView(R.layout.marketlayout)

        // Also called from onResume, so a fresh launch reports entering the screen twice, once
        // from onCreate and once from onResume.
        ApiRequestMetrics.enterScreen("MarketActivity")

        shimmerLayout = findViewById(R.id.shimmerLayout)
        scrollView = findViewById(R.id.scroll)

        // إخفاء المحتوى الرئيسي بشكل افتراضي
        scrollView.visibility = View.GONE

        // إظهار الشيمر تلقائياً عند تحميل الـ Activity
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()

        // الحصول على البيانات من الـ Intent
        val sectionName = intent.getStringExtra("section_name")
        val sectionImage = intent.getStringExtra("section_image")

        // Opens the general preference file that both the location fallback below and the coverage
        // radius read.
        sharedPreferences = this.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)

        // استلام القيم المرسلة من الـ Intent
        currentLatitude = intent.getDoubleExtra("latitude", 0.0)
        currentLongitude = intent.getDoubleExtra("longitude", 0.0)

        // إذا لم يتم استلام القيم، نحاول قراءتها من SharedPreferences
        if (currentLatitude == 0.0 && currentLongitude == 0.0) {
            // Reached only when both extras are missing or exactly 0.0. Coordinates are stored as
            // Float in preferences and widened back to Double, so they carry Float precision.
            sharedPreferences = this.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
            currentLatitude = sharedPreferences.getFloat("latitude", 0.0f).toDouble()
            currentLongitude = sharedPreferences.getFloat("longitude", 0.0f).toDouble()
        }

        // قراءة نصف القطر من SharedPreferences
        currentRadius = DataNormalization.safeRadiusMeters(
            sharedPreferences.getFloat("coverage_radius", 10000.0f).toDouble()
        ).toDouble()



        // العثور على العناصر في الواجهة
        val itemNameTextView = findViewById<TextView>(R.id.categoryname)
        // Either extra may be null; the name view then shows no text, and Glide is given a null
        // model.
        val itemImageView = findViewById<ImageView>(R.id.categoryimg)

        // عرض البيانات
        itemNameTextView.text = sectionName

        Glide.with(this)
            .load(sectionImage)
            .into(itemImageView)

        // تهيئة الـ Drawer
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer is wired before any data loading starts.
        DrawerHelper.setupDrawer(this, drawerLayout)

        // زر الرجوع
        val home = findViewById<ImageView>(R.id.home)
        home.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // زر البحث
        setupSearchNavigation()

        // تهيئة الـ ViewModels
        marketCatalogViewModel = ViewModelProvider(this).get(MarketCatalogViewModel::class.java)
        // Both ViewModels are scoped to this activity, so they survive configuration changes while
        // the activity is recreated.
        marketSectionViewModel = ViewModelProvider(this).get(MarketSectionViewModel::class.java)

        // الحصول على الـ RecyclerView والـ ShimmerLayout للأقسام
        val allContentRecyclerView = findViewById<RecyclerView>(R.id.allcontet)
        // The section list gets its own shimmer, handed to MarketSectionsHelper, separate from the
        // full-screen shimmerLayout.
        val allContentShimmerLayout = findViewById<ShimmerFrameLayout>(R.id.shimmerSections)

        // إعداد الأقسام باستخدام MarketSectionsHelper
        MarketSectionsHelper.setup(
            recyclerView = allContentRecyclerView,
            shimmerLayout = allContentShimmerLayout,
            viewModel = marketSectionViewModel,
            activity = this,
            latitude = currentLatitude,
            longitude = currentLongitude,
            radius = currentRadius,
            activityName = "MarketActivity",
            onMealClick = { meal -> MealBottomSheet.newInstance(meal).show(supportFragmentManager, "MealBottomSheet") },
            onRestaurantClick = { restaurantId -> 
                // فتح صفحة المتجر
                val intent = Intent(this, ActivityRestaurantDetails::class.java)
                intent.putExtra("RESTAURANT_ID", restaurantId)
                startActivity(intent)
            },
            sharedPrefs = getSharedPreferences("favorites", Context.MODE_PRIVATE)
        )

        // إعداد RecyclerView لعرض الأقسام بشكل عمودي
        allContentRecyclerView.layoutManager = LinearLayoutManager(this)

        // تحميل بيانات كل العروض الخاصة
        marketCatalogViewModel.loadOfferTag(currentLatitude, currentLongitude,currentRadius.toInt(), "special")
        // Each tag loads into its own LiveData, which feeds the observers in
        // setupLoadingManagement. toInt truncates the radius, so 10000.9 becomes 10000.
        marketCatalogViewModel.loadOfferTag(currentLatitude, currentLongitude,currentRadius.toInt(), "special2")
        marketCatalogViewModel.loadOfferTag(currentLatitude, currentLongitude,currentRadius.toInt(), "special3")

        val categoryRecyclerView = findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // Three spans with a horizontal orientation give three rows that scroll sideways.
        val layoutManager = GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false)
        categoryRecyclerView.layoutManager = layoutManager

        // Category taps are accepted but ignored.
        adapter = CategoryAdapter(emptyList()) { category ->
            // لا يوجد إجراء عند الضغط على الفئة
        }
        categoryRecyclerView.adapter = adapter

        // Favourites use a separate preference file from the location and radius data.
        val favorartPreferences = getSharedPreferences("favorites", Context.MODE_PRIVATE)


        // البحث
        searchBar = findViewById(R.id.searchBar)

        // إعداد الشيمر
        setupLoadingManagement()


        val recyclerStore = findViewById<RecyclerView>(R.id.Spiceal2offers)
        // One span in a horizontal grid gives a single row that scrolls sideways; the same holds
        // for the two rows below.
        recyclerStore.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
        val recyclerStore2 = findViewById<RecyclerView>(R.id.Spiceal3offers)
        recyclerStore2.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)
        val recyclerStore3 = findViewById<RecyclerView>(R.id.Spicealoffers)
        recyclerStore3.layoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)

        // The first callback opens the meal bottom sheet, and the second opens the store page
        // using the meal's restaurant_id.
        adapterStore = AdapterSpecial(
            emptyList(),
            { meal -> MealBottomSheet.newInstance(meal).show(supportFragmentManager, "MealBottomSheet") },
            { meal -> 
                // فتح صفحة المتجر
                val intent = Intent(this, ActivityRestaurantDetails::class.java)
                intent.putExtra("RESTAURANT_ID", meal.restaurant_id)
                startActivity(intent)
            },
            sharedPrefs = favorartPreferences
        )

        adapterStore2 = AdapterSpecial3(
            emptyList(),
            { meal -> MealBottomSheet.newInstance(meal).show(supportFragmentManager, "MealBottomSheet") },
            { meal -> 
                // فتح صفحة المتجر
                val intent = Intent(this, ActivityRestaurantDetails::class.java)
                intent.putExtra("RESTAURANT_ID", meal.restaurant_id)
                startActivity(intent)
            },
            sharedPrefs = favorartPreferences
        )

        adapterStore3 = AdapterSpecial3(
            emptyList(),
            { meal -> MealBottomSheet.newInstance(meal).show(supportFragmentManager, "MealBottomSheet") },
            { meal -> 
                // فتح صفحة المتجر
                val intent = Intent(this, ActivityRestaurantDetails::class.java)
                intent.putExtra("RESTAURANT_ID", meal.restaurant_id)
                startActivity(intent)
            },
            sharedPrefs = favorartPreferences
        )

        // The rows are crossed on purpose: Spicealoffers shows "special", Spiceal2offers shows
        // "special2" and Spiceal3offers shows "special3".
        recyclerStore3.adapter = adapterStore
        recyclerStore.adapter = adapterStore2
        recyclerStore2.adapter = adapterStore3

        // مراقبة الأقسام والمأكولات
        marketSectionViewModel.sectionsWithMeals.observe(this) { categories ->
            if (categories.isNotEmpty()) {
                // Each non-empty emission builds a new MarketSectionsAdapter and replaces the
                // recycler's current adapter. An empty list leaves whatever adapter is already
                // set.
                val sharedPreferences = getSharedPreferences("favorites", Context.MODE_PRIVATE)
                marketSectionsAdapter = MarketSectionsAdapter(
                    sections = categories,
                    onMealClick = { meal ->
                        // فتح شاشة تفاصيل المأكولة
                        MealBottomSheet.newInstance(meal).show(supportFragmentManager, "MealBottomSheet")
                    },
                    onRestaurantClick = { restaurantId ->
                        // فتح صفحة المتجر
                        val intent = Intent(this, ActivityRestaurantDetails::class.java)
                        intent.putExtra("RESTAURANT_ID", restaurantId)
                        startActivity(intent)
                    },
                    sharedPreferences,
                    context = this,
                    activityName = "MarketActivity"
                )
                allContentRecyclerView.adapter = marketSectionsAdapter
            }
        }

    }
    /**
     * Only defers to the superclass; no listeners or observers are removed here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, paired with the summary logged in onStop.
        ApiRequestMetrics.enterScreen("MarketActivity")

    }

    override fun onStop() {
        // The summary is logged before the superclass stop runs.
        ApiRequestMetrics.logSummary("MarketActivity")
        super.onStop()
    }


    // تهيئة زر البحث
    fun setupSearchNavigation() {
        // This local view shadows the searchBar field. The text is read when the button is
        // clicked, not when the listener is set.
        val searchBar = findViewById<EditText>(R.id.searchBar)
        val searchButton = findViewById<ImageButton>(R.id.searchButton)




        searchButton.setOnClickListener {
            // trim makes a whitespace-only query count as empty, which shows the toast instead of
            // opening the results screen.
            val query = searchBar.text.toString().trim()

            if (query.isNotEmpty()) {
                val intent = Intent(this, SearchResultsActivity::class.java)
                intent.putExtra("search_query", query)
                startActivity(intent)
            } else {
                Toast.makeText(this, "يرجى إدخال كلمة للبحث", Toast.LENGTH_SHORT).show()
            }
        }

        }
}
