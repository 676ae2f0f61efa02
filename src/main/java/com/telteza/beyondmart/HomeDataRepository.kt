/*
 * Builds and caches one home-screen snapshot per rounded location and radius. The snapshot holds
 * restaurants, nearby meals, main sections, market categories, market restaurant ids and offer
 * meals per tag. getSnapshot checks a one-minute cache, then re-checks under a mutex before
 * fetching. It uses the feed payload when one arrives and otherwise assembles the same shape from
 * separate client fetches. The remaining public functions only filter a snapshot or a meal list,
 * and clearCache drops this cache together with the caches of the clients it reads from.
 */
package com.telteza.beyondmart

import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object HomeDataRepository {

    /**
     * An entry is discarded on the first read after it is more than 60,000 ms old.
     */
    private const val CACHE_TTL_MS = 60_000L
    private const val TAG = "HomeDataRepository"

    /**
     * Keys come from buildLocationKey, so one entry serves every caller with the same rounded
     * coordinates and clamped radius.
     */
    private val snapshotCache = mutableMapOf<String, CacheEntry<HomeDataSnapshot>>()
    private val snapshotMutex = Mutex()

    private val MARKET_TYPES = setOf("store", "market")
    private val RESTAURANT_TYPES = setOf("restaurant")
    private val HOME_OFFER_TAGS = listOf("special", "special2", "special3")

    /**
     * The timestamp defaults to the moment of construction, so an entry ages from when getSnapshot
     * stores it.
     */
    data class CacheEntry<T>(
        val data: T,
        val timestamp: Long = System.currentTimeMillis()
    )

    private fun categoryMatches(left: String, right: String): Boolean =
        left.normalizeComparisonValue() == right.normalizeComparisonValue()

    /**
     * Locale.US keeps a dot as the decimal separator; lat 24.7136, lng 46.6753 and radius 5000
     * give "24.71360|46.67530|5000", and points that differ only past the fifth decimal share a
     * key.
     */
    private fun buildLocationKey(lat: Double, lng: Double, radiusMeters: Int): String {
        val locale = Locale.US
        return listOf(
            String.format(locale, "%.5f", lat),
            String.format(locale, "%.5f", lng),
            radiusMeters.toString()
        ).joinToString("|")
    }

    private fun getCached(key: String): HomeDataSnapshot? {
        val entry = snapshotCache[key] ?: return null
        // The comparison is strict, so an entry exactly CACHE_TTL_MS old is still returned.
        val isExpired = System.currentTimeMillis() - entry.timestamp > CACHE_TTL_MS
        return if (isExpired) {
            snapshotCache.remove(key)
            null
        } else {
            entry.data
        }
    }

    private fun isMarketType(type: String?): Boolean =
        normalizeType(type) in MARKET_TYPES

    /**
     * A null or blank section never matches; otherwise the two values match if they are equal
     * ignoring case, or if either normalized value contains the other, so section "Dairy products"
     * matches request "dairy".
     */
    private fun matchesSectionSubcategory(
        sectionSubcategory: String?,
        requestedCategory: String
    ): Boolean {
        val normalizedSection = sectionSubcategory?.takeIf { it.isNotBlank() }
            ?.normalizeComparisonValue()
            ?: return false
        val normalizedRequested = requestedCategory.normalizeComparisonValue()

        return sectionSubcategory.equals(requestedCategory, ignoreCase = true) ||
            normalizedSection.startsWith(normalizedRequested, ignoreCase = true) ||
            normalizedSection.contains(normalizedRequested, ignoreCase = true) ||
            normalizedRequested.contains(normalizedSection, ignoreCase = true)
    }

    // Unifies Arabic letter variants (teh marbuta, yeh) so spellings compare equal
    private fun String.normalizeComparisonValue(): String =
        trim()
            .replace("ة", "ه")
            .replace("ي", "ى")
            .lowercase(Locale.ROOT)

    /**
     * Blank towns become null so mapNotNull drops them from the linkage list.
     */
    private fun normalizeTown(town: String?): String? =
        town?.trim()?.takeIf { it.isNotEmpty() }

    private fun normalizeType(type: String?): String =
        DataNormalization.normalizeType(type)

    /**
     * Runs only when the feed returns null and issues several separate fetches: restaurants near
     * the point, meals for those restaurant ids, market categories, and meals for the towns of
     * market-type restaurants.
     */
    private suspend fun buildSnapshotFromFallback(
        lat: Double,
        lng: Double,
        radiusMeters: Int
    ): HomeDataSnapshot {
        val allRestaurants = SupabaseClientResturants.fetchHomeRestaurants(
            lat,
            lng,
            radiusMeters
        )

        val restaurantIds = allRestaurants.map { it.id }.distinct()
        val nearbyMeals = SupabaseClientMeals.fetchMealsByRestaurantIds(restaurantIds).orEmpty()

        // Main sections are ordered nearest first, and ties are broken by higher rating.
        val mainSections = allRestaurants
            .asSequence()
            .filter { it.main_section }
            .map { it.toMainSection() }
            .sortedWith(
                compareBy<MainSection> {
                    SupabaseClientResturants.calculateDistance(lat, lng, it.latitude, it.longitude)
                }.thenByDescending { it.rating }
            )
            .toList()

        val marketRestaurantIds = allRestaurants
            .asSequence()
            .filter { isMarketType(it.type) }
            .map { it.id }
            .toSet()

        val marketLinkageTowns = allRestaurants
            .asSequence()
            .filter { isMarketType(it.type) }
            .mapNotNull { normalizeTown(it.town) }
            .distinct()
            .toList()

        val marketCategories = SupabaseClientMeals
            .fetchCategoriesByLocation("market", lat, lng, radiusMeters)
            .orEmpty()

        val linkageMeals = SupabaseClientMeals.fetchMealsByLinkageTowns(marketLinkageTowns)
            .orEmpty()

        // Every tag gets an entry, possibly an empty list, and a meal whose categories match
        // several tags appears under each of them.
        val offerMealsByTag = HOME_OFFER_TAGS.associateWith { tag ->
            linkageMeals
                .asSequence()
                .filter { meal ->
                    meal.category.orEmpty().any { category -> categoryMatches(category, tag) }
                }
                .distinctBy { it.id }
                .sortedByDescending { it.rating }
                .toList()
        }

        return HomeDataSnapshot(
            restaurantRecords = allRestaurants,
            nearbyMeals = nearbyMeals,
            mainSections = mainSections,
            marketCategories = marketCategories,
            offerMealsByTag = offerMealsByTag,
            marketRestaurantIds = marketRestaurantIds
        )
    }

    private fun snapshotFromFeed(payload: HomeFeedPayload): HomeDataSnapshot {
        // The feed's own id list wins; only when it is empty are ids derived from the restaurants'
        // types.
        val marketRestaurantIds = payload.market_restaurant_ids.ifEmpty {
            payload.restaurants.filter { isMarketType(it.type) }.map { it.id }
        }.toSet()

        // Only the three home tags are kept, and any other tag in the payload is ignored.
        val offerMealsByTag = HOME_OFFER_TAGS.associateWith { tag ->
            payload.offer_meals_by_tag[tag]
                .orEmpty()
                .distinctBy { it.id }
                .sortedByDescending { it.rating }
        }

        return HomeDataSnapshot(
            restaurantRecords = payload.restaurants,
            nearbyMeals = payload.nearby_meals.distinctBy { it.id },
            mainSections = payload.main_sections,
            marketCategories = payload.market_categories,
            offerMealsByTag = offerMealsByTag,
            marketRestaurantIds = marketRestaurantIds
        )
    }

    /**
     * This also clears other repositories' caches, so the next getSnapshot refetches everything
     * instead of rebuilding from cached client data.
     */
    fun clearCache() {
        snapshotCache.clear()
        MarketCatalogRepository.clearCache()
        SupabaseClientResturants.clearCache()
        SupabaseClientMeals.clearCache()
    }

    fun filterMealsForSection(
        meals: List<MealWithRestaurant>,
        categories: List<String>,
        limit: Int = 20
    ): List<MealWithRestaurant> {
        // Categories are trimmed, and blank ones and exact duplicates are dropped.
        val normalizedSubcategories = categories
            .mapNotNull { subcategory -> subcategory.trim().takeIf { it.isNotEmpty() } }
            .distinct()

        // An empty request returns nothing rather than every meal.
        if (normalizedSubcategories.isEmpty()) return emptyList()

        // The limit, 20 by default, is applied after deduplication and the rating sort, so the
        // highest-rated matches are kept.
        return meals
            .asSequence()
            .filter { meal ->
                normalizedSubcategories.any { requestedCategory ->
                    matchesSectionSubcategory(meal.subcategory, requestedCategory)
                }
            }
            .distinctBy { it.id }
            .sortedByDescending { it.rating }
            .take(limit)
            .toList()
    }

    suspend fun getMarketCategoryMeals(
        latitude: Double,
        longitude: Double,
        radius: Int,
        categoryName: String
    ): List<MealWithRestaurant> {
        // This may trigger a network fetch when no fresh snapshot is cached.
        val snapshot = getSnapshot(latitude, longitude, radius)

        // Only meals from market restaurants whose category list matches categoryName after Arabic
        // letter normalization are kept.
        return snapshot.nearbyMeals
            .asSequence()
            .filter { meal -> snapshot.marketRestaurantIds.contains(meal.restaurant_id) }
            .filter { meal -> meal.category.orEmpty().any { category -> categoryMatches(category, categoryName) } }
            .distinctBy { it.id }
            .sortedByDescending { it.rating }
            .toList()
    }

    /**
     * The tag must equal a HOME_OFFER_TAGS key exactly; any other tag yields an empty list.
     */
    fun getOfferMeals(
        snapshot: HomeDataSnapshot,
        tag: String
    ): List<MealWithRestaurant> = snapshot.offerMealsByTag[tag].orEmpty()

    fun getRestaurantsForType(
        snapshot: HomeDataSnapshot,
        type: String? = null,
        includeMainSections: Boolean = true,
        limit: Int? = null
    ): List<PopularRestaurant> {
        val normalizedType = normalizeType(type)

        val filteredRestaurants = snapshot.restaurantRecords
            .asSequence()
            .filter { record ->
                when {
                    /**
                     * When the normalized type is blank, every record passes the type filter.
                     */
                    normalizedType.isBlank() -> true
                    /**
                     * Asking for a restaurant type matches any record type in RESTAURANT_TYPES,
                     * not only exact equality.
                     */
                    normalizedType in RESTAURANT_TYPES -> normalizeType(record.type) in RESTAURANT_TYPES
                    else -> normalizeType(record.type) == normalizedType
                }
            }
            .filter { record -> includeMainSections || !record.main_section }

        // The limit is applied after both filters, in the snapshot's existing order.
        val sequence = if (limit != null) {
            filteredRestaurants.take(limit)
        } else {
            filteredRestaurants
        }

        return sequence
            .map { it.toPopularRestaurant() }
            .toList()
    }

    suspend fun getSnapshot(latitude: Double, longitude: Double, radius: Int): HomeDataSnapshot {
        // The radius is clamped before keying, so requests that clamp to the same value share one
        // cache entry.
        val effectiveRadius = DataNormalization.safeRadiusMeters(radius)
        val key = buildLocationKey(latitude, longitude, effectiveRadius)

        // This is a lock-free fast path for a fresh entry.
        getCached(key)?.let { return it }

        return snapshotMutex.withLock {
            // The cache is checked again after taking the lock, so callers that waited behind a
            // fetch reuse its result; withLock is inline, so this return exits getSnapshot and
            // releases the lock.
            getCached(key)?.let { return it }

            val payload = SupabaseClientResturants.fetchHomeFeed(latitude, longitude, effectiveRadius)
            // A null feed payload falls back to the multi-fetch build.
            val snapshot = payload?.let(::snapshotFromFeed)
                ?: buildSnapshotFromFallback(latitude, longitude, effectiveRadius)

            // The last count is of distinct meals across all offer tags.
            DebugLogger.d(
                TAG,
                "Snapshot built with ${snapshot.restaurantRecords.size} restaurants, " +
                    "${snapshot.nearbyMeals.size} meals, ${snapshot.marketCategories.size} categories " +
                    "and ${snapshot.offerMealsByTag.values.flatten().distinctBy { it.id }.size} linkage meals"
            )

            // The snapshot is stored under the clamped-radius key computed before the lock.
            snapshotCache[key] = CacheEntry(snapshot)
            snapshot
        }
    }
}
