/*
 * Caches market catalog snapshots keyed by location and radius, and serves filtered, display-ready
 * item lists from them. getSnapshot returns a cached entry younger than sixty seconds; otherwise
 * it fetches the feed under a mutex, deduplicates and sorts the payload, and stores the result.
 * Each public query first calls getSnapshot. It then filters by section scope, category or offer
 * tag, sorts by rating descending and maps the results to display meals. clearCache empties this
 * cache and also calls clearCache on the market client.
 */
package com.telteza.beyondmart

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object MarketCatalogRepository {
    /**
     * Time to live in milliseconds. getCached drops entries only when their age is strictly
     * greater than this, so an entry exactly 60,000 ms old is still served.
     */
    private const val CACHE_TTL_MS = 60_000L
    /**
     * A concurrent map lets the fast path in getSnapshot read entries without holding the mutex.
     */
    private val cache = ConcurrentHashMap<String, CacheEntry<MarketCatalogSnapshot>>()
    /**
     * A single lock for every key, so at most one feed fetch runs at a time across the whole
     * repository.
     */
    private val mutex = Mutex()

    /**
     * The timestamp defaults to the moment the entry is built, so age counts from when the
     * snapshot was stored.
     */
    data class CacheEntry<T>(
        val data: T,
        val timestamp: Long = System.currentTimeMillis()
    )

    suspend fun getSnapshot(
        latitude: Double,
        longitude: Double,
        radius: Int
    ): MarketCatalogSnapshot {
        val safeRadius = DataNormalization.safeRadiusMeters(radius)
        // For example, latitude 12.3456789 and longitude -45.6 give "12.34568|-45.60000|" followed
        // by the safe radius. Locale.US keeps the dot separator on every device, so positions that
        // round to the same five decimals share one snapshot.
        val cacheKey = listOf(String.format(Locale.US, "%.5f", latitude), String.format(Locale.US, "%.5f", longitude), safeRadius.toString()).joinToString("|")
        
        // This fast path takes no lock.
        getCached(cacheKey)?.let { return it }

        return mutex.withLock {
            // Checked again after taking the lock, since another coroutine may have filled the
            // entry while this one waited. withLock is inline, so this return leaves getSnapshot
            // and the lock is still released.
            getCached(cacheKey)?.let { return it }
            
            // The fetch uses the unrounded coordinates, so a cached snapshot reflects the exact
            // position of whichever caller first missed the cache. If this throws, nothing is
            // cached and the exception propagates.
            val payload = SupabaseClientMarket.fetchMarketFeed(latitude, longitude, safeRadius)
            val stores = payload.stores
            val categories = payload.categories
                .sortedBy { it.sort ?: Int.MAX_VALUE }
            val sections = payload.sections
                .sortedBy { it.sort }
            // distinctBy keeps the first item seen for each id.
            val items = payload.items.distinctBy { it.id }
            val offersByTag = payload.offers_by_tag.mapValues { (_, offers) ->
                offers.distinctBy { it.id }.sortedByDescending { it.rating }
            }
            
            // Towns that normalizeTown maps to null are dropped, and the set removes duplicates.
            val towns = payload.towns.mapNotNull { DataNormalization.normalizeTown(it) }.toSet()
            
            val result = MarketCatalogSnapshot(
                stores = stores,
                categories = categories,
                sections = sections,
                items = items,
                offersByTag = offersByTag,
                towns = towns
            )
            
            cache[cacheKey] = CacheEntry(result)
            result
        }
    }

    /**
     * Uses the two-argument remove so that an expired entry is deleted only if it is still the
     * same object, leaving a fresher snapshot stored concurrently in place.
     */
    private fun getCached(key: String): MarketCatalogSnapshot? {
        val entry = cache[key] ?: return null
        if (System.currentTimeMillis() - entry.timestamp > CACHE_TTL_MS) {
            cache.remove(key, entry)
            return null
        }
        return entry.data
    }

    suspend fun getSectionsForActivity(
        latitude: Double,
        longitude: Double,
        radius: Int,
        activityName: String?
    ): List<SupabaseClientMeals.MarketSection> {
        val snapshot = getSnapshot(latitude, longitude, radius)
        return snapshot.sections.filter { section ->
            matchesActivity(section.activity, activityName)
        }
    }

    /**
     * A blank activity name matches every section. Otherwise the section's activity is split on
     * whitespace and commas, so "breakfast, lunch" matches "LUNCH". A section whose activity is
     * null or has no tokens matches any activity.
     */
    private fun matchesActivity(sectionActivity: String?, activityName: String?): Boolean {
        if (activityName.isNullOrBlank()) return true
        val sectionActivities = sectionActivity
            ?.split(Regex("[\\s,]+"))
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            .orEmpty()
        return sectionActivities.isEmpty() || sectionActivities.any { it.equals(activityName, ignoreCase = true) }
    }

    suspend fun getDisplayItemsForSection(
        latitude: Double,
        longitude: Double,
        radius: Int,
        sectionId: String? = null,
        categories: List<String>,
        limit: Int = 20
    ): List<MealWithRestaurant> {
        val snapshot = getSnapshot(latitude, longitude, radius)
        // A null or unknown sectionId leaves section null, which removes the restaurant and town
        // scope. The categories are still applied as given.
        val section = snapshot.sections.firstOrNull { it.id == sectionId }
        return filterDisplayItemsForSection(snapshot, section, categories, limit)
    }

    suspend fun getUnifiedDisplayItemsForSection(
        latitude: Double,
        longitude: Double,
        radius: Int,
        categories: List<String>,
        limit: Int = 20
    ): List<MealWithRestaurant> {
        val snapshot = getSnapshot(latitude, longitude, radius)
        return filterDisplayItemsForSection(snapshot, categories, limit)
    }

    fun filterDisplayItemsForSection(
        snapshot: MarketCatalogSnapshot,
        categories: List<String>,
        limit: Int = 20
    ): List<MealWithRestaurant> {
        return filterDisplayItemsForSection(snapshot, null, categories, limit)
    }

    /**
     * When categories is omitted, it defaults to the section's own category list.
     */
    fun filterDisplayItemsForSection(
        snapshot: MarketCatalogSnapshot,
        section: SupabaseClientMeals.MarketSection?,
        categories: List<String> = section?.category.orEmpty(),
        limit: Int = 20
    ): List<MealWithRestaurant> {
        return filterItemsForSectionScope(snapshot.items, section, categories, limit).toDisplayMeals()
    }

    private fun filterItemsForSectionScope(
        items: List<MarketCatalogItem>,
        section: SupabaseClientMeals.MarketSection?,
        categories: List<String>,
        limit: Int
    ): List<MarketCatalogItem> {
        // Entries are trimmed and blanks are dropped. If every entry is blank, the list is empty
        // and the category filter is skipped.
        val requestedCategories = categories
            .mapNotNull { it.trim().ifEmpty { null } }
            .distinct()
        // Enforce explicit section scope when provided.
        val scopedRestaurantId = section?.restaurant_id?.trim()?.ifEmpty { null }
        // Enforce town-level visibility when the section declares linkage towns.
        // If item has its own linkage, require overlap; otherwise keep store-scoped fallback.
        val sectionTowns = section?.linkage.orEmpty()
            .mapNotNull { DataNormalization.normalizeTown(it) }
            .distinct()
        // When there is no category filter, only the section scope, id deduplication, rating order
        // and limit apply.
        val hasSubcategoryFilter = requestedCategories.isNotEmpty()
        return if (!hasSubcategoryFilter) {
            items
                .asSequence()
                .filter { item -> matchesSectionScope(item, scopedRestaurantId, sectionTowns) }
                .distinctBy { it.id }
                .sortedByDescending { it.rating }
                .take(limit)
                .toList()
        } else {
            // An item is kept if any requested category matches its subcategory (strictly or by
            // token) or appears in its category list.
            items
                .asSequence()
                .filter { item -> matchesSectionScope(item, scopedRestaurantId, sectionTowns) }
                .filter { item ->
                    requestedCategories.any { matchesSectionCategoryScoped(item, it) || DataNormalization.listContainsText(item.category, it) }
                }
                .distinctBy { it.id }
                .sortedByDescending { it.rating }
                .take(limit)
                .toList()
        }
    }

    suspend fun getDisplayItemsForCategory(
        latitude: Double,
        longitude: Double,
        radius: Int,
        categoryName: String
    ): List<MealWithRestaurant> {
        val snapshot = getSnapshot(latitude, longitude, radius)
        // Unlike the section queries, this uses the loose containment match on subcategory and
        // applies no limit.
        return snapshot.items
            .asSequence()
            .filter { item ->
                DataNormalization.listContainsText(item.category, categoryName)
                    || matchesSectionCategory(item.subcategory, categoryName)
            }
            .distinctBy { it.id }
            .sortedByDescending { it.rating }
            .map { it.toDisplayMeal() }
            .toList()
    }

    suspend fun getDisplayOffers(
        latitude: Double,
        longitude: Double,
        radius: Int,
        tag: String
    ): List<MealWithRestaurant> {
        val snapshot = getSnapshot(latitude, longitude, radius)
        // Offers precomputed for the tag are returned in snapshot order, which is rating
        // descending. Only when there are none does the method scan items by promo tags or
        // category.
        val offers = snapshot.offersByTag[tag].orEmpty()
        if (offers.isNotEmpty()) {
            return offers.toDisplayMeals()
        }

        return snapshot.items
            .asSequence()
            .filter { item ->
                DataNormalization.listContainsText(item.promoTags, tag)
                    || DataNormalization.listContainsText(item.category, tag)
            }
            .distinctBy { it.id }
            .sortedByDescending { it.rating }
            .map { it.toDisplayMeal() }
            .toList()
    }

    /**
     * Both normalized values must be non-empty. They then match when they are equal or either
     * contains the other, so a short category such as "pizza" matches any longer normalized
     * subcategory that contains it.
     */
    private fun matchesSectionCategory(left: String?, right: String?): Boolean {
        val normalizedLeft = DataNormalization.normalizeComparableText(left)
        val normalizedRight = DataNormalization.normalizeComparableText(right)
        return normalizedLeft.isNotEmpty() && normalizedRight.isNotEmpty() &&
            (normalizedLeft == normalizedRight || normalizedLeft.contains(normalizedRight) || normalizedRight.contains(normalizedLeft))
    }

    private fun matchesSectionCategoryStrict(left: String?, right: String?): Boolean {
        return DataNormalization.textMatches(left, right)
    }

    private fun matchesSectionCategoryScoped(item: MarketCatalogItem, category: String): Boolean {
        val categoryStrict = matchesSectionCategoryStrict(item.subcategory, category)
        if (categoryStrict) return true

        // Fallback only within selected scope (applied by caller): supports subcategory composed
        // as "meal-pizza-drink".
        val normalizedCategory = DataNormalization.normalizeComparableText(category)
        // A category that normalizes to empty matches nothing, which keeps empty tokens from
        // matching.
        if (normalizedCategory.isEmpty()) return false

        // For example, "meal-pizza-drink" yields the normalized tokens for meal, pizza and drink,
        // and the category must equal one of them exactly.
        val scopedTokens = tokenizeScopedSubcategory(item.subcategory)
        return scopedTokens.any { it == normalizedCategory }
    }

    private fun matchesSectionScope(
        item: MarketCatalogItem,
        scopedRestaurantId: String?,
        sectionTowns: List<String>
    ): Boolean {
        if (scopedRestaurantId != null && item.storeId != scopedRestaurantId) {
            return false
        }
        // With no section towns, only the restaurant scope above restricts the item.
        if (sectionTowns.isEmpty()) return true
        return if (DataNormalization.hasTownLinkage(item.linkage)) {
            DataNormalization.overlapsTownLinkage(item.linkage, sectionTowns)
        } else {
            // Items without their own town linkage pass only when the section pins a restaurant
            // and the item belongs to it. Otherwise they are excluded.
            scopedRestaurantId != null && item.storeId == scopedRestaurantId
        }
    }

    private fun tokenizeScopedSubcategory(value: String?): List<String> {
        val source = value?.trim().orEmpty()
        if (source.isEmpty()) return emptyList()

        // Splits on hyphen, underscore, pipe and comma, then drops empty tokens and duplicates.
        return source.split('-', '_', '|', ',')
            .mapNotNull { token ->
                val normalized = DataNormalization.normalizeComparableText(token)
                normalized.takeIf { it.isNotEmpty() }
            }
            .distinct()
    }

    /**
     * This is not guarded by the mutex, so a fetch already in progress can still store its
     * snapshot after the cache is cleared.
     */
    fun clearCache() {
        cache.clear()
        SupabaseClientMarket.clearCache()
    }
}
