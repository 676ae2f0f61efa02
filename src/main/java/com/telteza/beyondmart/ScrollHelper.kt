/*
 * Builds a second tab bar pinned under the toolbar, fades it in and out with the page scroll, and
 * keeps it and the in-page filter tabs pointing at the category the user is viewing. Call
 * createStickyTabLayout first and pass the view it returns to the other methods.
 * setupCategoryScrollListener maps the first visible list row to the nearest category title above
 * it, then to a tab index. handleScroll compares the NestedScrollView offset with where the filter
 * tabs sit and calls showStickyTabs or hideStickyTabs.
 */
package com.telteza.beyondmart

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

class ScrollHelper(private val context: Context) {

    fun createStickyTabLayout(
        rootCoordinator: CoordinatorLayout?,
        filterTabLayout: TabLayout,
        toolbarHeightPx: Int
    ): TabLayout {
        val stickyTabLayout = TabLayout(context).apply {
            // The bar is 60dp tall and its top margin equals the toolbar height, so it sits just
            // below the toolbar. It starts GONE, so nothing shows until handleScroll reveals it.
            layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                (60 * context.resources.displayMetrics.density).toInt()
            ).apply {
                topMargin = toolbarHeightPx
                gravity = Gravity.TOP
            }

            isClickable = true
            visibility = View.GONE
            tabMode = TabLayout.MODE_SCROLLABLE
            tabGravity = TabLayout.GRAVITY_CENTER
            setBackgroundColor(Color.WHITE)
            elevation = 12f

            setSelectedTabIndicatorColor(Color.parseColor("#FF6B35"))
            setTabTextColors(
                Color.parseColor("#666666"),
                Color.parseColor("#FF6B35")
            )
            setSelectedTabIndicatorHeight((4 * context.resources.displayMetrics.density).toInt())
        }

        if (rootCoordinator != null) {
            rootCoordinator.addView(stickyTabLayout, stickyTabLayout.layoutParams)
        } else {
            // With no coordinator, the context must be an Activity, or the cast throws; the bar is
            // then added to the window's content frame.
            val contentView =
                (context as Activity).window.decorView.findViewById<ViewGroup>(android.R.id.content)
            contentView.addView(stickyTabLayout, stickyTabLayout.layoutParams)
        }

        // The filter tabs get the same indicator and text colours as the sticky bar, so the two
        // look the same when one replaces the other.
        filterTabLayout.apply {
            setSelectedTabIndicatorColor(Color.parseColor("#FF6B35"))
            setTabTextColors(
                Color.parseColor("#666666"),
                Color.parseColor("#FF6B35")
            )
            setSelectedTabIndicatorHeight((4 * this@ScrollHelper.context.resources.displayMetrics.density).toInt())
        }

        return stickyTabLayout
    }

    fun setupCategoryScrollListener(
        categoryRecyclerView: RecyclerView,
        categoryLayoutManager: LinearLayoutManager,
        groupedMealsGlobal: List<MealItem>,
        uniqueCategoriesGlobal: List<String>,
        filterTabLayout: TabLayout,
        stickyTabLayout: TabLayout?,
        nestedScrollView: NestedScrollView,
        offersRecyclerView: RecyclerView,
        toolbarHeightPx: Int
    ) {
        categoryRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Last tab this listener selected. It lets each scroll event skip reselecting the same
            // tab and is private to this one listener.
            private var lastTabPosition = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The position comes from the outer NestedScrollView, not from the RecyclerView
                // that fired the event.
                val scrollPosition = nestedScrollView.scrollY
                val offersSectionEnd =
                    offersRecyclerView.top - toolbarHeightPx

                // While the page is still above the offers list, both bars are forced to tab 0
                // once. Because lastTabPosition starts at 0, nothing happens here until another
                // tab has been chosen.
                if (scrollPosition < offersSectionEnd) {
                    if (lastTabPosition != 0) {
                        lastTabPosition = 0
                        // Posting defers the selection to the view's message queue instead of
                        // changing tabs inside the scroll callback.
                        filterTabLayout.post {
                            if (filterTabLayout.selectedTabPosition != 0) {
                                filterTabLayout.selectTab(filterTabLayout.getTabAt(0), true)
                            }
                        }
                        stickyTabLayout?.post {
                            if (stickyTabLayout.selectedTabPosition != 0) {
                                stickyTabLayout.selectTab(stickyTabLayout.getTabAt(0), true)
                            }
                        }
                    }
                    return
                }

                val firstVisible =
                    categoryLayoutManager.findFirstVisibleItemPosition()

                if (firstVisible != RecyclerView.NO_POSITION) {
                    // Нашли ближайший индекс заголовка
                    val titlePosition = findNearestCategoryTitleIndex(groupedMealsGlobal, firstVisible)

                    if (titlePosition != null) {
                        val currentTitle = (groupedMealsGlobal[titlePosition] as? MealItem.CategoryTitle)?.title
                        if (currentTitle != null) {
                            // Tab 0 is the extra leading tab, so category i maps to tab i+1. For
                            // categories [Soups, Salads], "Salads" gives tab 2. A title missing
                            // from the list gives -1+1 = 0, which selects the first tab.
                            val tabPosition = uniqueCategoriesGlobal.indexOf(currentTitle) + 1 // смещение из-за "Акции"

                            // The range check uses only the filter tabs' count; the sticky bar is
                            // assumed to hold the same tabs.
                            if (tabPosition in 0 until filterTabLayout.tabCount) {
                                if (tabPosition != lastTabPosition) {
                                    lastTabPosition = tabPosition

                                    filterTabLayout.post {
                                        filterTabLayout.selectTab(filterTabLayout.getTabAt(tabPosition), true)
                                    }

                                    stickyTabLayout?.post {
                                        stickyTabLayout.selectTab(stickyTabLayout.getTabAt(tabPosition), true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Walks back from startIndex to the closest CategoryTitle. For [Title A, meal, meal, Title B,
     * meal], start 2 gives 0 and start 4 gives 3. It returns null if the index is out of range or
     * no title lies at or before it.
     */
    internal fun findNearestCategoryTitleIndex(
        groupedMeals: List<MealItem>,
        startIndex: Int
    ): Int? {
        val itemsSize = groupedMeals.size
        if (startIndex < 0 || startIndex >= itemsSize) return null

        // Идем назад по списку (от startIndex к нулю)
        for (index in startIndex downTo 0) {
            val item = groupedMeals[index]
            if (item is MealItem.CategoryTitle) {
                return index
            }
        }

        return null
    }

    fun handleScroll(
        scrollY: Int,
        filterOriginalTop: Int,
        toolbarHeightPx: Int,
        nestedScrollView: NestedScrollView,
        stickyTabLayout: TabLayout?
    ) {
        // Pixel margin that shows the bar slightly before the filter tabs reach the toolbar. For
        // filterOriginalTop 800 and toolbar 150, the threshold is 630, and scrollY 630 shows the
        // bar.
        val offset = 20

        // A non-positive original top makes the call do nothing, so visibility is left as it is.
        if (filterOriginalTop > 0) {
            val showThreshold = filterOriginalTop - toolbarHeightPx - offset

            if (stickyTabLayout != null) {
                if (scrollY >= showThreshold) {
                    showStickyTabs(stickyTabLayout)
                } else {
                    hideStickyTabs(stickyTabLayout)
                }
            }
        }
    }

    fun showStickyTabs(stickyTabLayout: TabLayout?) {
        stickyTabLayout?.let {
            // The check stops repeated scroll events from restarting the fade. The bar starts
            // fully transparent and fades to opaque in 200ms.
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
                it.alpha = 0f
                it.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start()
            }
        }
    }

    fun hideStickyTabs(stickyTabLayout: TabLayout?) {
        stickyTabLayout?.let {
            if (it.visibility != View.GONE) {
                // The bar stays VISIBLE during the 200ms fade and only becomes GONE in the end
                // action, so it keeps taking up space until the fade ends.
                it.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction {
                        it.visibility = View.GONE
                    }
                    .start()
            }
        }
    }
}
