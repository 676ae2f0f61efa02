/*
 * Loads cart suggestions for one owner id, caches them on the sheet and pushes them to the UI only
 * while the sheet is added. Cancellation is rethrown so coroutine cancellation still propagates.
 * Any other error marks suggestions as loaded and shows an empty list.
 */
package com.telteza.beyondmart

internal suspend fun CartBottomSheet.requestCartSuggestions(restaurantIdNormalized: String) {
        try {
            val suggestions = UnifiedCatalogDataSource.fetchCartSuggestionsByOwnerId(restaurantIdNormalized)
            lastFetchedSuggestions = suggestions
            hasLoadedSuggestionsOnce = true

            if (isAdded) {
                DebugLogger.d("CartBottomSheet", "Cart suggestions loaded: ${suggestions.size}")
                updateCartSuggestions(suggestions)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            DebugLogger.d("CartBottomSheet", "Cart suggestions request cancelled for ownerId=$restaurantIdNormalized")
            throw e
        } catch (e: Exception) {
            DebugLogger.e("CartBottomSheet", "Failed loading cart suggestions", e)
            hasLoadedSuggestionsOnce = true

            if (isAdded) {
                updateCartSuggestions(emptyList())
            }
        }
}
