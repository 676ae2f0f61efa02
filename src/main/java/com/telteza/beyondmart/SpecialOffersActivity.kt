/*
 * Shows the restaurants for one special tag. onCreate reads the tag, header image URL, location
 * and radius from the launching intent, wires the filter chips, and asks
 * SpecialRestaurantsViewModel to fetch. When the LiveData delivers a list, the activity keeps it
 * unfiltered in originalRestaurants and runs applyFilters. applyFilters rebuilds the displayed
 * list from the current filter flags and the single sort type, then refreshes the filter-state
 * label. The adapter has to be assigned before the observer runs, because applyFilters writes to
 * it. Tapping a restaurant opens ActivityRestaurantDetails with that restaurant's fields as
 * extras.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson

class SpecialOffersActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AdapterRestaurant
    private lateinit var viewModel: SpecialRestaurantsViewModel
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private var specialTag: String = ""
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * These defaults are replaced by the intent extras in onCreate, and radius is truncated to Int
     * only when the fetch is made.
     */
    private var radius: Double = 10000.0

    private lateinit var tvTitle: TextView  // Declare TextView


    /**
     * This is the unfiltered source list. Every filter pass starts from it, so turning a filter
     * off brings back the items it hid.
     */
    private  var originalRestaurants: List<PopularRestaurant> = emptyList()

    private var isFreeDelivery = false
    private var isHighRating = false
    private var sortType: SortType? = null

    private lateinit var filterStateText: TextView


    /**
     * The filters run first and the sort runs last. For example, take delivery prices 0.0, 2.0,
     * 0.0 with ratings 4.5, 4.8, 3.9: with free delivery and high rating both on, only the first
     * restaurant remains.
     */
    private fun applyFilters() {
        var filtered = originalRestaurants

        if (isFreeDelivery) {
            // Free delivery means a delivery_price of exactly 0.0; any other value is dropped.
            filtered = filtered.filter { it.delivery_price == 0.0 }
        }

        if (isHighRating) {
            // The bound is inclusive, so a rating of exactly 4.0 passes.
            filtered = filtered.filter { it.rating >= 4.0 }
        }

        when (sortType) {
            SortType.NAME -> filtered = filtered.sortedBy { it.name }
            // The sort is descending, so the highest rated restaurant comes first.
            SortType.RATING -> filtered = filtered.sortedByDescending { it.rating }
            SortType.DELIVERY_TIME -> filtered = filtered.sortedBy { it.avg_delivery_time }
            null -> { /* no sort */ }
        }

        // The label is refreshed together with the list, so the two always describe the same
        // state.
        adapter.updateRestaurants(filtered)
        updateFilterStateText()

    }


    /**
     * Adds one label for each active filter and one for the sort, then joins them with " | ". When
     * nothing is active, it shows a fixed message instead.
     */
    private fun updateFilterStateText() {
        val filters = mutableListOf<String>()

        if (isFreeDelivery) filters.add("توصيل مجاني")
        if (isHighRating) filters.add("تقييم 4+")
        when (sortType) {
            SortType.NAME -> filters.add("مرتب حسب الاسم")
            SortType.RATING -> filters.add("مرتب حسب التقييم")
            SortType.DELIVERY_TIME -> filters.add("مرتب حسب وقت التوصيل")
            else -> {}
        }

        filterStateText.text = if (filters.isEmpty()) "لم يتم تحديد أي فلاتر" else filters.joinToString(" | ")
    }

    /**
     * sortType holds a single value, so at most one sort is in effect at a time.
     */
    enum class SortType {
        NAME, RATING, DELIVERY_TIME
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

        setContentView(R.layout.activity_special_offers)

        val imageBackground = findViewById<ImageView>(R.id.image_background)

        // A missing extra falls back to an empty tag, coordinates of 0.0 and a radius of 10000.0.
        specialTag = intent.getStringExtra("SPECIAL_TAG") ?: ""
        val sectionImageUrl = intent.getStringExtra("SECTION_IMG") ?: ""
        latitude = intent.getDoubleExtra("LATITUDE", 0.0)
        longitude = intent.getDoubleExtra("LONGITUDE", 0.0)
        radius = intent.getDoubleExtra("RADIUS", 10000.0)

        Glide.with(this).load(sectionImageUrl).into(imageBackground)

        viewModel = ViewModelProvider(this).get(SpecialRestaurantsViewModel::class.java)

        tvTitle = findViewById(R.id.section_title)
        recyclerView = findViewById(R.id.specialRestaurantsRecyclerView)
        shimmerLayout = findViewById(R.id.shimmerLayoutSpecial)
        filterStateText = findViewById(R.id.filterstate)




        // Set the title of the activity
        tvTitle.text = specialTag


        val backButton = findViewById<ImageView>(R.id.back_button)
        backButton.setOnClickListener {
            finish()
        }

        // chips
        val chipFreeDelivery = findViewById<com.google.android.material.chip.Chip>(R.id.chipFreeDelivery)
        // Despite its name, this chip selects the delivery-time sort rather than a filter.
        val chipFastDelivery = findViewById<com.google.android.material.chip.Chip>(R.id.chipFastDelivery)
        val chipHighRating = findViewById<com.google.android.material.chip.Chip>(R.id.chipHighRating)
        val chipSortByName = findViewById<com.google.android.material.chip.Chip>(R.id.chipSortByName)
        val chipSortByRating = findViewById<com.google.android.material.chip.Chip>(R.id.chipSortByRating)

    // ⭐ Free Delivery filter
        chipFreeDelivery.setOnCheckedChangeListener { _, isChecked ->
            isFreeDelivery = isChecked
            applyFilters()
        }

    // ⭐ Fast Delivery sort
        chipFastDelivery.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sortType = SortType.DELIVERY_TIME
                // sortType is set before the other chips are unchecked. Their listeners then see
                // that sortType no longer matches their own sort, so they leave it alone, and each
                // one reruns applyFilters.
                chipSortByName.isChecked = false
                chipSortByRating.isChecked = false
            } else if (sortType == SortType.DELIVERY_TIME) {
                // The sort is cleared only if it still belongs to this chip. This keeps an uncheck
                // caused by another sort chip from wiping the sort that chip just chose.
                sortType = null
            }
            applyFilters()
        }

    // ⭐ High Rating filter
        chipHighRating.setOnCheckedChangeListener { _, isChecked ->
            isHighRating = isChecked
            applyFilters()
        }

    // ⭐ Sort by Name
        chipSortByName.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The same ordering as the delivery-time chip applies here: set the sort first,
                // then uncheck the rival chips.
                sortType = SortType.NAME
                chipSortByRating.isChecked = false
                chipFastDelivery.isChecked = false
            } else if (sortType == SortType.NAME) {
                sortType = null
            }
            applyFilters()
        }

    // ⭐ Sort by Rating
        chipSortByRating.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The same exclusive-sort pattern is used for rating.
                sortType = SortType.RATING
                chipSortByName.isChecked = false
                chipFastDelivery.isChecked = false
            } else if (sortType == SortType.RATING) {
                sortType = null
            }
            applyFilters()
        }





        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter starts with an empty list and is filled later by applyFilters once data
        // arrives.
        adapter = AdapterRestaurant(emptyList(), { restaurant ->
            // Handle item click here

            // Open details activity when clicked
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
                // Delivery cost and delivery time are sent as strings, and working_hours is sent
                // as a Gson JSON string, so the details screen has to parse them back.
                putExtra("delivery_cost", restaurant.delivery_price.toString())
                putExtra("delivery_time", restaurant.avg_delivery_time.toString())
                putExtra("image_url", restaurant.imageUrl)
                putExtra("icon_url", restaurant.icon_url)
                putExtra("working_hours", Gson().toJson(restaurant.working_hours))
                putExtra("is_open", restaurant.is_open)
            }
            startActivity(intent)
        }, true)
        recyclerView.adapter = adapter

        // The shimmer is hidden on every delivery, including the empty list the view model posts
        // when the fetch fails.
        viewModel.restaurants.observe(this, Observer { restaurants ->
            shimmerLayout.stopShimmer()
            shimmerLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            // The list is stored before applyFilters runs, so the current chip state is applied to
            // the fresh data.
            originalRestaurants = restaurants
            applyFilters() // This sorts and updates the UI

        })

        // Fetch restaurants with the special tag
        viewModel.fetchRestaurantsBySpecial(specialTag, latitude, longitude, radius.toInt())

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
    }
}
