/*
 * Shows a two-column grid of items for one store section. The section's title, background image,
 * id and category filter arrive as intent extras. onCreate reads those extras along with the saved
 * location and coverage radius, builds the adapter with no data, and then calls loadItems once.
 * loadItems runs the repository query in lifecycleScope and passes the result to the adapter,
 * while a shimmer placeholder covers the content until 800 ms after the query ends. Tapping an
 * item opens a bottom sheet, and tapping its restaurant opens the restaurant details screen with
 * that restaurant's id.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch

class AllItemsActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AdapterSpecialallitems
    private lateinit var sharedPrefs: SharedPreferences
    private lateinit var sectionName: String
    private lateinit var sectionImg: String
    private lateinit var sectionId: String
    private var categories: List<String> = emptyList()
    private var style: Int = 1
    private var currentLatitude: Double = 0.0
    private var currentLongitude: Double = 0.0
    private var currentRadius: Int = 10000 // نصف القطر الافتراضي
    private var isLoading = false
    private var allMeals: List<MealWithRestaurant> = emptyList()
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var allcontent: LinearLayout
    private lateinit var image: ImageView

    /**
     * Passing true hides the real content and starts the shimmer at once. Passing false defers the
     * reverse swap through hideShimmerAndShowContent.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            allcontent.visibility = View.GONE
        } else {
            hideShimmerAndShowContent()
        }
    }
    private fun hideShimmerAndShowContent() {
        // The swap back is posted to run 800 ms later rather than done at once, so each call
        // queues its own runnable.
        Handler().postDelayed({
            shimmerLayout.stopShimmer()
            shimmerLayout.visibility = View.GONE
            allcontent.visibility = View.VISIBLE
        }, 800)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsColors.applyActivityBars(
            this,
            R.color.wave,
            R.color.primarytheme,
            true,
            false
        )
        setContentView(R.layout.activity_all_items)

        shimmerLayout = findViewById(R.id.shimmerLayout)
        allcontent = findViewById(R.id.realContentLayout)
        // The content starts hidden with the shimmer running before loadItems is even called, so
        // the grid is never shown while it is still empty.
        allcontent.visibility = View.GONE
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()
        // Missing extras fall back to a default title, an empty image URL, an empty section id, an
        // empty category list, and style 1.
        sectionName = intent.getStringExtra("section_name") ?: "جميع العناصر"
        sectionImg = intent.getStringExtra("section_img") ?: ""
        sectionId = intent.getStringExtra("section_id") ?: ""
        categories = intent.getStringArrayListExtra("categories") ?: emptyList()
        style = intent.getIntExtra("style",1)
        sharedPrefs = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE)

        val appPrefs = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        // The coordinates are stored as floats, so they only carry float precision. If no location
        // has been saved, the query runs around 0.0, 0.0.
        currentLatitude = appPrefs.getFloat("latitude", 0f).toDouble()
        currentLongitude = appPrefs.getFloat("longitude", 0f).toDouble()
        // The radius defaults to 10000 when none is saved, and it passes through
        // DataNormalization.safeRadiusMeters before it is used.
        currentRadius = DataNormalization.safeRadiusMeters(appPrefs.getFloat("coverage_radius", 10000f).toDouble())
        image = findViewById<ImageView>(R.id.image_background)
        Glide.with(this)
            .load(sectionImg)
            .into(image)


        recyclerView = findViewById(R.id.all_items_recycler)
        recyclerView.layoutManager = GridLayoutManager(this, 2)



        // The adapter starts with an empty list, and loadItems fills it later through updateMeals.
        adapter = AdapterSpecialallitems(
            spiceal = emptyList(),
            onMealClick = { meal ->
                val bottomSheet = MealBottomSheet.newInstance(meal)
                bottomSheet.show(supportFragmentManager, "MealBottomSheet")
            },
            onMealIdClick = { meal ->
                val intent = Intent(this, ActivityRestaurantDetails::class.java).apply {
                    putExtra("RESTAURANT_ID", meal.restaurant_id)
                }
                startActivity(intent)
            },
            isDetailsPage = false,

            sharedPrefs = sharedPrefs
        )
        recyclerView.adapter = adapter

        findViewById<TextView>(R.id.section_title).text = sectionName
        findViewById<ImageView>(R.id.back_button).setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        loadItems()
    }
    private fun loadItems() {
        // This guard makes a second call return while a query is still running. The finally block
        // clears the flag on every outcome.
        if (isLoading) return
        isLoading = true
        showLoading(true)

        // lifecycleScope cancels the query if the activity is destroyed. The block runs on the
        // main thread, so the adapter and toasts are touched directly.
        lifecycleScope.launch {
            try {
                val items = MarketCatalogRepository.getDisplayItemsForSection(
                    latitude = currentLatitude,
                    longitude = currentLongitude,
                    radius = currentRadius,
                    sectionId = sectionId,
                    categories = categories
                )

                // A null result is treated as a failed fetch. An empty list is treated as a valid
                // section with no items, and it still replaces the adapter's data.
                if (items != null) {
                    allMeals = items
                    adapter.updateMeals(allMeals)
                    if (allMeals.isEmpty()) {
                        Toast.makeText(this@AllItemsActivity, "لا توجد عناصر في هذا القسم", Toast.LENGTH_SHORT).show()
                        hideShimmerAndShowContent()
                    }
                } else {
                    Toast.makeText(this@AllItemsActivity, "فشل في جلب البيانات", Toast.LENGTH_SHORT).show()
                    hideShimmerAndShowContent()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this@AllItemsActivity, "حدث خطأ: ${e.message}", Toast.LENGTH_SHORT).show()
                hideShimmerAndShowContent()
            } finally {
                isLoading = false
                // This runs on success, failure and exception alike, so the shimmer always ends.
                // On the non-empty success path it is the only call that reveals the content.
                hideShimmerAndShowContent()
            }
        }
    }



    /**
     * Both lifecycle overrides only call super, so items are loaded once in onCreate and are not
     * reloaded on resume.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
