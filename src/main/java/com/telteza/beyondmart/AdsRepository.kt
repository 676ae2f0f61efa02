/*
 * Fetches ads from SupabaseClientMeals.getAds and keeps the first non-empty result in memory, so
 * later getAds calls on the same instance skip the request.
 */
package com.telteza.beyondmart

// AdsRepository for managing ads
class AdsRepository {
    private val TAG = "AdsRepository"
    
    // Cache for ads
    private var cachedAds: List<SupabaseClientMeals.Ad>? = null
    
    suspend fun getAds(): List<SupabaseClientMeals.Ad> {
        // Return cached ads if available
        cachedAds?.let {
            DebugLogger.d(TAG, "Returning cached ads.")
            return it
        }
        
        // Empty results are not cached, so the next call tries again; failures are logged and
        // returned as an empty list instead of thrown.
        return try {
            val ads = SupabaseClientMeals.getAds()
            if (ads.isNotEmpty()) {
                // Cache the ads
                cachedAds = ads
                DebugLogger.d(TAG, "Fetched and cached ads.")
            } else {
                DebugLogger.d(TAG, "No ads available.")
            }
            ads
        } catch (e: Exception) {
            DebugLogger.e(TAG, "Error fetching ads: ${e.message}")
            emptyList()
        }
    }
}
