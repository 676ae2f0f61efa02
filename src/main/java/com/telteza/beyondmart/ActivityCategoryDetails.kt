/*
 * Shows the restaurants of one category, named by intent extras, by asking RestaurantViewModel for
 * them and listing them in a RecyclerView through AdapterRestaurant. While loading, a shimmer
 * placeholder covers the screen and the filter buttons and search bar are disabled. The observer
 * stores each result in originalList, then 400 ms later swaps the shimmer for the content and
 * enables the controls. Each filter, sort or search builds a fresh list from originalList, not
 * from what is on screen, so choices never stack, and passes it to updateAfterFilter. Tapping a
 * row opens ActivityRestaurantDetails with the restaurant's fields as extras.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class ActivityCategoryDetails : AppCompatActivity() {
    /**
     * Full, unfiltered result of the latest observer emission, and empty until the first one
     * arrives; filters only read it, so any filter can be undone by another.
     */
    private var originalList: List<PopularRestaurant> = emptyList()
    private lateinit var restaurantViewModel: RestaurantViewModel
    private lateinit var freeDeliveryButton: AppCompatButton
    private lateinit var fastDeliveryButton: AppCompatButton
    private lateinit var ratingButton: AppCompatButton
    private lateinit var sortByButton: AppCompatButton
    private lateinit var categoryName: String
    private lateinit var fullShimmerLayout: ShimmerFrameLayout
    private lateinit var realContentLayout: LinearLayout
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var Backbutton: ImageView
    private lateinit var categoryRecyclerView: RecyclerView
    private lateinit var categoryAdapter: AdapterRestaurant

    private lateinit var searchBar: EditText

    /**
     * An empty query returns the whole list; otherwise it keeps names containing the query in any
     * case, e.g. "sun" keeps "Sunrise Grill" and drops "Bay Diner".
     */
    private fun filterList(query: String) {
        val filteredList = if (query.isEmpty()) {
            originalList
        } else {
            originalList.filter { restaurant ->
                restaurant.name.contains(query, ignoreCase = true)
            }
        }
        // Called from the TextWatcher on the main thread, where runOnUiThread runs the block at
        // once.
        runOnUiThread {
            updateAfterFilter(filteredList)
        }
    }
    private fun hideEmptyState() {
        emptyStateLayout.visibility = View.GONE
    }
    /**
     * Switched off together in onCreate before loading and on together once the first result is
     * shown.
     */
    private fun setButtonsEnabled(isEnabled: Boolean) {
        freeDeliveryButton.isEnabled = isEnabled
        fastDeliveryButton.isEnabled = isEnabled
        ratingButton.isEnabled = isEnabled
        sortByButton.isEnabled = isEnabled
        searchBar.isEnabled = isEnabled
    }
    private fun setupClickListeners() {
        ratingButton.setOnClickListener {
            // Clicks are ignored while the shimmer shows, a second guard besides the disabled
            // state.
            if (!fullShimmerLayout.isVisible) {
                // Inclusive bound, so a rating of exactly 4.0 is kept.
                val filteredList = originalList.filter { it.rating >= 4.0 }
                updateAfterFilter(filteredList)
            }
        }

        freeDeliveryButton.setOnClickListener {
            if (!fullShimmerLayout.isVisible) {
                // Only an exact 0.0 counts as free delivery; 0.01 is dropped.
                val freeDeliveryList = originalList.filter { it.delivery_price == 0.0 }
                updateAfterFilter(freeDeliveryList)
            }
        }

        fastDeliveryButton.setOnClickListener {
            if (!fullShimmerLayout.isVisible) {
                // Reorders instead of filtering, fastest first, so it can only reach the empty
                // state when originalList is empty.
                val sorted = originalList.sortedBy { it.avg_delivery_time }
                updateAfterFilter(sorted)
            }
        }

        sortByButton.setOnClickListener {
            if (!fullShimmerLayout.isVisible) {
                showSortBottomSheet()
            }
        }
    }
    private fun setupSearchListener() {
        searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text typed during loading is ignored and not replayed once data arrives.
                if (fullShimmerLayout.isVisible) return
                // Trimming makes a whitespace-only query act like an empty one and restore the
                // full list.
                filterList(s.toString().trim())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }
    private fun showEmptyState() {
        emptyStateLayout.visibility = View.VISIBLE
    }
    private fun showSortBottomSheet() {
        // No parent is passed because the BottomSheetDialog provides the container once
        // setContentView runs.
        val view = layoutInflater.inflate(R.layout.bottom_sheet_sort, null)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(view)

        val sortByName = view.findViewById<TextView>(R.id.sortByName)
        val sortByRating = view.findViewById<TextView>(R.id.sortByRating)
        val sortByFastDelivery = view.findViewById<TextView>(R.id.sortByFastDelivery)

        sortByName.setOnClickListener {
            val sortedList = originalList.sortedBy { it.name }
            updateAfterFilter(sortedList)
            dialog.dismiss()
        }

        sortByRating.setOnClickListener {
            // Descending, so the highest rating comes first; the other two options sort ascending.
            val sortedList = originalList.sortedByDescending { it.rating }
            updateAfterFilter(sortedList)
            dialog.dismiss()
        }

        sortByFastDelivery.setOnClickListener {
            val sortedList = originalList.sortedBy { it.avg_delivery_time }
            updateAfterFilter(sortedList)
            dialog.dismiss()
        }

        dialog.show()
    }
    /**
     * The adapter always gets the new list. The empty state shows only when filtering removed
     * every row from a non-empty source. When originalList itself is empty, neither branch runs,
     * so the visibility set by the observer stays.
     */
    private fun updateAfterFilter(filteredList: List<PopularRestaurant>) {
        categoryAdapter.updateRestaurants(filteredList)
        if (filteredList.isEmpty() && originalList.isNotEmpty()) {
            showEmptyState()
            categoryRecyclerView.visibility = View.GONE
        } else {
            if (originalList.isNotEmpty()) {
                hideEmptyState()
                categoryRecyclerView.visibility = View.VISIBLE
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.resturantcategory)

        // A missing extra becomes an empty string, which is still shown as the title and used for
        // the fetch.
        categoryName = intent.getStringExtra("CATEGORY_NAME") ?: ""
        val categoryImageUrl = intent.getStringExtra("CATEGORY_IMAGE") ?: ""

        val categoryNameTextView = findViewById<TextView>(R.id.categoryname)
        val categoryImageView = findViewById<ImageView>(R.id.categoryimg)

        Glide.with(this)
            .load(categoryImageUrl)
            .into(categoryImageView)

        categoryNameTextView.text = categoryName

        fullShimmerLayout = findViewById(R.id.fullShimmerLayout)
        realContentLayout = findViewById(R.id.realContentLayout)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        Backbutton = findViewById(R.id.backButton)
        Backbutton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        freeDeliveryButton = findViewById(R.id.freedelivery)
        fastDeliveryButton = findViewById(R.id.fastdelivery)
        ratingButton = findViewById(R.id.rating)
        sortByButton = findViewById(R.id.sortby)
        searchBar = findViewById(R.id.searchBarCategory)
        categoryRecyclerView = findViewById(R.id.categoryRestaurantsRecyclerView)
        categoryRecyclerView.layoutManager = LinearLayoutManager(this)
        // Without an item animator, replacing the list on each filter redraws rows with no change
        // animation.
        categoryRecyclerView.itemAnimator = null
        categoryAdapter = AdapterRestaurant(emptyList(), { restaurant ->
            val intent = Intent(this, ActivityRestaurantDetails::class.java)

            // Core identifiers
            intent.putExtra("RESTAURANT_ID", restaurant.id)
            intent.putExtra("restaurant_name", restaurant.name)

// Category as ArrayList<String>
            intent.putStringArrayListExtra("category", ArrayList(restaurant.category))

// Rating as Float
            intent.putExtra("rating", restaurant.rating.toFloat())

// Location info
            intent.putExtra("province", restaurant.province)
            intent.putExtra("town", restaurant.town)
            // Coordinates are sent as Double, whatever type the restaurant holds.
            intent.putExtra("latitude", restaurant.latitude.toDouble())
            intent.putExtra("longitude", restaurant.longitude.toDouble())

// Contact & delivery
            intent.putExtra("phone", restaurant.phone)
            // Delivery cost and time travel as strings, e.g. 2.5 becomes "2.5", so the receiver
            // must parse them.
            intent.putExtra("delivery_cost", restaurant.delivery_price.toString())
            intent.putExtra("delivery_time", restaurant.avg_delivery_time.toString())

// Images
            intent.putExtra("image_url", restaurant.imageUrl)
            intent.putExtra("icon_url", restaurant.icon_url)

// Working hours serialized to JSON
            intent.putExtra("working_hours", Gson().toJson(restaurant.working_hours))

// Store open status
            intent.putExtra("is_open", restaurant.is_open)

// Start activity
            startActivity(intent)
        }, true)

        categoryRecyclerView.adapter = categoryAdapter

        // Loading state: controls off, content hidden, shimmer running until the observer's
        // delayed block.
        setButtonsEnabled(false)
        realContentLayout.visibility = View.GONE
        fullShimmerLayout.visibility = View.VISIBLE
        fullShimmerLayout.startShimmer()
        val factory = RestaurantViewModelFactory()
        restaurantViewModel = ViewModelProvider(this, factory)[RestaurantViewModel::class.java]
        restaurantViewModel.fetchRestaurantsByCategory(categoryName)
        // originalList updates at once, but the screen updates after the delay; a filter tapped in
        // that gap uses the new data.
        restaurantViewModel.restaurants.observe(this) { restaurants ->
            originalList = restaurants

            // Each emission posts its own delayed block, so two quick emissions both run, in
            // order.
            Handler(Looper.getMainLooper()).postDelayed({
                categoryAdapter.updateRestaurants(restaurants)
                fullShimmerLayout.stopShimmer()
                fullShimmerLayout.visibility = View.GONE
                realContentLayout.visibility = View.VISIBLE
                if (restaurants.isEmpty()) {
                    showEmptyState()
                    categoryRecyclerView.visibility = View.GONE
                } else {
                    hideEmptyState()
                    categoryRecyclerView.visibility = View.VISIBLE
                }
                // Controls are enabled even for an empty result; filters then leave the empty
                // state as it is.
                setButtonsEnabled(true)
            }, 400)
        }
        // Listeners are attached after the loading state is set, and their shimmer checks depend
        // on it.
        setupClickListeners()
        setupSearchListener()
    }
}
