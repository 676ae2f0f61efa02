/*
 * Fetches categories of type "market" on an IO coroutine, replaces a cached list with them, and
 * calls back on the main thread; the cache is also exposed read-only.
 */
package com.telteza.beyondmart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryViewModel {

    private val categories = mutableListOf<category>()

    fun fetchcategory(onComplete: (List<category>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val fetchedCategories = SupabaseClientMeals.fetchcategoryByType("market") ?: emptyList()
                categories.clear()
                categories.addAll(fetchedCategories)
                withContext(Dispatchers.Main) {
                    onComplete(categories)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    onComplete(emptyList())
                }
            }
        }
    }

    val allcategories: List<category>
        get() = categories
}
