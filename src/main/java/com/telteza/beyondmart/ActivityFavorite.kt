/*
 * Shows the user's favorite restaurants and favorite meals in two grids, with a tab bar to switch
 * between them. onCreate binds the views, attaches the tab listener and both adapters, observes
 * RestaurantViewModel.restaurants, and then asks the ViewModel to fetch. Each emission keeps the
 * restaurants whose IDs are stored under "restaurant_ids" in the "favorites" preferences and
 * refreshes the restaurant grid. It then loads meals for all emitted restaurants on an IO
 * coroutine, keeps those listed under "meal_ids", and swaps them in on the main thread. Both
 * adapters read the activity's own mutable lists, so updates clear and refill those lists in place
 * and then call notifyDataSetChanged.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityFavorite : AppCompatActivity() {

    // Views
    private lateinit var backButton: ImageButton
    private lateinit var favoriteRecyclerView: RecyclerView  // For restaurants
    private lateinit var favoriteMealsMainRecyclerView: RecyclerView  // For meals
    private lateinit var restaurantsLayout: View
    private lateinit var mealsLayout: View
    private lateinit var emptyStateLayout: View
    private lateinit var restaurantsCount: TextView
    private lateinit var mealsCount: TextView
    private lateinit var tabLayout: TabLayout
    private lateinit var exploreButton: MaterialButton
    private lateinit var fabAddFavorite: FloatingActionButton
    private lateinit var loadingAnimation: LottieAnimationView

    // Data
    private lateinit var sharedPrefs: SharedPreferences
    private lateinit var restaurantViewModel: RestaurantViewModel
    /**
     * Backing list of favoriteRestaurantsAdapter; updateUI replaces its contents in place, so the
     * adapter keeps seeing the same list object.
     */
    private val favoriteRestaurants = mutableListOf<PopularRestaurant>()
    /**
     * Favorite meals keyed by each meal's restaurant_id; rebuilt from scratch on every meal fetch.
     */
    private val mealsByRestaurant = mutableMapOf<String, List<MealWithRestaurant>>()
    /**
     * Backing list of favoriteMealsAdapter; replaced in place on the main thread after each meal
     * fetch.
     */
    private val allFavoriteMeals = mutableListOf<MealWithRestaurant>()

    // Adapters
    private lateinit var favoriteRestaurantsAdapter: FavoriteRestaurantsAdapter
    private lateinit var favoriteMealsAdapter: FavoriteMealsAdapter

    /**
     * Inner class, so each card click can call the activity's navigateToRestaurantDetails; it
     * renders whatever the passed list holds when notified.
     */
    inner class FavoriteRestaurantsAdapter(
        private val restaurants: List<PopularRestaurant>
    ) : RecyclerView.Adapter<FavoriteRestaurantsAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById(R.id.resturantname)
            val category: TextView = itemView.findViewById(R.id.category)
            val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
            val ratingNumber: TextView = itemView.findViewById(R.id.ratingNumber)
            val image: ImageView = itemView.findViewById(R.id.mealImage)
            val card: CardView = itemView.findViewById(R.id.cardView)

            fun bind(restaurant: PopularRestaurant) {
                name.text = restaurant.name
                // Categories are shown comma-joined, so ["Pizza", "Burgers"] becomes "Pizza,
                // Burgers".
                category.text = restaurant.category.joinToString(", ")
                ratingBar.rating = restaurant.rating.toFloat()
                ratingNumber.text = restaurant.rating.toString()

                // Load image
                Glide.with(itemView.context)
                    .load(restaurant.imageUrl)
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.error_image)
                    .into(image)

                // Reassigned on every bind, so a recycled card always opens the restaurant it
                // currently shows.
                card.setOnClickListener {
                    navigateToRestaurantDetails(restaurant)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_resturant2, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(restaurants[position])
        }

        override fun getItemCount() = restaurants.size
    }

    /**
     * Renders meal cards and hands click handling to the onMealClick lambda supplied by
     * setupAdapters.
     */
    inner class FavoriteMealsAdapter(
        private val meals: List<MealWithRestaurant>,
        private val onMealClick: (MealWithRestaurant) -> Unit
    ) : RecyclerView.Adapter<FavoriteMealsAdapter.MealViewHolder>() {

        inner class MealViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val mealImage: com.google.android.material.imageview.ShapeableImageView =
                itemView.findViewById(R.id.mealImage)
            private val mealName: TextView = itemView.findViewById(R.id.mealName)
            private val mealPrice: TextView = itemView.findViewById(R.id.mealnewPrice)
            private val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
            private val ratingNumber: TextView = itemView.findViewById(R.id.ratingNumber)
            private val mealDescription: TextView = itemView.findViewById(R.id.mealDescription)
            private val discountBadge: TextView = itemView.findViewById(R.id.discountBadge)
            private val cardView: com.google.android.material.card.MaterialCardView =
                itemView.findViewById(R.id.cardView)

            /**
             * Hides the discount badge on every bind, whatever the meal holds.
             */
            fun bind(meal: MealWithRestaurant) {
                // Load image
                Glide.with(itemView.context)
                    .load(meal.imageUrl)
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.error_image)
                    .into(mealImage)

                // Set discount badge
                discountBadge.visibility = View.GONE

                // Set meal details
                mealDescription.text = meal.details
                mealName.text = meal.name
                // The raw Double gets an "SYP" suffix with no number formatting, so 2500 shows as
                // "2500.0 SYP".
                mealPrice.text = "${meal.new_price} SYP"
                ratingBar.rating = meal.rating.toFloat()
                ratingNumber.text = meal.rating.toString()

                // Click listener
                cardView.setOnClickListener {
                    // Reassigned on each bind so a recycled card reports the meal it now shows.
                    onMealClick(meal)
                }
            }
        }

        override fun onBindViewHolder(holder: MealViewHolder, position: Int) {
            holder.bind(meals[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_meal_resturant_offer, parent, false)
            return MealViewHolder(view)
        }

        override fun getItemCount() = meals.size
    }
    private fun initViews() {
        favoriteRecyclerView = findViewById(R.id.favoriteRecyclerView)  // Restaurants grid
        favoriteMealsMainRecyclerView = findViewById(R.id.favoriteMealsMainRecyclerView)  // Meals grid
        restaurantsLayout = findViewById(R.id.restaurantsLayout)
        mealsLayout = findViewById(R.id.mealsLayout)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        restaurantsCount = findViewById(R.id.restaurantsCount)
        mealsCount = findViewById(R.id.mealsCount)
        tabLayout = findViewById(R.id.tabLayout)
        exploreButton = findViewById(R.id.exploreButton)
        fabAddFavorite = findViewById(R.id.fabAddFavorite)
    }
    /**
     * The network work runs on Dispatchers.IO, and views and the shared collections are touched
     * only inside withContext(Dispatchers.Main). Every path ends by resetting mealsCount and
     * notifying the meal adapter.
     */
    private fun fetchFavoriteMealsAcrossAllRestaurants(allRestaurants: List<PopularRestaurant>) {
        CoroutineScope(Dispatchers.IO).launch {
            val prefs = getSharedPreferences("favorites", MODE_PRIVATE)
            // Meal IDs are kept as strings, and a missing key yields an empty set.
            val favoriteMealIds = prefs.getStringSet("meal_ids", emptySet()) ?: emptySet()

            // Collected into fresh collections and swapped in on the main thread, so repeated
            // observer emissions don't duplicate meals.
            val fetchedMealsByRestaurant = mutableMapOf<String, List<MealWithRestaurant>>()
            val fetchedFavoriteMeals = mutableListOf<MealWithRestaurant>()

            // With no saved meal IDs there is nothing to request, so the UI is cleared and the
            // coroutine ends before any network call.
            if (favoriteMealIds.isEmpty()) {
                // ✅ لا توجد وجبات → تحديث UI فقط
                withContext(Dispatchers.Main) {
                    allFavoriteMeals.clear()
                    mealsByRestaurant.clear()
                    mealsCount.text = "0"
                    favoriteMealsAdapter.notifyDataSetChanged()
                }
                return@launch
            }

            try {
                // One batched request covers every emitted restaurant, not only favorites. A null
                // result is treated like no meals.
                val allMealsAcrossRestaurants =
                    SupabaseClientMeals.fetchMealsByRestaurantIds(allRestaurants.map { it.id }) ?: emptyList()

                // Keeps only meals whose id appears in the saved favorite set.
                val filteredMeals =
                    allMealsAcrossRestaurants.filter { favoriteMealIds.contains(it.id) }

                // Group meals by restaurant
                val groupedByRestaurant = filteredMeals.groupBy { it.restaurant_id }
                groupedByRestaurant.forEach { (restaurantId, meals) ->
                    fetchedMealsByRestaurant[restaurantId] = meals
                    fetchedFavoriteMeals.addAll(meals)
                }
            } catch (e: Exception) {
                // On a failure the fresh collections stay empty, so the main-thread swap below
                // clears the grid and shows a count of "0".
                e.printStackTrace()
            }

            // Per-restaurant lookup; the list is empty, so nothing is fetched here
            for (restaurant in emptyList<PopularRestaurant>()) {
                try {
                    val meals = SupabaseClientMeals.fetchMealsByRestaurant(restaurant.id).first
                    if (!meals.isNullOrEmpty()) {
                        val favoriteMeals = meals.filter { favoriteMealIds.contains(it.id) }
                        if (favoriteMeals.isNotEmpty()) {
                            fetchedMealsByRestaurant[restaurant.id] = favoriteMeals
                            fetchedFavoriteMeals.addAll(favoriteMeals)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // ✅ update UI on main thread
            withContext(Dispatchers.Main) {
                mealsByRestaurant.clear()
                mealsByRestaurant.putAll(fetchedMealsByRestaurant)
                allFavoriteMeals.clear()
                allFavoriteMeals.addAll(fetchedFavoriteMeals)
                mealsCount.text = allFavoriteMeals.size.toString()
                favoriteMealsAdapter.notifyDataSetChanged()
                // updateUI may already have shown the empty state, because it ran before these
                // meals arrived. This reveals the tabs again and shows the layout that matches the
                // selected tab (1 means meals).
                if (allFavoriteMeals.isNotEmpty() && emptyStateLayout.visibility == View.VISIBLE) {
                    emptyStateLayout.visibility = View.GONE
                    tabLayout.visibility = View.VISIBLE
                    if (tabLayout.selectedTabPosition == 1) showMealsView() else showRestaurantsView()
                }
            }
        }
    }
    /**
     * Passes every restaurant field as an extra. Coordinates become Double, delivery cost and time
     * become strings, categories become an ArrayList and working_hours becomes a Gson JSON string.
     */
    private fun navigateToRestaurantDetails(item: PopularRestaurant) {
        val intent = Intent(this, ActivityRestaurantDetails::class.java).apply {
            putExtra("RESTAURANT_ID", item.id)
            putExtra("restaurant_name", item.name)
            putExtra("category", ArrayList(item.category))
            putExtra("rating", item.rating.toFloat())
            putExtra("province", item.province)
            putExtra("town", item.town)
            putExtra("latitude", item.latitude.toDouble())
            putExtra("longitude", item.longitude.toDouble())
            putExtra("phone", item.phone)
            putExtra("delivery_cost", item.delivery_price.toString())
            putExtra("delivery_time", item.avg_delivery_time.toString())
            putExtra("image_url", item.imageUrl)
            putExtra("icon_url", item.icon_url)
            putExtra("working_hours", Gson().toJson(item.working_hours))
            putExtra("is_open", item.is_open)
        }
        startActivity(intent)
    }
    /**
     * Tab 0 shows restaurants and tab 1 shows meals. A null tab or any other position changes
     * nothing.
     */
    private fun setupTabLayout() {
        tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> showRestaurantsView()
                    1 -> showMealsView()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab)      {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        val initialTab = tabLayout.getTabAt(0)
        initialTab?.select()
    }

    private fun setupAdapters() {
        // Restaurants use a two-column grid and meals use a single column.
        favoriteRecyclerView.layoutManager = GridLayoutManager(this, 2)
        favoriteRestaurantsAdapter = FavoriteRestaurantsAdapter(favoriteRestaurants)
        favoriteRecyclerView.adapter = favoriteRestaurantsAdapter

        favoriteMealsMainRecyclerView.layoutManager = GridLayoutManager(this, 1)
        // Tapping a meal opens MealBottomSheet for it under the fragment tag "MealBottomSheet".
        favoriteMealsAdapter = FavoriteMealsAdapter(allFavoriteMeals) { meal ->
            // Handle meal click
            val mealSheet = MealBottomSheet.Companion.newInstance(meal)
            mealSheet.show(supportFragmentManager, "MealBottomSheet")
        }
        favoriteMealsMainRecyclerView.adapter = favoriteMealsAdapter
    }

    private fun setupClickListeners() {
        exploreButton.setOnClickListener {
            startActivity(Intent(this, ActivityHome::class.java))
            // Explore finishes this screen, while the FAB below opens home but leaves this
            // activity on the back stack.
            finish()
        }
        fabAddFavorite.setOnClickListener {
            startActivity(Intent(this, ActivityHome::class.java))
        }
    }

    /**
     * Runs on every emission of the restaurant list, and each one triggers a fresh meal request.
     */
    private fun observeRestaurants() {
        restaurantViewModel.restaurants.observe(this) { restaurants ->
            val prefs = getSharedPreferences("favorites", MODE_PRIVATE)
            val favoriteIds = prefs.getStringSet("restaurant_ids", emptySet()) ?: emptySet()
            // This local list shadows the field of the same name; updateUI copies it into the
            // field.
            val favoriteRestaurants = if (favoriteIds.isEmpty()) {
                emptyList()  // لو ما في مفضلة، ما تعرض شي
            } else {
                // Stored IDs are strings, like PopularRestaurant.id; the ViewModel's order is kept.
                restaurants.filter { favoriteIds.contains(it.id) }
            }
            // Runs before the meal fetch, so the empty-state check in updateUI sees the meals from
            // the previous fetch, which is none on the first emission.
            updateUI(favoriteRestaurants)
            fetchFavoriteMealsAcrossAllRestaurants(restaurants)
        }
    }

    private fun showRestaurantsView() {
        restaurantsLayout.visibility = View.VISIBLE
        mealsLayout.visibility = View.GONE
    }

    private fun showMealsView() {
        mealsLayout.visibility = View.VISIBLE
        restaurantsLayout.visibility = View.GONE
    }

    /**
     * Shows the empty state only when both restaurant and meal lists are empty. Otherwise it shows
     * the tabs and switches to the restaurants layout.
     */
    private fun updateUI(restaurants: List<PopularRestaurant>) {
        restaurantsCount.text = restaurants.size.toString()

        if (restaurants.isEmpty() && allFavoriteMeals.isEmpty()) {
            emptyStateLayout.visibility = View.VISIBLE
            restaurantsLayout.visibility = View.GONE
            mealsLayout.visibility = View.GONE
            tabLayout.visibility = View.GONE
        } else {
            emptyStateLayout.visibility = View.GONE
            tabLayout.visibility = View.VISIBLE
            showRestaurantsView()
        }

        // Update restaurants
        favoriteRestaurants.clear()
        favoriteRestaurants.addAll(restaurants)
        // A full rebind, because the list is replaced wholesale rather than edited item by item.
        favoriteRestaurantsAdapter.notifyDataSetChanged()
    }

    /**
     * When called from onCreate, the meal fetch can only write back on the main thread after
     * onCreate returns. At that point allFavoriteMeals is still empty, so this shows "0".
     */
    private fun loadMealsData() {
        mealsCount.text = allFavoriteMeals.size.toString()
        favoriteMealsAdapter.notifyDataSetChanged()
    }

    /**
     * Order matters: setContentView must run before any findViewById, and initViews and
     * setupAdapters must run before observeRestaurants. The observer uses the lateinit views and
     * adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val primaryColor = R.color.primarytheme
        SystemBarsColors.applyActivityBars(this, primaryColor, primaryColor, false, true)
        setContentView(R.layout.favorite_activity)
        ApiRequestMetrics.enterScreen("ActivityFavorite")
        sharedPrefs = getSharedPreferences("user_session", MODE_PRIVATE)

        backButton = findViewById(R.id.backButton)
        backButton.setOnClickListener {
            startActivity(Intent(this, ActivityHome::class.java))
            finish()
        }

        restaurantViewModel = ViewModelProvider(this)[RestaurantViewModel::class.java]
        loadingAnimation = findViewById(R.id.loaderAnimation)
        // The loader is hidden after 2000 ms whether or not any data has arrived.
        Handler(Looper.getMainLooper()).postDelayed({
            loadingAnimation.visibility = View.GONE
        }, 2000)
        initViews()
        setupTabLayout()
        setupAdapters()
        setupClickListeners()
        observeRestaurants()
        restaurantViewModel.fetchAllRestaurants()
        loadMealsData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * enterScreen is called in onCreate and again on every resume, which includes the first one
     * right after onCreate.
     */
    override fun onResume() {
        super.onResume()
        ApiRequestMetrics.enterScreen("ActivityFavorite")
    }

    override fun onStop() {
        // Called before super.onStop, once each time the screen stops.
        ApiRequestMetrics.logSummary("ActivityFavorite")
        super.onStop()
    }
}
