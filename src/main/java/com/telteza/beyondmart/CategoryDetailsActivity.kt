/*
 * Shows one market category: its image and title, its items split into subcategory sections, a row
 * of filter buttons for those sections, and a collapsible horizontal strip of other categories to
 * switch to. onCreate reads the category name and image from the intent and the location and
 * coverage radius from shared preferences, then starts lifecycleScope coroutines that query
 * MarketCatalogRepository for the category's items and for the full category list.
 * displayMealsBySubcategory builds a header and a RecyclerView for each subcategory and registers
 * them in subcategoryViews, and the filter buttons built by setupSubcategoryButtons show or hide
 * sections through that map. A shimmer placeholder covers the content until
 * hideShimmerAndShowContent reveals it after a fixed delay. Picking another category in the strip
 * clears every generated view and repeats the item query for the new category.
 */
package com.telteza.beyondmart

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.launch

class CategoryDetailsActivity : AppCompatActivity() {

    /**
     * Name of the category on screen: first taken from the intent, then replaced by
     * updateCategoryContent, and passed to the strip adapter so it can mark the selected entry.
     */
    private lateinit var currentCategory: String

    private lateinit var categoryImage: ImageView
    private lateinit var categoryTitle: TextView
    private lateinit var subcategoryContainer: LinearLayout
    private lateinit var subcategoryButtonsContainer: LinearLayout
    private lateinit var categoriesRecyclerView: RecyclerView
    private lateinit var categoriesDetailsAdapter: CategoryDetailsAdapter
    /**
     * Every filter button currently in the row, with the all-sections button first; each button's
     * click handler walks this list to reset styling, so it has to be cleared whenever the row is
     * rebuilt.
     */
    private val buttons = mutableListOf<TextView>()
    /**
     * Header views are keyed by the raw subcategory name and their lists by that name plus
     * "-recycler", e.g. "Drinks" and "Drinks-recycler"; the suffix is how the show and hide
     * methods tell the two kinds of view apart.
     */
    private val subcategoryViews = mutableMapOf<String, View>()
    private lateinit var cartButton: ImageView
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Stay 0.0 until onCreate reads the stored coordinates; every repository query sends these
     * values.
     */
    private var currentLatitude = 0.0
    private var currentLongitude = 0.0
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var realContentLayout: LinearLayout
    /**
     * Coverage radius in meters; onCreate replaces the 10000 default with the value from
     * DataNormalization.safeRadiusMeters.
     */
    private var currentRadius: Int = 10000

    /**
     * Lays a full-size overlay over the content root and fades its alpha to 0 over 800 ms;
     * removing it in the end action keeps repeated category switches from piling overlays onto the
     * root.
     */
    private fun applyContentRefreshAnimation() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        val overlay = View(this).apply {
            setBackgroundResource(AppResources.drawable.ripple_effect)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        rootView.addView(overlay)
        overlay.animate()
            .alpha(0f)
            .setDuration(800)
            .withEndAction {
                rootView.removeView(overlay)
            }
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarsColors.applyActivityBars(
            this,
            AppResources.color.bm_primary,
            AppResources.color.primarytheme,
            true,
            false
        )
        setContentView(AppResources.layout.activity_category_details)

        // تهيئة SHIMMER
        shimmerLayout = findViewById(AppResources.id.shimmerLayout)
        realContentLayout = findViewById(AppResources.id.realContentLayout)
        // The real content stays hidden behind the running shimmer until a
        // hideShimmerAndShowContent call, first made from loadAllCategories, reveals it.
        realContentLayout.visibility = View.GONE
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()

        // استقبال البيانات من Intent
        val currentCategoryName = intent.getStringExtra("CATEGORY_NAME") ?: ""
        // Missing extras become empty strings, so the title, image load and query still get a
        // non-null value.
        currentCategory = currentCategoryName
        val categoryImageUrl = intent.getStringExtra("CATEGORY_IMAGE") ?: ""

        // جلب الموقع والمسافة من SharedPreferences
        sharedPreferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE)
        // Coordinates are stored as floats and widened to Double; a missing key gives 0.0.
        currentLatitude = sharedPreferences.getFloat("latitude", 0f).toDouble()
        currentLongitude = sharedPreferences.getFloat("longitude", 0f).toDouble()
        // The radius is stored as float meters with a 10000 default and turned into an Int through
        // safeRadiusMeters.
        currentRadius = DataNormalization.safeRadiusMeters(sharedPreferences.getFloat("coverage_radius", 10000f).toDouble())

        // تهيئة العناصر
        findViewById<ImageView>(AppResources.id.home).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        categoryImage = findViewById(AppResources.id.categoryImageView)
        categoryTitle = findViewById(AppResources.id.categoryTitle)
        cartButton = findViewById(AppResources.id.cartButton)

        subcategoryContainer = findViewById(AppResources.id.subcategoryContainer)
        subcategoryButtonsContainer = findViewById(AppResources.id.subcategoryButtonsContainer)
        categoriesRecyclerView = findViewById(AppResources.id.othercategories)

        // ضبط التصميم

        Glide.with(this).load(categoryImageUrl).into(categoryImage)
        categoryTitle.text = currentCategoryName



        // إعداد زر السلة
        val restaurantId = intent.getStringExtra("RESTAURANT_ID") ?: ""
        // The cart sheet opens only when CartRepository holds items; otherwise a short toast
        // appears instead, and the restaurant id from the intent goes to the sheet.
        cartButton.setOnClickListener {
            if (CartRepository.getCartItems().isNotEmpty()) {
                val cartBottomSheet = CartBottomSheet.newInstance(restaurantId)
                cartBottomSheet.show(supportFragmentManager, "CartBottomSheet")
            } else {
                Toast.makeText(this, "السلة فارغة", Toast.LENGTH_SHORT).show()
            }
        }

        // جلب الوجبات
        lifecycleScope.launch {
            // First item load for the intent's category, cancelled with the activity's lifecycle;
            // this branch never hides the shimmer itself, because loadAllCategories does the
            // reveal.
            val currentItems = MarketCatalogRepository.getDisplayItemsForCategory(
                latitude = currentLatitude,
                longitude = currentLongitude,
                radius = currentRadius,
                categoryName = currentCategoryName
            )

            // A null result and an empty list take the same path: wipe the sections, add the
            // empty-state text and show a toast.
            if (!currentItems.isNullOrEmpty()) {
                displayMealsBySubcategory(currentItems)
            } else {
                clearAllMealsContent()
                showEmptyStateMessage()
                Toast.makeText(this@CategoryDetailsActivity, "لا توجد عناصر في هذه الفئة.", Toast.LENGTH_SHORT).show()
            }
        }

        // إعداد RecyclerView للفئات
        categoriesRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter starts with no categories and is filled by loadAllCategories; tapping one
        // plays the overlay fade and then reloads all content for that category.
        categoriesDetailsAdapter = CategoryDetailsAdapter(emptyList()) { selectedCategory ->
            applyContentRefreshAnimation()
            updateCategoryContent(selectedCategory)
        }
        categoriesRecyclerView.adapter = categoriesDetailsAdapter

        val textdetals = findViewById<TextView>(AppResources.id.textdetals)
        val othercategoriesImage = findViewById<ImageView>(AppResources.id.othercategoriesImage)

        // إعداد الضغط على الصورة
        othercategoriesImage.setOnClickListener {
            // Target rotation is 0 when the strip is about to be hidden and 180 when it is about
            // to be shown, so the arrow flips on each tap.
            val rotation = if (categoriesRecyclerView.visibility == View.VISIBLE) 0f else 180f

            // أنيميشن تدوير الصورة
            othercategoriesImage.animate()
                .rotation(rotation)
                .setDuration(300)
                .start()

            // أنيميشن scale للصورة
            othercategoriesImage.animate()
                .scaleX(1.1f).scaleY(1.1f).setDuration(150)
                .withEndAction {
                    othercategoriesImage.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150)
                }.start()

            // أنيميشن عرض/إخفاء RecyclerView
            if (categoriesRecyclerView.visibility == View.VISIBLE) {
                // Hiding fades the strip first and only sets it GONE and shows textdetals in the
                // end action, so the fade is visible before the space collapses.
                categoriesRecyclerView.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction {
                        categoriesRecyclerView.visibility = View.GONE
                        textdetals.visibility = View.VISIBLE
                    }
                    .start()
            } else {
                // Alpha is set to 0 before the strip becomes visible so the 200 ms fade-in starts
                // from transparent.
                categoriesRecyclerView.alpha = 0f
                categoriesRecyclerView.visibility = View.VISIBLE
                textdetals.visibility = View.GONE
                categoriesRecyclerView.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start()
            }
        }

        // Called after the adapter is assigned, since its coroutine writes into
        // categoriesDetailsAdapter.
        loadAllCategories()
    }

    /**
     * Fetches the catalog snapshot, fills the category strip and reveals the content; with a null
     * or empty category list nothing in the strip changes.
     */
    private fun loadAllCategories() {
        showLoading(true)

        lifecycleScope.launch {
            val categories = MarketCatalogRepository.getSnapshot(
                latitude = currentLatitude,
                longitude = currentLongitude,
                radius = currentRadius
            ).categories

            if (!categories.isNullOrEmpty()) {

                categoriesDetailsAdapter.updateCategories(categories)
                // Selection is set after updateCategories so it applies to the list just loaded.
                categoriesDetailsAdapter.setSelectedCategory(currentCategory)
                hideShimmerAndShowContent()
            }
        }
    }

    /**
     * Passing true shows the shimmer immediately and hides content; false defers to the delayed
     * reveal.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            realContentLayout.visibility = View.GONE
        } else {
            hideShimmerAndShowContent()
        }
    }

    private fun hideShimmerAndShowContent() {
        val delay = 500L // نصف ثانية
        // Posts the reveal on the main looper 500 ms later; each call posts its own runnable and
        // none is cancelled.
        Handler(Looper.getMainLooper()).postDelayed({
            shimmerLayout.stopShimmer()
            shimmerLayout.visibility = View.GONE
            realContentLayout.visibility = View.VISIBLE
        }, delay)
    }

    /**
     * Switches the screen to another category: clears sections, swaps image, title and
     * currentCategory, shows the shimmer and queries that category's items; an exception clears
     * the sections and shows an error toast, and the finally block reveals the content in every
     * case.
     */
    private fun updateCategoryContent(category: category) {
        clearAllMealsContent()

        Glide.with(this).load(category.imagecategory).into(categoryImage)
        categoryTitle.text = category.itemcategory
        currentCategory = category.itemcategory


        showLoading(true)

        lifecycleScope.launch {
            try {

                // جلب الوجبات
                val currentItems = MarketCatalogRepository.getDisplayItemsForCategory(
                    latitude = currentLatitude,
                    longitude = currentLongitude,
                    radius = currentRadius,
                    categoryName = category.itemcategory
                )




                if (!currentItems.isNullOrEmpty()) {
                    displayMealsBySubcategory(currentItems)
                    hideShimmerAndShowContent()
                } else {
                    clearAllMealsContent()
                    showEmptyStateMessage()
                    hideShimmerAndShowContent()
                }
            } catch (e: Exception) {
                clearAllMealsContent()
                Toast.makeText(this@CategoryDetailsActivity, "حدث خطأ في تحميل البيانات", Toast.LENGTH_SHORT).show()
            } finally {
                hideShimmerAndShowContent()
            }
        }
    }

    /**
     * Strips a bracketed list wrapper and its quotes, e.g. "['A','B']" becomes "A,B"; text not
     * both starting with "[" and ending with "]" is returned unchanged, and commas are kept.
     */
    private fun normalizeSubcategory(subcategory: String): String {
        return if (subcategory.startsWith("[") && subcategory.endsWith("]")) {
            val cleanedString = subcategory.substring(1, subcategory.length - 1)
            cleanedString.replace("\"", "").replace("'", "").trim()
        } else {
            subcategory
        }
    }

    /**
     * Clears both containers and both registries together so buttons and subcategoryViews never
     * point at views already removed from the layout.
     */
    private fun clearAllMealsContent() {
        subcategoryContainer.removeAllViews()
        subcategoryButtonsContainer.removeAllViews()
        buttons.clear()
        subcategoryViews.clear()
    }

    private fun displayMealsBySubcategory(items: List<MealWithRestaurant>) {
        // Starts from empty containers, so calling this twice never duplicates sections.
        clearAllMealsContent()

        val normalizedItems = items.map {
            // A null subcategory gets the uncategorized label before grouping, so every item lands
            // in some group.
            it.copy(subcategory = normalizeSubcategory(it.subcategory ?: "غير مصنف"))
        }

        // groupBy keeps the order in which each key first appears, so sections follow the order of
        // their first item.
        val groupedMeals: Map<String, List<MealWithRestaurant>> = normalizedItems.groupBy { meal ->
            meal.subcategory ?: "غير مصنف"
        }

        // Only an empty input list gives an empty map here.
        if (groupedMeals.isEmpty()) {
            showEmptyStateMessage()
            return
        }

        for ((subcategoryName, meals) in groupedMeals) {
            // The header shows only the first comma-separated part of the key, e.g. "A,B" is shown
            // as "A", while the map keys keep the full normalized name.
            val cleanSubcategoryName = cleanSubcategoryName(subcategoryName)

            val textView = TextView(this).apply {
                text = cleanSubcategoryName
                setTextSize(18f)
                setGravity(Gravity.CENTER)
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                setTextColor(resources.getColor(android.R.color.black))
                setPadding(40, 24, 40, 8)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(35, 36, 60, 0)
                setLayoutParams(layoutParams)
                textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                setShadowLayer(4f, 2f, 2f, 0x80000000.toInt())
            }
            subcategoryContainer.addView(textView)

            val recyclerView = RecyclerView(this).apply {
                // A span count of 1 makes the grid a single vertical column.
                layoutManager = GridLayoutManager(this@CategoryDetailsActivity, 1)
                val sharedPreferences = getSharedPreferences("MyAppPreferences", MODE_PRIVATE)
                // Each section gets its own adapter over only that group's meals; tapping an item
                // opens MealBottomSheet for it.
                val adapter = AdapterSpecial(meals, { selectedItem ->
                    val bottomSheet = MealBottomSheet.newInstance(selectedItem)
                    bottomSheet.show(supportFragmentManager, "MealBottomSheet")
                }, {meal->
                    Toast.makeText(this@CategoryDetailsActivity, "Meal ID: $meal", Toast.LENGTH_SHORT).show()
                },isOffersPage = true, isDetailsPage = false, sharedPrefs = sharedPreferences)
                this.adapter = adapter
            }
            subcategoryContainer.addView(recyclerView)

            subcategoryViews[subcategoryName] = textView
            subcategoryViews["$subcategoryName-recycler"] = recyclerView
        }

        // Labels are cleaned the same way as the headers, and distinct leaves one button when two
        // keys such as "A,B" and "A" both clean to "A".
        val subcategoryNames = groupedMeals.keys.map { cleanSubcategoryName(it) }.distinct()
        setupSubcategoryButtons(subcategoryNames)
    }

    /**
     * Maps a button label back to a subcategoryViews key: the first header key, in insertion
     * order, whose cleaned form or raw form equals the label; if none matches, the label itself is
     * returned.
     */
    private fun findOriginalSubcategoryName(displayName: String): String {
        return subcategoryViews.keys.find { original ->
            !original.contains("-recycler") && (cleanSubcategoryName(original) == displayName || original == displayName)
        } ?: displayName
    }

    /**
     * Rebuilds the filter row: one all-sections button, then one button per label, each restyling
     * the whole row on click before filtering.
     */
    fun setupSubcategoryButtons(subcategories: List<String>) {
        subcategoryButtonsContainer.removeAllViews()
        buttons.clear()

        // Two colors come from theme attributes, with 0 when unresolved; the first styles
        // unselected buttons and the second the selected one.
        val defaultTextColor = obtainStyledAttributes(intArrayOf(2130968895)).getColor(0, 0)
        val themeTextColor = obtainStyledAttributes(intArrayOf(2130968879)).getColor(0, 0)

        val scale = resources.displayMetrics.density
        // Converts dp to pixels rounded to nearest, e.g. 90 dp at density 2.0 gives 180.5,
        // truncated to 180.
        val minWidth = (90 * scale + 0.5f).toInt()
        val height = (55 * scale + 0.5f).toInt()

        // The all-sections button starts in the selected style, matching the initial state where
        // every section is visible.
        val allButton = TextView(this).apply {
            text = "الكل"
            textSize = 15f
            gravity = Gravity.CENTER
            setPadding(32, 16, 32, 16)
            setBackgroundResource(AppResources.drawable.bg_restaurant_dashboard_tonal)
            setTextColor(themeTextColor)
            setMinWidth(minWidth)
            setHeight(height)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(16, 0, 5, 0) }
            setOnClickListener {
                // Resetting every button first guarantees exactly one button keeps the selected
                // style.
                buttons.forEach {
                    it.setBackgroundResource(AppResources.drawable.bg_restaurant_dashboard_button)
                    it.setTextColor(defaultTextColor)
                }
                setBackgroundResource(AppResources.drawable.bg_restaurant_dashboard_tonal)
                setTextColor(themeTextColor)
                showAllSubcategories()
            }
        }
        subcategoryButtonsContainer.addView(allButton)
        buttons.add(allButton)

        subcategories.forEach { displayName ->
            val cleanedDisplayName = cleanSubcategoryName(displayName)
            val button = TextView(this).apply {
                text = cleanedDisplayName
                textSize = 14f
                gravity = Gravity.CENTER
                setPadding(32, 16, 32, 16)
                setBackgroundResource(AppResources.drawable.bg_restaurant_dashboard_button)
                setTextColor(defaultTextColor)
                setMinWidth(minWidth)
                setHeight(height)
                // Caps labels at 150 dp on a single line, so long names end with an ellipsis
                // instead of growing the row.
                maxWidth = (150 * scale + 0.5f).toInt()
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(16, 0, 5, 0) }
                setOnClickListener {
                    buttons.forEach {
                        it.setBackgroundResource(AppResources.drawable.bg_restaurant_dashboard_button)
                        it.setTextColor(defaultTextColor)
                    }
                    setBackgroundResource(AppResources.drawable.bg_restaurant_dashboard_tonal)
                    setTextColor(themeTextColor)
                    // Labels are cleaned, so the raw map key is recovered before filtering;
                    // passing the label directly would miss keys like "A,B".
                    showOnlySubcategory(findOriginalSubcategoryName(displayName))
                }
            }
            subcategoryButtonsContainer.addView(button)
            buttons.add(button)
        }
    }

    /**
     * Produces the display form of a subcategory: drops a bracket wrapper and quotes, keeps the
     * part before the first comma and removes remaining quotes, e.g. "[\"Fruit, Veg\"]" becomes
     * "Fruit"; an empty result becomes the uncategorized label.
     */
    private fun cleanSubcategoryName(subcategory: String): String {
        var cleaned = subcategory
        if (cleaned.startsWith("[") && cleaned.endsWith("]")) {
            cleaned = cleaned.substring(1, cleaned.length - 1)
            cleaned = cleaned.replace("\"", "").replace("'", "").trim()
        }
        if (cleaned.contains(",")) {
            cleaned = cleaned.split(",").first().trim()
        }
        cleaned = cleaned.replace("\\[", "").replace("\\]", "").replace("\"", "")
        return cleaned.ifEmpty { "غير مصنف" }
    }

    /**
     * Makes every registered header and list visible again.
     */
    private fun showAllSubcategories() {
        subcategoryViews.forEach { (name, view) -> view.visibility = View.VISIBLE }
    }

    /**
     * For each header key that does not match, hides the header and its "-recycler" list; the
     * matching header and list are set visible. Selecting "Drinks" leaves "Drinks" and
     * "Drinks-recycler" shown and "Snacks" and "Snacks-recycler" gone.
     */
    private fun showOnlySubcategory(selectedSubcategory: String) {
        subcategoryViews.forEach { (name, view) ->
            val isSelected = name == selectedSubcategory || name == "$selectedSubcategory-recycler"
            if (!isSelected) {
                if (!name.contains("-recycler")) {
                    view.visibility = View.GONE
                    subcategoryViews["$name-recycler"]?.visibility = View.GONE
                }
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Appends the message to subcategoryContainer; both callers clear the container first, so it
     * appears alone.
     */
    private fun showEmptyStateMessage() {
        val textView = TextView(this).apply {
            text = "لا توجد عناصر في هذا التصنيف"
            setTextSize(18f)
            setGravity(Gravity.CENTER)
            setTextColor(resources.getColor(android.R.color.darker_gray))
            setPadding(0, 100, 0, 0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        subcategoryContainer.addView(textView)
    }

    /**
     * Same rounding as the button sizes, e.g. 12 dp at density 3.0 gives 36.5, truncated to 36.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
