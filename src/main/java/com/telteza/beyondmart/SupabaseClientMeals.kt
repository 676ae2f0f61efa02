/*
 * Reads catalog rows from PostgREST tables through one generic GET helper, fetchList. It records
 * the request, applies the caller's query parameters and decodes the body as a list of the
 * requested type. Each public fetch supplies a table, a metrics label and a URL-builder, then
 * decides how a failure surfaces: most return null, some collapse it to an empty list, and
 * unifiedSearch throws. Some results are reworked on the device, such as the distance filter for
 * categories and the de-duplicated, re-sorted suggestions. The search maps rows from two tables
 * into one SearchResult list.
 */
package com.telteza.beyondmart

import com.telteza.beyondmart.SupabaseClientResturants.SUPABASE_URL
import com.telteza.beyondmart.SupabaseClientResturants.client
import com.telteza.beyondmart.SupabaseClientResturants.supabaseHeaders
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.URLBuilder
import io.ktor.http.isSuccess
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The catalog client: meals, categories, market sections, units, ads and the search, read from
 * PostgREST with the *Query url builders.
 */
object SupabaseClientMeals {
    private const val TAG = "SupabaseClientMeals"
    /**
     * Row cap passed to the query for meals by restaurant ids.
     */
    private const val MEALS_LIMIT = 200

    /**
     * OptIn is needed because JsonNames is experimental. It lets linkage be read from either the
     * linkage key or the linkaged key.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @Serializable
    data class MarketSection(
        val id: String,
        val restaurant_id: String? = null,
        val name: String,
        val category: List<String> = emptyList(),
        val avilability: String? = null,
        val activity: String? = null,
        val sort: Int? = null,
        val backgroundimg: String? = null,
        val style: Int = 1,
        @JsonNames("linkaged") val linkage: List<String>? = null
    )

    /**
     * A sealed type lets one list hold restaurants and meals and be matched exhaustively with
     * when.
     */
    sealed class SearchResult {
        data class RestaurantResult(
            val id: String,
            val name: String,
            val town: String,
            val province: String,
            val rating: Double,
            val isOpen: Boolean,
            val iconUrl: String?
        ) : SearchResult()

        data class MealResult(
            val id: String,
            val name: String,
            val details: String,
            val oldPrice: Double,
            val newPrice: Double,
            val restaurantName: String,
            val imageUrl: String
        ) : SearchResult()
    }

    /**
     * Only id and image_url are required; link and sort may be absent or null in a row.
     */
    @Serializable
    data class Ad(
        val id: Int,
        val image_url: String,
        val link: String? = null,
        val sort: Int? = null
    )

    /** Towns ["A","B"] give (linkaged.cs.{"A"},linkaged.cs.{"B"}), a PostgREST or= value. */
    fun buildTownLinkageOrFilter(towns: List<String>): String =
        towns.joinToString(",", "(", ")", transform = TownLinkageCondition("linkaged"))

    /** GET on a table with a url builder; null when the request fails. */
    private suspend inline fun <reified T> fetchList(
        table: String,
        endpoint: String,
        noinline query: (URLBuilder, URLBuilder) -> Unit
    ): List<T>? =
        try {
            /**
             * The request is counted before it is sent, so failed and thrown calls are recorded
             * too.
             */
            ApiRequestMetrics.recordRequest(endpoint)
            /**
             * reified T lets the body decode into List<T> at runtime. query is noinline because it
             * is passed on to url instead of being inlined.
             */
            val response = client.get("$SUPABASE_URL/rest/v1/$table") {
                supabaseHeaders()
                url(query)
            }
            /**
             * A non-2xx status returns null after a warning. A body that fails to decode throws
             * and is caught below, which also gives null.
             */
            if (response.status.isSuccess()) response.body<List<T>>() else {
                DebugLogger.w(TAG, "$endpoint failed: ${response.status}")
                null
            }
        } catch (e: Exception) {
            DebugLogger.e(TAG, "$endpoint error", e)
            null
        }

    suspend fun fetchMealsByRestaurantIds(ids: List<String>): List<MealWithRestaurant>? {
        // An empty id list returns an empty result, not null, without any request, so it cannot be
        // mistaken for a failure.
        if (ids.isEmpty()) return emptyList()
        // Duplicates are dropped before joining; for example, [a, b, a] becomes a,b.
        val joined = ids.distinct().joinToString(",", transform = RestaurantMealIdPassthrough)
        return fetchList("meals", "rest.meals.by_restaurant_ids", RestaurantIdsMealsQuery(joined, MEALS_LIMIT))
    }

    suspend fun fetchMealsByLinkageTowns(towns: List<String>): List<MealWithRestaurant>? {
        // Towns that normalize to null are dropped. If none remain, no request is made.
        val clean = towns.mapNotNull { DataNormalization.normalizeTown(it) }.distinct()
        if (clean.isEmpty()) return emptyList()
        val conditions = clean.joinToString(",", transform = LinkageColumnConditionMapper("linkaged"))
        return fetchList("meals", "rest.meals.by_linkage", LinkageMealsQuery("linkaged", conditions))
    }

    /** Meals of one restaurant, and the error message when the request failed. */
    suspend fun fetchMealsByRestaurant(restaurantId: String): Pair<List<MealWithRestaurant>?, String?> {
        val meals = fetchList<MealWithRestaurant>("meals", "rest.meals.by_restaurant", RestaurantMealsQuery(restaurantId))
        // The message is set exactly when the list is null, so either value can be checked.
        return meals to if (meals == null) "meals of $restaurantId unavailable" else null
    }

    /** The ten most ordered available meals. */
    suspend fun fetchPopularMeals(): List<MealWithRestaurant> =
        fetchList<MealWithRestaurant>("meals", "rest.meals.most_ordered", MostOrderedMealsQuery(null)).orEmpty()

    /** Available meals in any of the cart's categories, best rated first. */
    suspend fun fetchSuggestionsByCategories(categories: List<String>): List<MealWithRestaurant>? =
        categories.distinct()
            .flatMap { fetchList<MealWithRestaurant>("meals", "rest.meals.by_category", CategoryMealQuery(it, null)).orEmpty() }
            .distinctBy { it.id }
            .sortedByDescending { it.rating }

    /**
     * Categories of the type (restaurant, specialrestaurant, market, ...) that have no position or
     * lie within the radius, in their sort order.
     */
    suspend fun fetchCategoriesByLocation(
        type: String,
        latitude: Double,
        longitude: Double,
        radiusMeters: Int
    ): List<category>? {
        // The radius is normalized first. Every category of the type is fetched and filtered here,
        // and one lacking latitude or longitude is always kept.
        val radius = DataNormalization.safeRadiusMeters(radiusMeters)
        return fetchList<category>("storecategory", "rest.storecategory.by_location", CategoryLocationQuery(type))
            ?.filter { c ->
                c.latitude == null || c.longitude == null ||
                    SupabaseClientResturants.calculateDistance(latitude, longitude, c.latitude, c.longitude) <= radius
            }
    }

    /**
     * Sorted on the device with a comparator after every category of the type has been fetched.
     */
    suspend fun fetchcategoryByType(type: String): List<category>? =
        fetchList<category>("storecategory", "rest.storecategory.by_type", TypeOnlyCategoryQuery(type))
            ?.sortedWith(TypeOnlyCategorySortComparator<category>())

    suspend fun fetchUnitsByItemId(itemId: String): List<UnitItem>? =
        fetchList("units", "rest.units") { builder, _ ->
            builder.parameters.append("select", "id,item_id,unit_id")
            // PostgREST syntax: eq.<value> filters a column for equality.
            builder.parameters.append("item_id", "eq.$itemId")
        }

    suspend fun getAds(): List<Ad> =
        fetchList<Ad>("ads", "rest.ads") { builder, _ ->
            builder.parameters.append("select", "id,image_url,link,sort")
            // order=<column>.asc sorts the ads on the server, lowest sort value first.
            builder.parameters.append("order", "sort.asc")
        }.orEmpty()

    /**
     * Restaurants and available meals whose name holds the text, optionally in the category
     * [filter]; [sort] is price_asc, price_desc (meals) or rating_desc (both). Restaurants first.
     */
    suspend fun unifiedSearch(query: String, filter: String?, sort: String?): List<SearchResult> {
        // PostgREST reads * in ilike as the wildcard, so " soup " becomes *soup* and matches that
        // text anywhere in the name, ignoring case.
        val pattern = "*${query.trim()}*"
        val restaurants = fetchList<PopularRestaurant>("restaurant", "rest.restaurant.search") { builder, _ ->
            builder.parameters.append("select", "*")
            builder.parameters.append("name", "ilike.$pattern")
            // cs.{"x"} keeps only rows whose category array contains x.
            if (filter != null) builder.parameters.append("category", "cs.{\"$filter\"}")
            // Only rating_desc affects restaurants. The price sorts apply to meals alone, and any
            // other value leaves the server's order.
            if (sort == "rating_desc") builder.parameters.append("order", "rating.desc")
        } ?: throw IllegalStateException("restaurant search failed")
        // A failure in either query throws, so a result with only one of the tables is never
        // returned. restaurant(name) in the select embeds each meal's restaurant so its name can
        // be read.
        val meals = fetchList<MealWithRestaurant>("meals", "rest.meals.search") { builder, _ ->
            builder.parameters.append(
                "select",
                "id,restaurant_id,name,image_url,old_price,new_price,rating,details,preparation_time,subcategory,category,avilability,restaurant(name)"
            )
            builder.parameters.append("name", "ilike.$pattern")
            // Only meals matching the availability filter from DataNormalization are searched.
            builder.parameters.append("avilability", DataNormalization.AVAILABLE_FILTER)
            if (filter != null) builder.parameters.append("category", "cs.{\"$filter\"}")
            when (sort) {
                "price_asc" -> builder.parameters.append("order", "new_price.asc")
                "price_desc" -> builder.parameters.append("order", "new_price.desc")
                "rating_desc" -> builder.parameters.append("order", "rating.desc")
            }
        } ?: throw IllegalStateException("meal search failed")

        // Restaurants come first, then meals, each in the order the server returned them.
        return restaurants.map {
            SearchResult.RestaurantResult(it.id, it.name, it.town, it.province, it.rating, it.is_open, it.icon_url)
        } + meals.map {
            SearchResult.MealResult(
                it.id, it.name, it.details, it.old_price, it.new_price,
                it.restaurantName(), it.imageUrl
            )
        }
    }

    /** Nothing is cached here; kept so a refresh can clear every client alike. */
    fun clearCache() {}
}
