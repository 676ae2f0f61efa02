/*
 * Looks up catalog items for display from two REST tables, market items and meals, and returns
 * both in the MealWithRestaurant shape. Public methods trim the incoming ids, check a short-lived
 * in-memory cache, and then call private fetchers. Those fetchers build PostgREST-style GET
 * queries with the Supabase key headers and decode the JSON array body. Market items are converted
 * with toDisplayMeal and are tried before the meals table when looking up by id. Fetchers log and
 * return empty or null on HTTP errors or exceptions, except coroutine cancellation, which is
 * rethrown. The two caches are plain mutable maps held by this singleton and shared by every
 * caller.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json

object UnifiedCatalogDataSource {
    private const val TAG = "UnifiedCatalogDataSource"
    private const val MARKET_ITEMS_TABLE = "market_items"
    private const val MEALS_TABLE = "meals"
    private const val CART_SUGGESTIONS_TAG = "مقترحات السلة"
    /**
     * Entries older than this many milliseconds are dropped on read; an entry stored at t=1000 is
     * served through t=31000 and removed at t=31001.
     */
    private const val CACHE_TTL_MS = 30_000L

    /**
     * The timestamp defaults to construction time, so putCached stamps each value at the moment it
     * is stored.
     */
    data class CacheEntry<T>(
        val value: T,
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * Keyed by the trimmed owner id; an empty result list is non-null, so it is cached and served
     * like any other.
     */
    private val cartSuggestionsCache = mutableMapOf<String, CacheEntry<List<MealWithRestaurant>>>()
    /**
     * Keyed by the trimmed item id; the value type is nullable so ids found in neither table can
     * be stored as null.
     */
    private val itemByIdCache = mutableMapOf<String, CacheEntry<MealWithRestaurant?>>()

    /**
     * Returns null both when no entry exists and when the stored value itself is null.
     */
    private fun <T> getCached(cache: MutableMap<String, CacheEntry<T>>, key: String): T? {
        val entry = cache[key] ?: return null
        /**
         * Expiry is checked lazily here; an expired entry is removed only when its key is read
         * again.
         */
        return if (System.currentTimeMillis() - entry.timestamp <= CACHE_TTL_MS) entry.value else {
            cache.remove(key)
            null
        }
    }

    private fun <T> putCached(cache: MutableMap<String, CacheEntry<T>>, key: String, value: T) {
        cache[key] = CacheEntry(value)
    }
    /**
     * Reuses the batch meal query with one id, so the availability filter applies and the first
     * decoded row is returned.
     */
    private suspend fun fetchLegacyMealById(itemId: String): MealWithRestaurant? {
        return fetchLegacyMealsByIds(listOf(itemId)).firstOrNull()
    }

    private suspend fun fetchLegacyMealsByIds(itemIds: Collection<String>): List<MealWithRestaurant> {
        // An empty id set returns without a network call or a recorded metric.
        if (itemIds.isEmpty()) return emptyList()
        return try {
            // The metric is recorded before the request, so failed and cancelled calls are counted
            // too.
            ApiRequestMetrics.recordRequest("rest.meals.by_ids")
            val response = SupabaseClientResturants.client
                .get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/$MEALS_TABLE") {
                    // The same key is sent both as the apikey header and as the bearer
                    // Authorization header.
                    header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                    header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                    url {
                        // restaurant(name) embeds the name from the related restaurant row
                        // alongside each meal.
                        parameters.append(
                            "select",
                            "id,restaurant_id,name,image_url,old_price,new_price,rating,details,preparation_time,subcategory,category,linkaged,avilability,restaurant(name)"
                        )
                        val idsValue = itemIds.joinToString(",")
                        // Ids ["a","b"] become the filter id=in.(a,b).
                        parameters.append("id", "in.($idsValue)")
                        // Only rows whose avilability is "available" or "true" are returned.
                        parameters.append("avilability", "in.(available,true)")
                    }
                }

            if (!response.status.isSuccess()) {
                DebugLogger.w(TAG, "meals by ids fetch failed: ${response.status}")
                return emptyList()
            }

            // A body that fails to decode throws into the generic catch below and yields an empty
            // list.
            response.bodyAsText().let { Json.decodeFromString<List<MealWithRestaurant>>(it) }
        } catch (e: CancellationException) {
            // Cancellation must be caught first and rethrown: CancellationException extends
            // Exception, so the next catch would otherwise swallow it and report an empty result
            // to a cancelled coroutine.
            DebugLogger.d(TAG, "fetchLegacyMealsByIds cancelled for itemIds=$itemIds")
            throw e
        } catch (e: Exception) {
            DebugLogger.e(TAG, "fetchLegacyMealsByIds error", e)
            emptyList()
        }
    }

    private suspend fun fetchLegacyMealsByOwnerId(ownerId: String): List<MealWithRestaurant> {
        return try {
            ApiRequestMetrics.recordRequest("rest.meals.by_restaurant_id")
            val response = SupabaseClientResturants.client
                .get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/$MEALS_TABLE") {
                    header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                    header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                    url {
                        parameters.append(
                            "select",
                            "id,restaurant_id,name,image_url,old_price,new_price,rating,details,preparation_time,subcategory,category,linkaged,avilability,restaurant(name)"
                        )
                        // Exact match on restaurant_id; the owner id is inserted as given, and the
                        // public caller has already trimmed it.
                        parameters.append("restaurant_id", "eq.$ownerId")
                        parameters.append("avilability", "in.(available,true)")
                        // Server-side order by rating descending; fetchCartSuggestionsByOwnerId
                        // sorts again after merging.
                        parameters.append("order", "rating.desc")
                    }
                }

            if (!response.status.isSuccess()) {
                // The error body is read only on this failure path, for logging.
                val errorBody = response.bodyAsText()
                DebugLogger.w(
                    TAG,
                    "meals by owner fetch failed: ${response.status} ownerId=$ownerId body=$errorBody"
                )
                return emptyList()
            }

            response.bodyAsText().let { Json.decodeFromString<List<MealWithRestaurant>>(it) }
        } catch (e: CancellationException) {
            DebugLogger.d(TAG, "fetchLegacyMealsByOwnerId cancelled for ownerId=$ownerId")
            throw e
        } catch (e: Exception) {
            DebugLogger.e(TAG, "fetchLegacyMealsByOwnerId error", e)
            emptyList()
        }
    }

    private suspend fun fetchMarketItemById(itemId: String): MarketCatalogItem? {
        return try {
            ApiRequestMetrics.recordRequest("rest.market_items.by_id")
            val response = SupabaseClientResturants.client
                .get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/$MARKET_ITEMS_TABLE") {
                    header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                    header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                    url {
                        parameters.append(
                            "select",
                            "id,store_id,name,image_url,old_price,new_price,rating,details,category,subcategory,linkaged,avilability,promo_tags"
                        )
                        // Unlike the batch query, this single-id lookup sends no availability
                        // filter.
                        parameters.append("id", "eq.$itemId")
                        // limit=1 still returns a JSON array, so the first element is taken, or
                        // null when no row matched.
                        parameters.append("limit", "1")
                    }
                }

            // The body is read before the status check so that it can be logged on failure and
            // decoded on success.
            val body = response.bodyAsText()
            if (!response.status.isSuccess()) {
                DebugLogger.w(
                    TAG,
                    "market_items by id fetch failed: ${response.status} itemId=$itemId body=$body"
                )
                return null
            }

            Json.decodeFromString<List<MarketCatalogItem>>(body).firstOrNull()
        } catch (e: CancellationException) {
            DebugLogger.d(TAG, "fetchMarketItemById cancelled for itemId=$itemId")
            throw e
        } catch (e: Exception) {
            DebugLogger.e(TAG, "fetchMarketItemById error", e)
            null
        }
    }

    private suspend fun fetchMarketItemsByIds(itemIds: Collection<String>): List<MarketCatalogItem> {
        if (itemIds.isEmpty()) return emptyList()
        return try {
            ApiRequestMetrics.recordRequest("rest.market_items.by_ids")
            val response = SupabaseClientResturants.client
                .get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/$MARKET_ITEMS_TABLE") {
                    header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                    header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                    url {
                        parameters.append(
                            "select",
                            "id,store_id,name,image_url,old_price,new_price,rating,details,category,subcategory,linkaged,avilability,promo_tags"
                        )
                        val idsValue = itemIds.joinToString(",")
                        parameters.append("id", "in.($idsValue)")
                        parameters.append("avilability", "in.(available,true)")
                    }
                }

            val body = response.bodyAsText()
            if (!response.status.isSuccess()) {
                // In the fallback below, each per-item call records its own metric. Ids that fail
                // or have no row are dropped by mapNotNull.
                DebugLogger.w(TAG, "market_items by ids fetch failed: ${response.status} ids=$itemIds body=$body")
                // Batch request failed: fall back to fetching each item on its own.
                return itemIds.mapNotNull { itemId -> fetchMarketItemById(itemId) }
            }

            Json.decodeFromString<List<MarketCatalogItem>>(body)
        } catch (e: CancellationException) {
            DebugLogger.d(TAG, "fetchMarketItemsByIds cancelled for itemIds=$itemIds")
            throw e
        } catch (e: Exception) {
            DebugLogger.e(TAG, "fetchMarketItemsByIds error", e)
            emptyList()
        }
    }

    private suspend fun fetchMarketItemsByOwnerId(ownerId: String): List<MarketCatalogItem> {
        return try {
            ApiRequestMetrics.recordRequest("rest.market_items.by_store_id")
            val response = SupabaseClientResturants.client
                .get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/$MARKET_ITEMS_TABLE") {
                    header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                    header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                    url {
                        parameters.append(
                            "select",
                            "id,store_id,name,image_url,old_price,new_price,rating,details,category,subcategory,linkaged,avilability,promo_tags"
                        )
                        // Market items belong to a store, so the owner id is matched against
                        // store_id.
                        parameters.append("store_id", "eq.$ownerId")
                        parameters.append("avilability", "in.(available,true)")
                        parameters.append("order", "rating.desc")
                    }
                }

            if (!response.status.isSuccess()) {
                val errorBody = response.bodyAsText()
                DebugLogger.w(
                    TAG,
                    "market_items by owner fetch failed: ${response.status} ownerId=$ownerId body=$errorBody"
                )
                return emptyList()
            }

            response.bodyAsText().let { Json.decodeFromString<List<MarketCatalogItem>>(it) }
        } catch (e: CancellationException) {
            DebugLogger.d(TAG, "fetchMarketItemsByOwnerId cancelled for ownerId=$ownerId")
            throw e
        } catch (e: Exception) {
            DebugLogger.e(TAG, "fetchMarketItemsByOwnerId error", e)
            emptyList()
        }
    }

    internal fun matchesCartSuggestionTag(
        category: List<String>?,
        subcategory: String?,
        extraTags: List<String>? = null
    ): Boolean {
        // Checks category first, then extraTags, then subcategory tokens, and returns on the first
        // match; null lists count as empty.
        if ((category ?: emptyList()).any { matchesCartSuggestionValue(it) }) return true
        if ((extraTags ?: emptyList()).any { matchesCartSuggestionValue(it) }) return true
        return tokenizeScopedSubcategory(subcategory).any { matchesCartSuggestionValue(it) }
    }

    private fun matchesCartSuggestionValue(value: String?): Boolean {
        val normalizedValue = value?.trim().orEmpty()
        if (normalizedValue.isEmpty()) return false
        // Fast path for a value equal to the tag apart from case and surrounding spaces.
        if (normalizedValue.equals(CART_SUGGESTIONS_TAG, ignoreCase = true)) return true

        val comparableValue = DataNormalization.normalizeComparableText(normalizedValue)
        val comparableTag = DataNormalization.normalizeComparableText(CART_SUGGESTIONS_TAG)
        // Both sides are normalized the same way; contains lets a value that embeds the tag among
        // other text also match.
        return comparableValue == comparableTag || comparableValue.contains(comparableTag)
    }
    /**
     * Splits "a-b_c|d,e" into five tokens and normalizes each one. Empty pieces from doubled
     * separators are dropped, as are duplicates.
     */
    private fun tokenizeScopedSubcategory(value: String?): List<String> {
        val normalizedValue = value?.trim().orEmpty()
        if (normalizedValue.isEmpty()) return emptyList()
        return normalizedValue
            .split('-', '_', '|', ',')
            .map { DataNormalization.normalizeComparableText(it) }
            .filter { it.isNotEmpty() }
            .distinct()
    }

    /**
     * A blank owner id returns an empty list at once and is not cached.
     */
    suspend fun fetchCartSuggestionsByOwnerId(ownerId: String): List<MealWithRestaurant> {
        val normalizedOwnerId = ownerId.trim()
        if (normalizedOwnerId.isEmpty()) return emptyList()
        // A cache hit returns early, including a cached empty list.
        getCached(cartSuggestionsCache, normalizedOwnerId)?.let { return it }

        DebugLogger.d(TAG, "fetchCartSuggestionsByOwnerId ownerId=$normalizedOwnerId")

        val rawMarketItems = fetchMarketItemsByOwnerId(normalizedOwnerId)
        // The store id is checked again on the client, ignoring case, and only tagged items are
        // kept before conversion.
        val marketItems = rawMarketItems
            .filter { item ->
                item.storeId.trim().equals(normalizedOwnerId, ignoreCase = true) &&
                    matchesCartSuggestionTag(
                        category = item.category,
                        subcategory = item.subcategory,
                        extraTags = item.promoTags
                    )
            }
            .map { it.toDisplayMeal() }

        // The market fetch and the meals fetch run one after the other, not concurrently.
        val rawLegacyMeals = fetchLegacyMealsByOwnerId(normalizedOwnerId)
        val legacyMeals = rawLegacyMeals
            .filter { meal ->
                meal.restaurant_id.trim().equals(normalizedOwnerId, ignoreCase = true) &&
                    matchesCartSuggestionTag(
                        category = meal.category,
                        subcategory = meal.subcategory
                    )
            }

        // Legacy meals come first, and distinctBy keeps the first occurrence, so a legacy row wins
        // over a market item with the same restaurant_id|id. For example, legacy (r1, 7) and
        // market (r1, 7) collapse to the legacy entry. sortedByDescending is stable, so equal
        // ratings keep this order.
        return (legacyMeals + marketItems)
            .distinctBy { "${it.restaurant_id}|${it.id}" }
            .sortedByDescending { it.rating }
            .also { result ->
                DebugLogger.d(
                    TAG,
                    "fetchCartSuggestionsByOwnerId ownerId=$normalizedOwnerId marketRaw=${rawMarketItems.size} market=${marketItems.size} mealsRaw=${rawLegacyMeals.size} meals=${legacyMeals.size} merged=${result.size}"
                )
                // Stored under the trimmed owner id, so later calls with the same id, padded or
                // not, hit within the TTL.
                putCached(cartSuggestionsCache, normalizedOwnerId, result)
            }
    }

    suspend fun fetchDisplayItemById(itemId: String): MealWithRestaurant? {
        val normalizedItemId = itemId.trim()
        if (normalizedItemId.isEmpty()) return null
        getCached(itemByIdCache, normalizedItemId)?.let { return it }

        // The meals table is queried only when the market lookup returns null, whether from a
        // missing row, an HTTP error or an exception. The final result, null included, is cached.
        return (fetchMarketItemById(normalizedItemId)?.toDisplayMeal()
            ?: fetchLegacyMealById(normalizedItemId)).also {
            putCached(itemByIdCache, normalizedItemId, it)
        }
    }

    suspend fun fetchDisplayItemsByIds(itemIds: Collection<String>): List<MealWithRestaurant> {
        // For example, [" a", "a", ""] normalizes to ["a"].
        val normalizedIds = itemIds
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
        if (normalizedIds.isEmpty()) return emptyList()

        val results = mutableMapOf<String, MealWithRestaurant>()
        val uncachedIds = mutableListOf<String>()

        // Ids whose cached value is null also land in uncachedIds, because getCached returns null
        // for them.
        normalizedIds.forEach { id ->
            getCached(itemByIdCache, id)?.let { results[id] = it } ?: uncachedIds.add(id)
        }

        if (uncachedIds.isNotEmpty()) {
            // Converted market items are stored under the converted meal's id.
            fetchMarketItemsByIds(uncachedIds)
                .map { it.toDisplayMeal() }
                .forEach { results[it.id] = it }

            // Only ids still absent after the market fetch go to the meals table, so market
            // entries take precedence.
            val missingLegacyIds = uncachedIds.filter { id -> !results.containsKey(id) }
            if (missingLegacyIds.isNotEmpty()) {
                fetchLegacyMealsByIds(missingLegacyIds).forEach { results[it.id] = it }
            }

            // Every uncached id is written back, with null for ids found in neither table.
            uncachedIds.forEach { id ->
                putCached(itemByIdCache, id, results[id])
            }
        }

        // Output follows the normalized input order and drops ids with no result; a request for
        // [b, a] where only a exists returns [a].
        return normalizedIds.mapNotNull { results[it] }
    }
}
