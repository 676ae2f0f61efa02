/*
 * Builds the market catalog feed for a location and caches it for one minute under a key made from
 * the rounded coordinates and radius. fetchMarketFeed checks the cache first. On a miss it calls
 * the get_market_feed_v2 RPC and also builds a REST fallback, merging the two when the RPC
 * answers. The fallback keeps nearby stores that are market branches and collects their normalized
 * towns. It then loads categories, sections and market_items for those towns, adds legacy meals,
 * and deduplicates catalog items by content identity. fetchCartSuggestionsForStore follows a
 * separate path with the same town-or-store-id split.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.util.Locale

object SupabaseClientMarket {

    /**
     * Shared for the life of the process and keyed by cacheKey. Entries expire only when getCached
     * reads them, or all at once through clearCache.
     */
    private val marketFeedCache = mutableMapOf<String, CacheEntry<MarketFeedPayload>>()
    /**
     * An entry exactly 60000 ms old is still served, because getCached compares with <=.
     */
    private const val CACHE_TTL_MS = 60_000L
    private const val MARKET_ITEMS_TABLE = "market_items"
    private const val TAG = "SupabaseClientMarket"

    /**
     * The timestamp defaults to construction time, so it records when fetchMarketFeed stored the
     * payload.
     */
    data class CacheEntry<T>(val data: T, val timestamp: Long = System.currentTimeMillis())

    private suspend fun buildFallbackMarketFeed(
        lat: Double,
        lng: Double,
        radius: Int
    ): MarketFeedPayload {
        /**
         * Only stores whose type is a market type and whose action matches MarketActivity go into
         * the fallback feed. Every later request is scoped by their towns or ids.
         */
        val nearbyStores = SupabaseClientResturants.fetchHomeRestaurants(lat, lng, radius)
        val visibleStores = nearbyStores.filter { store ->
            isMarketCatalogBranch(store.type, store.action)
        }
        /**
         * Towns that normalize to null are dropped. If none remain, categories and sections come
         * back empty and items are looked up by store id instead.
         */
        val towns = visibleStores.mapNotNull { DataNormalization.normalizeTown(it.town) }.distinct()
        val categories = fetchCategoriesByLinkage(towns)
        val sections = fetchSectionsByLinkage(towns)
        val storeIds = visibleStores.map { it.id }.distinct()
        /**
         * Passing visibleStores lets town-linked items be reassigned to a store that is actually
         * nearby.
         */
        val items = fetchMarketItems(storeIds, towns, visibleStores)

        return MarketFeedPayload(
            stores = visibleStores,
            categories = categories,
            sections = sections,
            items = items,
            offers_by_tag = buildOfferMap(items),
            towns = towns
        )
    }

    /**
     * Each special tag maps to items whose promo tags or category contain it, one per id, best
     * rated first. A tag with no items maps to an empty list.
     */
    private fun buildOfferMap(items: List<MarketCatalogItem>): Map<String, List<MarketCatalogItem>> {
        return DataNormalization.SPECIAL_TAGS.associateWith { tag ->
            items.filter(SupabaseClientMarketBuildOfferMap1_1(tag))
                .distinctBy(SupabaseClientMarketBuildOfferMap1_2())
                .sortedWith(SupabaseClientMarketBuildOfferMapSortedByDescending())
        }
    }

    /**
     * For towns ["A", "B"] this yields (linkaged.cs.{"A"},linkaged.cs.{"B"}), the value sent as
     * the `or` query parameter.
     */
    internal fun buildTownLinkageOrFilter(towns: List<String>): String {
        val conditions = towns.joinToString(",", transform = SupabaseClientMarketBuildTownLinkageOrFilterConditions1())
        return "($conditions)"
    }

    /**
     * Locale.US keeps the decimal separator a dot on every device. Five decimals group nearby
     * points, so 31.2000149, 29.918704 with radius 5000 gives the key "31.20001|29.91870|5000".
     */
    private fun cacheKey(lat: Double, lng: Double, radiusMeters: Int): String =
        listOf(
            String.format(Locale.US, "%.5f", lat),
            String.format(Locale.US, "%.5f", lng),
            DataNormalization.safeRadiusMeters(radiusMeters).toString()
        ).joinToString("|")

    /**
     * Item ids are not part of the key, so two rows with different ids but the same store, name,
     * subcategory, categories and image count as one item. Categories are normalized, stripped of
     * empties and sorted, so ["b","a"] and ["a","b"] give the same key.
     */
    internal fun catalogItemIdentityKey(item: MarketCatalogItem): String =
        listOf(
            item.storeId.trim(),
            DataNormalization.normalizeComparableText(item.name),
            DataNormalization.normalizeComparableText(item.subcategory),
            item.category.orEmpty()
                .map(DataNormalization::normalizeComparableText)
                .filter { it.isNotEmpty() }
                .sorted()
                .joinToString("|"),
            item.imageUrl.trim()
        ).joinToString("::")

    suspend fun fetchCartSuggestionsForStore(
        storeId: String,
        branchTown: String? = null
    ): List<MealWithRestaurant> {
        val normalizedStoreId = storeId.trim()
        // A blank store id returns an empty list without any request.
        if (normalizedStoreId.isEmpty()) return emptyList()

        // A non-null branchTown is tried first. The store's own town is looked up only when
        // branchTown is null or normalizes to null.
        val linkageTown = branchTown
            ?.let { DataNormalization.normalizeTown(it) }
            ?: SupabaseClientResturants.fetchRestaurantById(normalizedStoreId)
                ?.town
                ?.let(DataNormalization::normalizeTown)

        // With a known town, items are fetched by town linkage rather than by store id, so rows
        // shared across the town are included.
        var marketItems = if (linkageTown == null) {
            fetchMarketItemsByStoreIds(listOf(normalizedStoreId))
        } else {
            fetchMarketItemsByTowns(listOf(linkageTown))
        }
        if (linkageTown != null) {
            // Town-linked rows are reassigned to the requested store, so every suggestion points
            // at the store that asked for them.
            marketItems = marketItems.map { it.copy(storeId = normalizedStoreId) }
        }
        // Structured market items take precedence over the legacy meals table
        if (marketItems.isNotEmpty()) {
            // Only items carrying the fixed marker text, in a category or as the subcategory, are
            // kept. They are deduplicated by id and ordered by descending id.
            return marketItems.asSequence()
                .filter { item ->
                    DataNormalization.listContainsText(item.category, "مقترحات السلة") ||
                        DataNormalization.textMatches(item.subcategory, "مقترحات السلة")
                }
                .distinctBy { it.id }
                .sortedByDescending { it.id }
                .map { it.toDisplayMeal() }
                .toList()
        }

        // The legacy meals table is queried only when market_items gave nothing for this scope,
        // and a null result counts as empty.
        val items = if (linkageTown == null) {
            SupabaseClientMeals.fetchMealsByRestaurantIds(listOf(normalizedStoreId)) ?: emptyList()
        } else {
            SupabaseClientMeals.fetchMealsByLinkageTowns(listOf(linkageTown)) ?: emptyList()
        }

        // Legacy meals are rebound, filtered and ordered with the same rules as the market items
        // above.
        return items
            .map { meal ->
                if (linkageTown == null) meal
                else meal.copy(restaurant_id = normalizedStoreId)
            }
            .filter { meal ->
                DataNormalization.listContainsText(meal.category, "مقترحات السلة") ||
                    DataNormalization.textMatches(meal.subcategory, "مقترحات السلة")
            }
            .distinctBy { it.id }
            .sortedByDescending { it.id }
    }

    suspend fun fetchMarketFeed(
        latitude: Double,
        longitude: Double,
        radius: Int
    ): MarketFeedPayload {
        // The radius is clamped before building the key, so requests that clamp to the same radius
        // share one cache entry.
        val safeRadius = DataNormalization.safeRadiusMeters(radius)
        val key = cacheKey(latitude, longitude, safeRadius)
        getCached(key)?.let { return it }

        val rpcPayload = fetchRpcMarketFeed(latitude, longitude, safeRadius)
        // A successful RPC still triggers the full fallback build, so every cache miss costs the
        // fallback requests as well.
        val payload = if (rpcPayload != null) {
            mergeMarketFeedPayload(
                primary = rpcPayload,
                fallback = buildFallbackMarketFeed(latitude, longitude, safeRadius)
            )
        } else {
            buildFallbackMarketFeed(latitude, longitude, safeRadius)
        }
        // The payload is stored even when empty. Failed fallback requests yield empty lists, so an
        // empty feed is served until the entry expires.
        marketFeedCache[key] = CacheEntry(payload)
        return payload
    }

    private fun mergeMarketFeedPayload(
        primary: MarketFeedPayload,
        fallback: MarketFeedPayload
    ): MarketFeedPayload {
        // Fallback entries come first and distinctBy keeps the first occurrence, so on an id clash
        // the fallback record wins. Stores keep that order, while categories and sections are then
        // sorted by id.
        val stores = (fallback.stores + primary.stores)
            .distinctBy { it.id }
        val categories = (fallback.categories + primary.categories)
            .distinctBy { it.id }
            .sortedBy { it.id }
        val sections = (fallback.sections + primary.sections)
            .distinctBy { it.id }
            .sortedBy { it.id }
        val items = mergeCatalogItems(primary.items, fallback.items)
        // Only SPECIAL_TAGS keys appear in the result, and each one is present even when both
        // sides lack it. Tags the RPC returns outside that set are dropped.
        val offersByTag = DataNormalization.SPECIAL_TAGS.associateWith { tag ->
            mergeCatalogItems(
                primary.offers_by_tag[tag].orEmpty(),
                fallback.offers_by_tag[tag].orEmpty()
            )
        }
        // RPC towns are normalized here as well. Towns that cannot be normalized are dropped, and
        // the rest are deduplicated and sorted.
        val towns = (fallback.towns + primary.towns)
            .mapNotNull { DataNormalization.normalizeTown(it) }
            .distinct()
            .sorted()

        return MarketFeedPayload(
            stores = stores,
            categories = categories,
            sections = sections,
            items = items,
            offers_by_tag = offersByTag,
            towns = towns
        )
    }

    /**
     * Both a non-2xx status and any exception, decode errors included, give an empty list after a
     * warning. Callers cannot tell a failure from a town with no categories.
     */
    private suspend fun fetchCategoriesByLinkage(towns: List<String>): List<category> {
        val linkageTowns = towns.mapNotNull { DataNormalization.normalizeTown(it) }.distinct()
        // With no usable town the request is skipped entirely.
        if (linkageTowns.isEmpty()) return emptyList()

        return try {
            trackRequest("rest.storecategory.market_catalog")
            val response = SupabaseClientResturants.client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/storecategory") {
                header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                url(SupabaseClientMarketFetchCategoriesByLinkageResponse1_1(linkageTowns))
            }
            if (!response.status.isSuccess()) {
                DebugLogger.w(TAG, "storecategory linkage fetch failed: ${response.status}")
                emptyList()
            } else {
                val body = response.bodyAsText()
                Json.decodeFromString<List<category>>(body).distinctBy { it.id }.sortedBy { it.id }
            }
        } catch (e: Exception) {
            DebugLogger.w(TAG, "storecategory linkage query unavailable", e)
            emptyList()
        }
    }

    /**
     * Structured and legacy rows are always both fetched, each by town when towns exist and
     * otherwise by store id. Legacy meals are converted with fromLegacyMeal.
     */
    private suspend fun fetchMarketItems(
        storeIds: List<String>,
        towns: List<String>,
        nearbyStores: List<HomeRestaurantRecord> = emptyList()
    ): List<MarketCatalogItem> {
        val structured = if (towns.isEmpty()) {
            fetchMarketItemsByStoreIds(storeIds)
        } else {
            // Only town-fetched items are rebound, since id-fetched items already belong to one of
            // the requested stores.
            rebindMarketItemsToNearbyStores(
                items = fetchMarketItemsByTowns(towns),
                nearbyStores = nearbyStores
            )
        }
        val legacy = if (towns.isEmpty()) {
            SupabaseClientMeals.fetchMealsByRestaurantIds(storeIds)
        } else {
            SupabaseClientMeals.fetchMealsByLinkageTowns(towns)
        }
        val legacyMapped = legacy.orEmpty().map(MarketCatalogItem::fromLegacyMeal)

        return mergeCatalogItems(
            primaryItems = structured,
            fallbackItems = legacyMapped
        )
    }

    private suspend fun fetchMarketItemsByStoreIds(storeIds: List<String>): List<MarketCatalogItem> {
        // An empty id list returns immediately with no request.
        if (storeIds.isEmpty()) return emptyList()

        return try {
            trackRequest("rest.$MARKET_ITEMS_TABLE")
            val response = SupabaseClientResturants.client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/$MARKET_ITEMS_TABLE") {
                header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                url(SupabaseClientMarketFetchMarketItemsByStoreIdsResponse1_1(storeIds))
            }
            if (!response.status.isSuccess()) {
                DebugLogger.w(TAG, "market_items fetch failed: ${response.status}")
                emptyList()
            } else {
                // Rows are kept only when their storeId exactly equals a requested id. No trimming
                // or normalization is applied at this step.
                Json.decodeFromString<List<MarketCatalogItem>>(response.bodyAsText())
                    .filter { item -> storeIds.contains(item.storeId) }
            }
        } catch (e: Exception) {
            DebugLogger.w(TAG, "market_items table unavailable, using legacy mapping", e)
            emptyList()
        }
    }

    private suspend fun fetchMarketItemsByTowns(towns: List<String>): List<MarketCatalogItem> {
        val cleanTowns = towns.mapNotNull { DataNormalization.normalizeTown(it) }.distinct()
        if (cleanTowns.isEmpty()) return emptyList()

        return try {
            trackRequest("rest.$MARKET_ITEMS_TABLE.by_linkage")
            val response = SupabaseClientResturants.client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/$MARKET_ITEMS_TABLE") {
                header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                url(SupabaseClientMarketFetchMarketItemsByTownsResponse1_1(cleanTowns))
            }
            if (!response.status.isSuccess()) {
                DebugLogger.w(TAG, "market_items linkage fetch failed: ${response.status}")
                emptyList()
            } else {
                // Rows are deduplicated by id only. Store scoping is left to
                // rebindMarketItemsToNearbyStores.
                Json.decodeFromString<List<MarketCatalogItem>>(response.bodyAsText()).distinctBy { it.id }
            }
        } catch (e: Exception) {
            DebugLogger.w(TAG, "market_items linkage query unavailable, using legacy mapping", e)
            emptyList()
        }
    }

    private fun shouldHydrateFromFallback(payload: MarketFeedPayload): Boolean =
        (payload.stores.isNotEmpty() || payload.categories.isNotEmpty() || payload.sections.isNotEmpty() || payload.towns.isNotEmpty()) &&
            payload.items.isEmpty()

    /**
     * If one side is empty, the other is only deduplicated and keeps its order. If both have
     * items, fallback rows come first, so a fallback row wins an identity-key clash, and the
     * result is sorted by descending id.
     */
    private fun mergeCatalogItems(
        primaryItems: List<MarketCatalogItem>,
        fallbackItems: List<MarketCatalogItem>
    ): List<MarketCatalogItem> =
        when {
            primaryItems.isEmpty() -> fallbackItems.distinctBy(::catalogItemIdentityKey)
            fallbackItems.isEmpty() -> primaryItems.distinctBy(::catalogItemIdentityKey)
            else ->
                (fallbackItems + primaryItems)
                    .distinctBy(::catalogItemIdentityKey)
                    .sortedByDescending { it.id }
        }

    private fun rebindMarketItemsToNearbyStores(
        items: List<MarketCatalogItem>,
        nearbyStores: List<HomeRestaurantRecord>
    ): List<MarketCatalogItem> {
        // Either list being empty returns the items unchanged. Items that match no store also keep
        // their original storeId and restaurant.
        if (items.isEmpty() || nearbyStores.isEmpty()) return items

        return items.map { item ->
            val matchedStore = resolveNearbyStoreForItem(item, nearbyStores)
            if (matchedStore == null) {
                item
            } else {
                item.copy(
                    storeId = matchedStore.id,
                    restaurant = buildJsonObject {
                        put("name", JsonPrimitive(matchedStore.name))
                    }
                )
            }
        }
    }

    /**
     * The first pass looks for the item's own store, accepted only if its town fits the item's
     * linkage under matchesTownScopedContent with the flag true. Otherwise the first store in list
     * order whose town overlaps the linkage is returned. Stores without a town match neither pass.
     */
    private fun resolveNearbyStoreForItem(
        item: MarketCatalogItem,
        nearbyStores: List<HomeRestaurantRecord>
    ): HomeRestaurantRecord? {
        // Prefer the item's own store when its town is covered by the item's linkage
        nearbyStores.firstOrNull { store ->
            store.id == item.storeId &&
                DataNormalization.matchesTownScopedContent(
                    item.linkage,
                    listOfNotNull(store.town),
                    true
                )
        }?.let { return it }

        return nearbyStores.firstOrNull { store ->
            DataNormalization.overlapsTownLinkage(item.linkage, listOfNotNull(store.town))
        }
    }

    /**
     * Works like fetchCategoriesByLinkage against section_market: it skips the request with no
     * towns, returns empty on any failure, and deduplicates and sorts by id.
     */
    private suspend fun fetchSectionsByLinkage(towns: List<String>): List<SupabaseClientMeals.MarketSection> {
        val linkageTowns = towns.mapNotNull { DataNormalization.normalizeTown(it) }.distinct()
        if (linkageTowns.isEmpty()) return emptyList()

        return try {
            trackRequest("rest.section_market.market_catalog")
            val response = SupabaseClientResturants.client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/section_market") {
                header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                url(SupabaseClientMarketFetchSectionsByLinkageResponse1_1(linkageTowns))
            }
            if (!response.status.isSuccess()) {
                DebugLogger.w(TAG, "section_market linkage fetch failed: ${response.status}")
                emptyList()
            } else {
                Json.decodeFromString<List<SupabaseClientMeals.MarketSection>>(response.bodyAsText())
                    .distinctBy { it.id }
                    .sortedBy { it.id }
            }
        } catch (e: Exception) {
            DebugLogger.w(TAG, "section_market linkage query unavailable", e)
            emptyList()
        }
    }

    /**
     * The coordinates and clamped radius are posted as a JSON body. A non-2xx status or any
     * exception, including a payload that fails to decode, returns null, and fetchMarketFeed then
     * uses the fallback alone.
     */
    private suspend fun fetchRpcMarketFeed(
        lat: Double,
        lng: Double,
        radiusMeters: Int
    ): MarketFeedPayload? =
        try {
            trackRequest("rpc.get_market_feed_v2")
            val response = SupabaseClientResturants.client.post("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/rpc/get_market_feed_v2") {
                header("apikey", SupabaseClientResturants.SUPABASE_KEY)
                header("Authorization", "Bearer ${SupabaseClientResturants.SUPABASE_KEY}")
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("p_latitude", JsonPrimitive(lat))
                    put("p_longitude", JsonPrimitive(lng))
                    put("p_radius_meters", JsonPrimitive(radiusMeters))
                })
            }
            if (!response.status.isSuccess()) {
                DebugLogger.w(TAG, "RPC get_market_feed_v2 unavailable: ${response.status}")
                null
            } else {
                Json.decodeFromString<MarketFeedPayload>(response.bodyAsText())
            }
        } catch (e: Exception) {
            DebugLogger.w(TAG, "RPC get_market_feed_v2 failed, using REST fallback", e)
            null
        }

    private fun getCached(key: String): MarketFeedPayload? {
        val entry = marketFeedCache[key] ?: return null
        // An expired entry is removed on this read. Keys that are never read again stay in the map
        // until clearCache.
        return if (System.currentTimeMillis() - entry.timestamp <= CACHE_TTL_MS) entry.data else {
            marketFeedCache.remove(key)
            null
        }
    }

    /**
     * Both conditions must hold; a market-type store whose action is not MarketActivity is
     * excluded.
     */
    private fun isMarketCatalogBranch(type: String?, action: String?): Boolean =
        DataNormalization.isMarketType(type) && DataNormalization.textMatches(action, "MarketActivity")

    private fun trackRequest(endpoint: String) {
        // Recorded before the request is sent, so failed and throwing calls are counted too.
        ApiRequestMetrics.recordRequest(endpoint)
    }

    fun clearCache() {
        // After clearing, the next fetchMarketFeed for any location goes back to the network.
        marketFeedCache.clear()
    }
}
