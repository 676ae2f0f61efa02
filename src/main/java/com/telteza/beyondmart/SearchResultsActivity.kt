/*
 * Runs a combined restaurant-and-meal search through SupabaseClientMeals.unifiedSearch and shows
 * the results in a RecyclerView. A shimmer placeholder stands in while a request is pending, and
 * an empty-state message appears when there is nothing to show. A query comes from the
 * "search_query" intent extra on launch, from the keyboard search action, or from typing after a
 * 500 ms pause. The filter and sort dialogs change currentFilter and currentSort and search again,
 * while the chips narrow the kept results locally. Each network search bumps activeSearchRequestId
 * and cancels the previous job, so only the newest request may update the views.
 */
package com.telteza.beyondmart

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchResultsActivity : AppCompatActivity() {

    private lateinit var searchBar: EditText
    private lateinit var filterButton: MaterialButton
    private lateinit var sortButton: MaterialButton
    private lateinit var searchResultsRecycler: RecyclerView
    private lateinit var adapter: UnifiedSearchAdapter
    private lateinit var quickFilterChips: ChipGroup
    private lateinit var emptyStateView: View
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var realContentLayout: LinearLayout

    /**
     * Holds the category label picked in the filter dialog, with null meaning all categories;
     * currentSort holds a sort key from the sort dialog or null, and both are passed to every
     * later search.
     */
    private var currentFilter: String? = null
    private var currentSort: String? = null
    /**
     * A response is applied only while its query still equals this value.
     */
    private var currentQuery: String = ""

    /**
     * Holds the coroutine of the latest search; it is cancelled before each new search and in
     * onDestroy.
     */
    private var searchJob: Job? = null
    /**
     * Counts started searches, so the highest value marks the newest request.
     */
    private var activeSearchRequestId: Long = 0
    /**
     * Holds the unfiltered results of the last successful search; filterResultsByType reads it,
     * and it is cleared when the query becomes empty.
     */
    private var allSearchResults: List<SupabaseClientMeals.SearchResult> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemBarsColors.applyActivityBars(
            this,
            R.color.main,
            R.color.primarytheme,
            false,
            false,
        )

        setContentView(R.layout.activity_search_results)

        shimmerLayout = findViewById(R.id.shimmerLayout)
        realContentLayout = findViewById(R.id.realContentLayout)

        searchBar = findViewById(R.id.searchBarNew)
        filterButton = findViewById(R.id.filterButton)
        sortButton = findViewById(R.id.sortButton)
        searchResultsRecycler = findViewById(R.id.searchResultsRecycler)
        quickFilterChips = findViewById(R.id.quickFilterChips)
        emptyStateView = findViewById(R.id.emptyState)
        emptyStateView.visibility = View.GONE

        // Starts in the loading state, which ends when a search finishes or the empty-query branch
        // below reveals the content.
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()
        realContentLayout.visibility = View.GONE

        // This preferences file is handed to the adapter, which decides what it stores there.
        val sharedPrefs = getSharedPreferences("favorites", Context.MODE_PRIVATE)

        adapter = UnifiedSearchAdapter(
            emptyList(),
            { restaurant ->
                Toast.makeText(this, "تم اختيار المطعم: ${restaurant.name}", Toast.LENGTH_SHORT)
                    .show()
            },
            { meal ->
                Toast.makeText(this, "تم اختيار الوجبة: ${meal.name}", Toast.LENGTH_SHORT).show()
            },
            sharedPrefs
        )

        searchResultsRecycler.adapter = adapter

        val layoutManager = GridLayoutManager(this, 2)

        // Every position spans both columns of the two-column grid, so each result fills a whole
        // row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 2
            }
        }

        searchResultsRecycler.layoutManager = layoutManager

        findViewById<ImageView>(R.id.home).setOnClickListener { onBackPressedDispatcher.onBackPressed(); finish() }

        // A missing extra becomes "", which takes the else branch and shows the prompt instead of
        // searching.
        val query = intent.getStringExtra("search_query") ?: ""
        currentQuery = query

        if (query.isNotEmpty()) {
            searchBar.setText(currentQuery)
            performUnifiedSearch(currentQuery)
        } else {
            hideShimmerAndShowContent()
            showEmptyState("اكتب ما تريد البحث عنه")
        }

        // The watcher is attached after setText above, so the initial text does not also trigger a
        // delayed duplicate search.
        setupSearchBar()
        setupQuickFilters()

        filterButton.setOnClickListener { showFilterDialog() }
        sortButton.setOnClickListener { showSortDialog() }
    }

    private fun setupSearchBar() {
        // The keyboard search action runs at once with no minimum length; an empty query goes to
        // the blank branch of performUnifiedSearch.
        searchBar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentQuery = searchBar.text.toString().trim()
                performUnifiedSearch(currentQuery)
                true
            } else false
        }

        // Two or more characters start a search; exactly one character does nothing, so the
        // previous results stay; an empty box cancels the running job and clears the list.
        val searchRunnable = Runnable {
            val query = searchBar.text.toString().trim()
            if (query.length >= 2) {
                currentQuery = query
                performUnifiedSearch(query)
            } else if (query.isEmpty()) {
                searchJob?.cancel()
                allSearchResults = emptyList()
                adapter.updateResults(emptyList())
                showEmptyState("اكتب ما تريد البحث عنه")
            }
        }

        searchBar.addTextChangedListener(object : TextWatcher {
            // Removing and then reposting the runnable on each edit means only the last edit
            // within 500 ms fires. Example: typing "b", "bu" and "bur" 200 ms apart gives one run,
            // 500 ms after "bur".
            private val searchHandler = android.os.Handler(android.os.Looper.getMainLooper())

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchHandler.removeCallbacks(searchRunnable)
                searchHandler.postDelayed(searchRunnable, 500)
            }
        })
    }

    /**
     * Example: "pi" gets id 1 and then "piz" gets id 2; when the response for id 1 arrives, 1 !=
     * 2, so it is dropped.
     */
    private fun isActiveSearchRequest(requestId: Long, query: String): Boolean {
        return !isFinishing &&
                !isDestroyed &&
                requestId == activeSearchRequestId &&
                query == currentQuery
    }

    private fun performUnifiedSearch(query: String) {
        // A blank query makes no request and also ends any shimmer still shown from startup.
        if (query.isBlank()) {
            allSearchResults = emptyList()
            adapter.updateResults(emptyList())
            showEmptyState("اكتب ما تريد البحث عنه")
            hideShimmerAndShowContent()
            return
        }

        showLoading(true)

        // The id is captured in the coroutine so that the checks made after the suspending call
        // compare against it.
        activeSearchRequestId += 1
        val requestId = activeSearchRequestId

        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            try {
                val results = SupabaseClientMeals.unifiedSearch(query, currentFilter, currentSort)

                // The user may have typed again or left the screen while the request was
                // suspended.
                if (!isActiveSearchRequest(requestId, query)) return@launch

                showLoading(false)

                if (results.isEmpty()) {
                    showEmptyState("لم يتم العثور على نتائج لـ \"$query\"")
                } else {
                    hideEmptyState()
                    allSearchResults = results
                    adapter.updateResults(results)

                    // These counts feed only the summary toast.
                    val restaurantCount =
                        results.count { it is SupabaseClientMeals.SearchResult.RestaurantResult }
                    val mealCount =
                        results.count { it is SupabaseClientMeals.SearchResult.MealResult }

                    Toast.makeText(
                        this@SearchResultsActivity,
                        "تم العثور على $restaurantCount مطعم و $mealCount وجبة",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps a cancellation, caused by a newer search or by onDestroy, from
                // being shown as a search error.
                throw e
            } catch (e: Exception) {
                // The same check drops stale failures, so an old error cannot overwrite newer
                // results.
                if (!isActiveSearchRequest(requestId, query)) return@launch

                showLoading(false)
                showEmptyState("حدث خطأ أثناء البحث: ${e.message}")
                Toast.makeText(
                    this@SearchResultsActivity,
                    "خطأ في البحث: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun setupQuickFilters() {
        // Chips are matched by their displayed text; an unchecked group or any other label reruns
        // the network search for currentQuery, which restores the full list.
        quickFilterChips.setOnCheckedStateChangeListener { group, checkedIds ->
            val selectedChip = checkedIds.firstOrNull()?.let { group.findViewById<Chip>(it) }
            when (selectedChip?.text.toString()) {
                "المطاعم" -> filterResultsByType("restaurant")
                "الوجبات" -> filterResultsByType("meal")
                else -> performUnifiedSearch(currentQuery)
            }
        }
    }

    /**
     * This filters the results of the last search and makes no new request.
     */
    private fun filterResultsByType(type: String) {
        // The filter always starts from the full list. Example: with 3 restaurants and 5 meals,
        // choosing meals shows 5, and switching to restaurants then shows 3.
        val allResults = allSearchResults
        val filteredResults = when (type) {
            "restaurant" -> allResults.filterIsInstance<SupabaseClientMeals.SearchResult.RestaurantResult>()
            "meal" -> allResults.filterIsInstance<SupabaseClientMeals.SearchResult.MealResult>()
            else -> allResults
        }

        adapter.updateResults(filteredResults)

        if (filteredResults.isEmpty()) {
            showEmptyState("لا توجد ${if (type == "restaurant") "مطاعم" else "وجبات"} مطابقة")
        } else {
            hideEmptyState()
        }
    }

    // Dialogs
    private fun showFilterDialog() {
        // Index 0 clears currentFilter; any other choice sends its label text itself as the
        // filter.
        val items = arrayOf(
            "كل التصنيفات",
            "وجبات سريعة",
            "مطاعم عربية",
            "حلويات",
            "مشروبات"
        )

        AlertDialog.Builder(this)
            .setTitle("اختر التصنيف")
            .setSingleChoiceItems(items, -1) { dialog, which ->
                currentFilter = if (which == 0) null else items[which]
                dialog.dismiss()
                performUnifiedSearch(currentQuery)
            }
            .show()
    }

    private fun showSortDialog() {
        val items = arrayOf(
            "السعر: من الأقل للأكثر",
            "السعر: من الأكثر للأقل",
            "التقييم: الأعلى أولاً"
        )

        AlertDialog.Builder(this)
            .setTitle("ترتيب حسب")
            .setSingleChoiceItems(items, -1) { dialog, which ->
                currentSort = when (which) {
                    0 -> "price_asc"
                    1 -> "price_desc"
                    2 -> "rating_desc"
                    else -> null
                }
                dialog.dismiss()
                performUnifiedSearch(currentQuery)
            }
            .show()
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            realContentLayout.visibility = View.GONE
        } else {
            hideShimmerAndShowContent()
        }
    }

    /**
     * The empty state and the recycler are toggled as a pair, and hideEmptyState reverses both; if
     * the message view is missing, only the text update is skipped.
     */
    private fun showEmptyState(message: String) {
        emptyStateView.visibility = View.VISIBLE
        searchResultsRecycler.visibility = View.GONE
        emptyStateView.findViewById<TextView>(R.id.emptyMessage)?.text = message
    }

    private fun hideEmptyState() {
        emptyStateView.visibility = View.GONE
        searchResultsRecycler.visibility = View.VISIBLE
    }

    private fun hideShimmerAndShowContent() {
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
        realContentLayout.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Cancelling here stops a pending search from running its result code after the activity
        // is gone.
        searchJob?.cancel()
        super.onDestroy()
    }
}
