/*
 * Reads restaurant rows from a Supabase REST backend through a shared Ktor client, and every
 * request carries the headers from supabaseHeaders. fetchHomeRestaurants asks the server for a
 * latitude/longitude box around a point. It then keeps only the records inside the exact haversine
 * distance, sorts them nearest first, and caches the list for one minute per rounded point and
 * radius. fetchMainSections, when it has a location, and fetchRestaurantsBySpecial filter that
 * cached list. The other fetches query the restaurant table or the RPC directly. A failed status
 * or an exception is logged and turned into null or an empty list.
 */
package com.telteza.beyondmart

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The backend: its base URL (no trailing slash) and anon key are the app's one backend setting, the
 * system properties supabase.url and supabase.key, else the stand-in on this machine.
 */
object SupabaseClientResturants {
    /**
     * The trailing slash is trimmed so that paths such as /rest/v1/restaurant can be appended
     * without producing a double slash.
     */
    val SUPABASE_URL: String = (System.getProperty("supabase.url") ?: "http://127.0.0.1:54321").trimEnd('/')
    val SUPABASE_KEY: String = System.getProperty("supabase.key") ?: "stand-in-anon-key"

    /**
     * This is a getter, not a stored value, so each access reads the provider's current client.
     */
    val client: HttpClient get() = SupabaseHttpClientProvider.client

    private const val TAG = "SupabaseClientResturants"
    /**
     * A cached nearby list is reused for up to 60 000 ms (one minute) after it was stored.
     */
    private const val CACHE_TTL_MS = 60_000L
    /**
     * The key is the rounded point and radius built in fetchHomeRestaurants. The value pairs the
     * store time in milliseconds with the sorted list.
     */
    private val restaurantsCache = mutableMapOf<String, Pair<Long, List<HomeRestaurantRecord>>>()

    /**
     * Sends the anon key both as apikey and as a bearer Authorization header; each request in this
     * object calls this inside its builder.
     */
    internal fun HttpRequestBuilder.supabaseHeaders() {
        header("apikey", SUPABASE_KEY)
        header("Authorization", "Bearer $SUPABASE_KEY")
    }

    /** Great-circle distance in metres (haversine, earth radius 6371 km). */
    fun calculateDistance(lat1: Double, lng1: Double, lat2: Float, lng2: Float): Double {
        // The Float coordinates are widened to Double by the subtraction, so the whole formula
        // runs in Double.
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2.toDouble())) * sin(dLng / 2) * sin(dLng / 2)
        // The central angle is 2·asin(√a). a is capped at 1.0 because rounding can push it just
        // above 1, where asin would return NaN. Example: points 1° of latitude apart give about
        // 111 195 m.
        return 2 * 6_371_000.0 * asin(sqrt(a.coerceAtMost(1.0)))
    }

    /**
     * Every restaurant, special restaurant and store within the radius (at least 10 km), nearest
     * first: a bounding box on the server, then the exact distance here.
     */
    suspend fun fetchHomeRestaurants(lat: Double, lng: Double, radius: Int): List<HomeRestaurantRecord> {
        // The radius is normalized first, so the cache key, the box and the distance filter all
        // use the same value.
        val safeRadius = DataNormalization.safeRadiusMeters(radius)
        // Locale.US keeps a dot as the decimal separator. Example: 33.123456, 44.1 and 10000 give
        // "33.12346|44.10000|10000", so points that round alike share a cache entry.
        val key = String.format(Locale.US, "%.5f|%.5f|%d", lat, lng, safeRadius)
        // A stale entry is not removed. It is only bypassed, and it is overwritten after a
        // successful fetch.
        restaurantsCache[key]?.let { (time, list) ->
            if (System.currentTimeMillis() - time <= CACHE_TTL_MS) return list
        }
        // One degree of latitude is taken as about 111 km, so a 10 000 m radius gives a dLat of
        // about 0.09009°.
        val dLat = safeRadius / 111_000.0
        // A degree of longitude shrinks with cos(latitude), e.g. 0.5 at 60°, which gives a dLng of
        // about 0.18018° for 10 km. The floor of 0.01 caps the widening at 100 times dLat instead
        // of dividing by zero near the poles.
        val dLng = dLat / cos(Math.toRadians(lat)).coerceAtLeast(0.01)
        return try {
            // The request is counted before it is sent, so failed calls are counted too.
            ApiRequestMetrics.recordRequest("rest.restaurant.nearby")
            val response = client.get("$SUPABASE_URL/rest/v1/restaurant") {
                supabaseHeaders()
                url {
                    parameters.append("select", "*")
                    // This PostgREST and-group bounds both axes. The corners of the box lie
                    // farther away than the radius, which is why the exact distance filter
                    // follows.
                    parameters.append(
                        "and",
                        "(latitude.gte.${lat - dLat},latitude.lte.${lat + dLat},longitude.gte.${lng - dLng},longitude.lte.${lng + dLng})"
                    )
                }
            }
            // A non-success status returns an empty list without caching it, so the next call
            // tries the server again.
            if (!response.status.isSuccess()) {
                DebugLogger.w(TAG, "restaurants fetch failed: ${response.status}")
                return emptyList()
            }
            // Pairs each record with its distance, drops those beyond the radius (such as the box
            // corners), sorts by ascending distance, and then strips the distance off again.
            val list = response.body<List<HomeRestaurantRecord>>()
                .map { it to calculateDistance(lat, lng, it.latitude, it.longitude) }
                .filter { it.second <= safeRadius }
                .sortedBy { it.second }
                .map { it.first }
            // Only successful results are cached, timed at the moment the fetch finished.
            restaurantsCache[key] = System.currentTimeMillis() to list
            list
        } catch (e: Exception) {
            // Any failure, including a decoding error, is logged and yields an uncached empty
            // list.
            DebugLogger.e(TAG, "restaurants fetch error", e)
            emptyList()
        }
    }

    /** The home feed RPC get_home_feed_v1; null when it fails, so the caller builds the feed from REST. */
    suspend fun fetchHomeFeed(lat: Double, lng: Double, radius: Int): HomeFeedPayload? =
        try {
            ApiRequestMetrics.recordRequest("rpc.get_home_feed_v1")
            val response = client.post("$SUPABASE_URL/rest/v1/rpc/get_home_feed_v1") {
                supabaseHeaders()
                contentType(ContentType.Application.Json)
                // The radius is sent as given, without the safeRadiusMeters normalization that
                // fetchHomeRestaurants applies.
                setBody(buildJsonObject {
                    put("p_latitude", JsonPrimitive(lat))
                    put("p_longitude", JsonPrimitive(lng))
                    put("p_radius_meters", JsonPrimitive(radius))
                })
            }
            if (response.status.isSuccess()) response.body<HomeFeedPayload>() else {
                DebugLogger.w(TAG, "RPC get_home_feed_v1 unavailable: ${response.status}")
                null
            }
        } catch (e: Exception) {
            DebugLogger.w(TAG, "RPC get_home_feed_v1 failed, using REST fallback", e)
            null
        }

    /** Main sections: with a location, those within the radius, nearest first. */
    suspend fun fetchMainSections(lat: Double?, lng: Double?, radius: Int?): List<MainSection>? {
        // With both coordinates, sections come from the cached nearby list, filtered on the
        // main_section flag. On failure this path yields an empty list, not null.
        if (lat != null && lng != null) {
            return fetchHomeRestaurants(lat, lng, DataNormalization.safeRadiusMeters(radius))
                .filter { it.main_section }
                .map { it.toMainSection() }
        }
        return try {
            // Without a full location, every main_section row is requested, best rated first; a
            // failed status or an exception yields null.
            val response = client.get("$SUPABASE_URL/rest/v1/restaurant") {
                supabaseHeaders()
                url {
                    parameters.append("select", "*")
                    parameters.append("main_section", "eq.true")
                    parameters.append("order", "rating.desc")
                }
            }
            if (response.status.isSuccess()) response.body<List<MainSection>>() else null
        } catch (e: Exception) {
            DebugLogger.e(TAG, "main sections fetch error", e)
            null
        }
    }

    /**
     * Looks up one row by id with limit 1 and takes the first element. The result is null when no
     * row matches, when the status fails, or when an exception is thrown.
     */
    suspend fun fetchRestaurantById(id: String): PopularRestaurant? =
        try {
            val response = client.get("$SUPABASE_URL/rest/v1/restaurant") {
                supabaseHeaders()
                url {
                    parameters.append("select", "*")
                    parameters.append("id", "eq.$id")
                    parameters.append("limit", "1")
                }
            }
            if (response.status.isSuccess()) response.body<List<PopularRestaurant>>().firstOrNull() else null
        } catch (e: Exception) {
            DebugLogger.e(TAG, "restaurant $id fetch error", e)
            null
        }

    /** Restaurants within the radius whose special list holds the tag, nearest first. */
    suspend fun fetchRestaurantsBySpecial(tag: String, lat: Double, lng: Double, radius: Int): List<PopularRestaurant> =
        fetchHomeRestaurants(lat, lng, radius)
            .filter { DataNormalization.listContainsText(it.special, tag) }
            .map { it.toPopularRestaurant() }

    /** Restaurants of the restaurant types, optionally only those in [category], best rated first. */
    suspend fun fetchRestaurants(category: String? = null): List<PopularRestaurant> =
        try {
            val response = client.get("$SUPABASE_URL/rest/v1/restaurant") {
                supabaseHeaders()
                url {
                    parameters.append("select", "*")
                    parameters.append("type", DataNormalization.restaurantTypeFilter(DataNormalization.RESTAURANT_TYPE)!!)
                    // cs.{"…"} is PostgREST's array-contains filter, so only rows whose category
                    // array holds that exact value match.
                    if (category != null) parameters.append("category", "cs.{\"$category\"}")
                    parameters.append("order", "rating.desc")
                }
            }
            if (response.status.isSuccess()) response.body<List<PopularRestaurant>>() else emptyList()
        } catch (e: Exception) {
            DebugLogger.e(TAG, "restaurants fetch error", e)
            emptyList()
        }

    /**
     * Drops every cached nearby list, so the next fetchHomeRestaurants call goes to the server
     * whatever the entry's age.
     */
    fun clearCache() {
        restaurantsCache.clear()
    }
}

/**
 * Copies the shared fields of a home record into a MainSection, including the action and
 * main_section fields.
 */
fun HomeRestaurantRecord.toMainSection(): MainSection = MainSection(
    id = id,
    name = name,
    icon_url = icon_url,
    province = province,
    town = town,
    latitude = latitude,
    longitude = longitude,
    imageUrl = imageUrl,
    category = category,
    special = special,
    phone = phone,
    avg_delivery_time = avg_delivery_time,
    delivery_price = delivery_price,
    rating = rating,
    working_hours = working_hours,
    is_open = is_open,
    type = type,
    userId = userId,
    action = action,
    main_section = main_section,
)

/**
 * Copies the same fields into a PopularRestaurant, which is given no action or main_section.
 */
fun HomeRestaurantRecord.toPopularRestaurant(): PopularRestaurant = PopularRestaurant(
    id = id,
    name = name,
    icon_url = icon_url,
    province = province,
    town = town,
    latitude = latitude,
    longitude = longitude,
    imageUrl = imageUrl,
    category = category,
    special = special,
    phone = phone,
    avg_delivery_time = avg_delivery_time,
    delivery_price = delivery_price,
    rating = rating,
    working_hours = working_hours,
    is_open = is_open,
    type = type,
    userId = userId,
)
