/*
 * Shows a market category's products near the user's saved location. onCreate reads the location
 * and radius from shared preferences, binds the header from intent extras, then starts the load.
 * loadMarketItems calls MarketCatalogRepository on the IO dispatcher inside lifecycleScope, drops
 * the excluded meal id, and passes the list to showItems back on the main thread. A shimmer
 * placeholder covers the content while loading, and showItems or the error path swaps it back.
 * Tapping an item opens a MealBottomSheet for it.
 */
package com.telteza.beyondmart

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Special2Activity : AppCompatActivity() {

    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var realContentLayout: LinearLayout

    private lateinit var offersCountText: TextView
    private lateinit var mainTitleText: TextView
    private lateinit var subtitleText: TextView
    private lateinit var emptyStateView: View
    private lateinit var coverImage: ImageView

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AdapterSpecialsecondary

    /**
     * These are overwritten by resolveLocation in every onCreate before loadMarketItems reads
     * them.
     */
    private var currentLatitude = 0.0
    private var currentLongitude = 0.0
    private var currentRadius = 10000
    /**
     * Null means no item is filtered out of the results.
     */
    private var excludedMealId: String? = null

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemBarsColors.applyActivityBars(
            this,
            R.color.primarytheme,
            R.color.primarytheme,
            false,
            false
        )

        setContentView(R.layout.activity_special2)

        ApiRequestMetrics.enterScreen("Special2Activity")

        // Order matters here: the location must be set before the load starts. initViews must also
        // run before any code touches the lateinit views, or Kotlin throws
        // UninitializedPropertyAccessException.
        resolveLocation()
        initViews()
        setupRecyclerView()
        setupListeners()

        val subcategory = intent.getStringExtra("subcategory").orEmpty().trim()
        // Falls back from the trimmed subcategory to the activity title and then to a fixed label,
        // so the result is never blank. For example, a subcategory of "  " trims to empty and the
        // title is used instead.
        val fallbackTitle = subcategory.ifBlank { title.toString().ifBlank { "عروض الماركت" } }

        val imageUrl = intent.getStringExtra("image").orEmpty()
        val details = intent.getStringExtra("details").orEmpty()
        val name = intent.getStringExtra("name").orEmpty().trim()

        excludedMealId = intent.getStringExtra("excludedMealId")

        // The name extra becomes the top title and the details extra becomes the main title. The
        // subcategory is used only as the query category.
        bindHeader(
            title = name,
            imageUrl = imageUrl,
            details = details
        )

        loadMarketItems(fallbackTitle)
    }

    private fun resolveLocation() {
        // Coordinates default to 0 when they are unset. The stored radius defaults to 10000 and
        // passes through DataNormalization.safeRadiusMeters before it is kept.
        getSharedPreferences("MyAppPreferences", MODE_PRIVATE).apply {
            currentLatitude = getFloat("latitude", 0f).toDouble()
            currentLongitude = getFloat("longitude", 0f).toDouble()
            currentRadius = DataNormalization.safeRadiusMeters(
                getFloat("coverage_radius", 10000f).toDouble()
            )
        }
    }

    private fun initViews() {
        shimmerLayout = findViewById(R.id.shimmerLayout)
        realContentLayout = findViewById(R.id.realContentLayout)

        offersCountText = findViewById(R.id.offersCount)
        mainTitleText = findViewById(R.id.mainTitle)
        subtitleText = findViewById(R.id.subtitleText)
        emptyStateView = findViewById(R.id.emptyStateView)
        coverImage = findViewById(R.id.coverImage)

        recyclerView = findViewById(R.id.recyclerViewSpecial2)
    }

    private fun setupRecyclerView() {
        // A span count of 1 gives a single-column list.
        recyclerView.layoutManager = GridLayoutManager(this, 1)
        recyclerView.setHasFixedSize(false)
        recyclerView.setItemViewCacheSize(12)

        val favoritePrefs = getSharedPreferences("favorites", MODE_PRIVATE)

        // The adapter starts with an empty list, and showItems later supplies data through
        // updateMeals. The first callback shows a MealBottomSheet for the tapped item, while the
        // second does nothing here.
        adapter = AdapterSpecialsecondary(
            emptyList(),
            { mealWithRestaurant ->
                MealBottomSheet.newInstance(mealWithRestaurant)
                    .show(supportFragmentManager, "MealBottomSheet")
            },
            { },
            favoritePrefs
        )

        recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.home).setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Both the home icon and the cover image act as back navigation.
        coverImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun bindHeader(
        title: String,
        imageUrl: String,
        details: String
    ) {
        findViewById<TextView>(R.id.titleText).text = title
        mainTitleText.text = details

        subtitleText.text = "منتجات متاحة من فروع الماركت القريبة فقط"

        // A blank URL skips the image load and shows a static drawable instead.
        if (imageUrl.isNotBlank()) {
            coverImage.loadWithShimmer(
                imageUrl,
                R.drawable.bg_shimmer_card_light
            )
        } else {
            coverImage.setImageResource(R.drawable.wave_light)
        }
    }

    private fun loadMarketItems(categoryName: String) {
        // A blank category goes straight to the empty state, with no request and no shimmer.
        if (categoryName.isBlank()) {
            showItems(emptyList())
            return
        }

        showLoadingState()

        lifecycleScope.launch {
            try {
                // The fetch and the filter run off the main thread, and the views are updated only
                // after the result returns to the main thread. For example, with excludedMealId
                // "42", an item whose id is "42" is dropped and all others are kept.
                val meals = withContext(Dispatchers.IO) {
                    MarketCatalogRepository
                        .getDisplayItemsForCategory(
                            currentLatitude,
                            currentLongitude,
                            currentRadius,
                            categoryName
                        )
                        .filter { item ->
                            excludedMealId == null || item.id != excludedMealId
                        }
                }

                showItems(meals)

            } catch (e: Exception) {
                // Matches the empty case of showItems, but the adapter keeps its previous list and
                // a toast is shown as well.
                offersCountText.text = "0"
                recyclerView.visibility = View.GONE
                emptyStateView.visibility = View.VISIBLE
                hideLoadingState()

                Toast.makeText(
                    this@Special2Activity,
                    "تعذر تحميل عناصر الماركت حالياً",
                    Toast.LENGTH_SHORT
                ).show()

            } finally {
                // Logged under the coroutine scope's class name
                ApiRequestMetrics.logSummary(this::class.java.simpleName)
            }
        }
    }

    /**
     * The count text, the list and the empty view all follow the list size. For example, 0 meals
     * shows "0", hides the list and shows the empty view.
     */
    private fun showItems(meals: List<MealWithRestaurant>) {
        adapter.updateMeals(meals)

        offersCountText.text = meals.size.toString()

        val hasData = meals.isNotEmpty()
        recyclerView.visibility = if (hasData) View.VISIBLE else View.GONE
        emptyStateView.visibility = if (hasData) View.GONE else View.VISIBLE

        hideLoadingState()
    }

    /**
     * Content stays hidden while the shimmer runs. hideLoadingState reverses this on success, on
     * failure and on empty results.
     */
    private fun showLoadingState() {
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()
        realContentLayout.visibility = View.GONE
    }

    private fun hideLoadingState() {
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
        realContentLayout.visibility = View.VISIBLE
    }
}
