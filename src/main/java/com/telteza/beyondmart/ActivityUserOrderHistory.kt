/*
 * Shows the signed-in user's order history. It reads the user id from the "user_session"
 * preferences, loads that user's orders from SupabaseClientOrders on the IO dispatcher, and
 * renders them through AdapterOrderUser1. The full list lives in orders. Search text and the
 * status chip only change which subset filterOrders passes to the adapter, while the summary
 * counters are computed from the full list. Loads start from onCreate, pull-to-refresh and a
 * 30-second timer, and all of them go through fetchUserOrders, whose busy flag and cooldown block
 * overlapping or too-frequent requests.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("unused")
class ActivityUserOrderHistory : AppCompatActivity() {


    private lateinit var sharedPrefs: SharedPreferences
    /**
     * Falls back to 0 when no id is stored and only feeds the bottom navigation, whereas userId
     * below falls back to -1 and is the value that gates loading.
     */
    private var currentUserId: Int = 0
    // User
    private var userId = -1
    // UI Components
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: View
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var searchEditText: TextInputEditText
    private lateinit var chipGroup: ChipGroup
    private lateinit var totalOrdersText: MaterialTextView
    private lateinit var activeOrdersText: MaterialTextView
    private lateinit var totalSpentText: MaterialTextView
    private lateinit var exploreButton: MaterialButton
    // Data
    private val orders = mutableListOf<OrderWithItems>()
    /**
     * Besides selecting the subset, a value of "active" is the only one that makes the
     * auto-refresh timer fetch.
     */
    private var currentFilter = "all" // all, active, completed, cancelled, recent
    private var isRefreshingOrders = false
    /**
     * Set on every fetch that gets past the guards, manual or not, so a manual load also starts
     * the cooldown window for later refreshes.
     */
    private var lastRefreshStartedAtMs: Long = 0L
    private var searchQuery = ""
    private lateinit var adapter: AdapterOrderUser1
    private val numberFormat = NumberFormat.getNumberInstance(Locale.US)
    private var autoRefreshJob: Job? = null

    companion object {
        /**
         * Minimum gap between a refresh and the previous one; it is only enforced for calls made
         * with isAutoRefresh = true.
         */
        private const val REFRESH_COOLDOWN_MS = 8000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setInitialBarColors()
        // initViews, setupRecyclerView and setupListeners below need this layout inflated, and
        // fetchUserOrders needs the adapter that setupRecyclerView creates, so this order must
        // hold.
        setContentView(R.layout.orders_history)
        ApiRequestMetrics.enterScreen("ActivityUserOrderHistory")

        currentUserId = getCurrentUserId()
        OrderNotificationScheduler.schedule(this)
        NavigationHelper.setupBottomNavigation(this@ActivityUserOrderHistory, R.id.nav_orders, currentUserId)
        initViews()
        setupRecyclerView()
        setupListeners()
        // If no user is stored this finishes the activity, and the fetch below then returns early
        // on the same -1 check.
        loadUserData()
        fetchUserOrders()
        startAutoRefresh()
    }

    override fun onDestroy() {
        // Stops the polling loop from startAutoRefresh; lifecycleScope would also cancel it on
        // destroy.
        autoRefreshJob?.cancel()
        autoRefreshJob = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        ApiRequestMetrics.enterScreen("ActivityUserOrderHistory")
    }

    override fun onStop() {
        ApiRequestMetrics.logSummary("ActivityUserOrderHistory")
        super.onStop()
    }

    private fun setInitialBarColors() {
        SystemBarsColors.applyActivityBars(this, R.color.primarytheme, R.color.order_dark, false, false)
    }

    private fun getCurrentUserId(): Int {
        val sharedPrefs = getSharedPreferences("user_session", MODE_PRIVATE)
        return sharedPrefs.getInt("user_id", 0)
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.orderHistoryRecyclerView)
        emptyStateLayout = findViewById(R.id.emptyStateLayout)
        exploreButton = findViewById(R.id.exploreButton)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        searchEditText = findViewById(R.id.searchEditText)
        chipGroup = findViewById(R.id.chipGroup)
        totalOrdersText = findViewById(R.id.totalOrdersText)
        activeOrdersText = findViewById(R.id.activeOrdersText)
        totalSpentText = findViewById(R.id.totalSpentText)

        sharedPrefs = getSharedPreferences("user_session", MODE_PRIVATE)
        // Read with a -1 default so a missing session is detectable by loadUserData and
        // fetchUserOrders.
        userId = sharedPrefs.getInt("user_id", -1)

        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.order_primary),
            ContextCompat.getColor(this, R.color.order_info),
            ContextCompat.getColor(this, R.color.order_warning)
        )
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this@ActivityUserOrderHistory)
        adapter = AdapterOrderUser1(
            orders,
            object : AdapterOrderUser1.OrderListener {
                override fun onOrderClick(order: Order) {

                }

                override fun onReorder(order: Order) {
                    reorderItems(order)
                }

                override fun onTrackOrder(order: Order) {
                }
            }
        )
        recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        // Back button
        findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            finish()
        }
        // Explore button
        exploreButton.setOnClickListener {
            startActivity(Intent(this, ActivityHome::class.java))
        }

        // Swipe refresh
        swipeRefreshLayout.setOnRefreshListener {
            // Passes true, so a pull made within 8 seconds of the previous fetch is rejected with
            // a toast instead of reloading.
            fetchUserOrders(isAutoRefresh = true)
        }

        // Search
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchQuery = s.toString()
                filterOrders()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Chip group
        chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            currentFilter = when {
                // Checked in this order, so the first listed chip found in checkedIds wins; an
                // empty selection maps to "all".
                checkedIds.contains(R.id.chipActive) -> "active"
                checkedIds.contains(R.id.chipCompleted) -> "completed"
                checkedIds.contains(R.id.chipCancelled) -> "cancelled"
                checkedIds.contains(R.id.chipRecent) -> "recent"
                else -> "all"
            }
            filterOrders()
        }
    }

    private fun loadUserData() {
        if (userId == -1) {
            showError("يجب تسجيل الدخول أولاً")
            finish()
        }
    }

    // دوال مساعدة
    private fun fetchUserOrders(
        isAutoRefresh: Boolean = false
    ) {
        // Clears the spinner here because a pull-to-refresh turns it on before this call, and it
        // would otherwise keep spinning.
        if (userId == -1 || isRefreshingOrders) {
            swipeRefreshLayout.isRefreshing = false
            return
        }

        val now = System.currentTimeMillis()
        // Example: a fetch starts at t=0 ms; a swipe at 5000 ms gives 5000 < 8000 and is rejected,
        // while one at 9000 ms proceeds.
        if (isAutoRefresh && (now - lastRefreshStartedAtMs) < REFRESH_COOLDOWN_MS) {
            swipeRefreshLayout.isRefreshing = false
            Toast.makeText(this, "تم التحديث قبل لحظات، حاول بعد قليل", Toast.LENGTH_SHORT).show()
            return
        }

        // Set on the main thread before launching, so a second call arriving before the coroutine
        // runs is already blocked.
        isRefreshingOrders = true
        lastRefreshStartedAtMs = now
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    // The list stays hidden for the whole request and is shown again only by the
                    // success or error branch.
                    recyclerView.visibility = View.GONE

                }

                val fetchedOrders = SupabaseClientOrders.fetchOrdersHistoryByUserId(
                    userId = userId,
                    isAutoRefresh = isAutoRefresh
                )

                withContext(Dispatchers.Main) {
                    swipeRefreshLayout.isRefreshing = false
                    // Replaces the full list in place, then re-applies the current search and chip
                    // so the adapter shows the filtered subset.
                    orders.clear()
                    orders.addAll(fetchedOrders)
                    adapter.notifyDataSetChanged()
                    filterOrders()

                    updateStatistics()

                    // Visibility follows the full list, not the filtered one, so a search with no
                    // matches still leaves the list visible and the empty state hidden.
                    recyclerView.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
                    emptyStateLayout.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    DebugLogger.e("OrderHistory", "Error: ${e.message}", e)
                    swipeRefreshLayout.isRefreshing = false
                    // Earlier orders are kept on failure, so the list reappears if a previous load
                    // filled it.
                    recyclerView.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
                    showError("خطأ في تحميل الطلبات")
                }
            } finally {
                withContext(Dispatchers.Main) {
                    // Cleared in finally on the main thread so any outcome of the request allows
                    // the next fetch.
                    isRefreshingOrders = false
                }
            }
        }
    }

    /**
     * A blank query matches every order; otherwise an order matches when its id contains the query
     * or any item's meal_name does, ignoring case. Example: query "12" matches orders 112 and 312.
     * "recent" and "all" pass every order and nothing is re-sorted here.
     */
    fun filterOrders() {
        val filtered = orders.filter { orderWithItems ->
            val order = orderWithItems.order

            // Search filter
            val matchesSearch = searchQuery.isBlank() ||
                    order.id.toString().contains(searchQuery, ignoreCase = true) ||
                    orderWithItems.items.any { item ->
                        item.meal_name.contains(searchQuery, ignoreCase = true)
                    }

            // Status filter
            val matchesFilter = when (currentFilter) {
                "all" -> true
                "active" -> order.status in listOf("جار التحضير", "قيد المراجعة", "جار التوصيل")
                "completed" -> order.status == "مكتمل"
                "cancelled" -> order.status == "تم الرفض"
                "recent" -> true
                else -> true
            }

            matchesSearch && matchesFilter
        }

        adapter.updateData(filtered)
    }


    /**
     * The active count uses the same three statuses as the "active" filter, so both lists must be
     * changed together.
     */
    private fun updateStatistics() {
        // Only called after a successful fetch, so search and chip changes do not alter these
        // counters.
        val total = orders.size
        val active = orders.count {
            it.order.status in listOf("جار التحضير", "قيد المراجعة", "جار التوصيل")
        }
        // Calculate total spent from orders
        val totalSpent = orders.sumOf {
            it.order.total_price

        }


        totalOrdersText.text = total.toString()
        activeOrdersText.text = active.toString()
        // Locale.US grouping means a sum of 12500 is shown as "12,500" followed by the fixed
        // suffix.
        totalSpentText.text = "${numberFormat.format(totalSpent)} ل.س"
    }


    private fun reorderItems(order: Order) {
        // Looks up by id in the full list; no dialog is shown when the order is missing or has no
        // items.
        val orderWithItems = orders.find { it.order.id == order.id }
        orderWithItems?.let {
            if (it.items.isNotEmpty()) {
                showSuccess("تمت إضافة العناصر إلى السلة")
            }
        }
    }



    private fun showSuccess(message: String) {
        AlertDialog.Builder(this@ActivityUserOrderHistory)
            .setTitle("نجاح")
            .setMessage(message)
            .setPositiveButton("حسناً", null)
            .show()
    }


    private fun showError(message: String) {
        AlertDialog.Builder(this@ActivityUserOrderHistory)
            .setTitle("خطأ")
            .setMessage(message)
            .setPositiveButton("حسناً", null)
            .show()
    }

    private fun startAutoRefresh() {
        // Cancels any earlier loop so at most one polling job runs.
        autoRefreshJob?.cancel()
        autoRefreshJob = lifecycleScope.launch {
            while(true) {
                // Waits before the first check because onCreate has already fetched. The loop
                // lives in lifecycleScope, so it keeps ticking while stopped until the activity is
                // destroyed.
                delay(30000)
                if (currentFilter == "active") {
                    fetchUserOrders(isAutoRefresh = true)
                }

            }
        }
    }

}
