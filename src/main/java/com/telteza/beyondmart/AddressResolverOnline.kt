/*
 * Turns a latitude/longitude pair into a readable Arabic address by reverse-geocoding it over HTTP
 * and formatting the returned address fields. resolve is the entry point: it checks a 200-entry
 * in-memory LRU cache keyed by the coordinates, otherwise calls reverseGeocodeNominatim up to
 * three times on the IO dispatcher with growing delays, then caches the outcome.
 * reverseGeocodeNominatim picks road, city and landmark fallbacks from the response and hands them
 * to buildAddressString. init replaces the User-Agent sent with every request, so it belongs
 * before the first lookup; resolveAsync wraps resolve for callback-based callers.
 */
package com.telteza.beyondmart

import android.util.LruCache
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * AddressResolverOnline
 *
 * خدمة Async لتحويل الإحداثيات إلى عنوان عربي واضح (المدينة، الحي، الشارع، رقم المنزل، معلم قريب)
 * باستخدام Nominatim API (OpenStreetMap).
 *
 * يتضمن:
 * - إعداد User-Agent لسياسة الاستخدام
 * - إعادة المحاولة (Retry) مع تأخير زمني
 * - دعم كوتنج (Coroutines) لتنفيذ غير متزامن
 * - Memory Cache لتخزين العناوين والإحداثيات لتحسين الأداء
 */
object AddressResolverOnline {
    // Reverse-geocoding base URL: the setting geocoder.url, else the public Nominatim server.
    private val GEOCODER_URL = System.getProperty("geocoder.url") ?: "https://nominatim.openstreetmap.org"

    /**
     * Identifying header value used until init is called.
     */
    private const val DEFAULT_USER_AGENT = "MarketApp/1.0 (support@market.example)"

    /**
     * Created on first use and shared by all lookups, so OkHttp can reuse connections between
     * requests.
     */
    private val httpClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    private var userAgent: String = DEFAULT_USER_AGENT

    private fun buildAddressString(
        road: String,
        houseNumber: String,
        suburb: String,
        neighbourhood: String,
        city: String,
        county: String,
        state: String,
        country: String,
        poi: String?
    ): String {
        // Parts go from most specific to least: landmark, street/house, district, then one
        // locality level, and each group adds at most its first non-empty alternative. E.g. road
        // "Olaya", no house number, empty suburb, neighbourhood "Malaz", city "Riyadh" gives the
        // street, area and city labels joined by the Arabic comma.
        val parts = mutableListOf<String>()
        if (!poi.isNullOrEmpty()) {
            parts.add("بجوار $poi")
        }
        if (road.isNotEmpty() && houseNumber.isNotEmpty()) {
            parts.add("شارع $road، رقم $houseNumber")
        } else if (road.isNotEmpty()) {
            parts.add("شارع $road")
        } else if (houseNumber.isNotEmpty()) {
            parts.add("رقم $houseNumber")
        }
        if (suburb.isNotEmpty()) {
            parts.add("حي $suburb")
        } else if (neighbourhood.isNotEmpty()) {
            parts.add("منطقة $neighbourhood")
        }
        if (city.isNotEmpty()) {
            parts.add("مدينة $city")
        } else if (county.isNotEmpty()) {
            parts.add("منطقة $county")
        } else if (state.isNotEmpty()) {
            parts.add("ولاية $state")
        } else {
            // With no city, county or state, the bare country name is added without a label.
            parts.add(country)
        }
        return parts.joinToString("، ").trim()
    }

    /**
     * Cache:
     * - IN: (lat,lng) -> address
     */
    private val cache = LruCache<String, String>(200)

    /**
     * Six decimals, so 24.7136, 46.6753 becomes "24.713600,46.675300", and coordinates differing
     * only below 0.000001 share one cache entry.
     */
    private fun cacheKey(lat: Double, lng: Double): String =
        "${"%.6f".format(lat)},${"%.6f".format(lng)}"

    fun init(userAgentString: String) {
        userAgent = userAgentString
    }

    /**
     * Looks for a landmark name in the top-level name field, then in the first geojson feature's
     * properties; null means no "next to" part is added.
     */
    private fun extractNearbyPOI(json: JSONObject): String? {
        // Nominatim may provide POI under "name" or under "geojson" features, but we try simple.
        val name = json.optString("name", "")
        if (name.isNotEmpty()) return name

        // If geojson exists, try properties.name
        val geojson = json.optJSONObject("geojson")
        val features = geojson?.optJSONArray("features")
        if (features != null && features.length() > 0) {
            val first = features.optJSONObject(0)
            val props = first?.optJSONObject("properties")
            val fname = props?.optString("name", "")
            if (!fname.isNullOrEmpty()) return fname
        }
        return null
    }

    /**
     * Makes a blocking HTTP call, so it must run off the main thread, as resolve does on
     * Dispatchers.IO. Returns null for a non-2xx response, a missing address object or an empty
     * formatted result, which resolve treats as a failed attempt; network and JSON errors
     * propagate as exceptions.
     */
    private fun reverseGeocodeNominatim(lat: Double, lng: Double): String? {
        val url = buildString {
            append("$GEOCODER_URL/reverse?format=json")
            append("&lat=$lat")
            append("&lon=$lng")
            // zoom=18 asks for building-level detail, addressdetails=1 for the broken-down address
            // object read below, and accept-language=ar for Arabic names.
            append("&zoom=18")
            append("&addressdetails=1")
            append("&accept-language=ar")
        }

        val request = Request.Builder()
            .url(url)
            .header("User-Agent", userAgent)
            .build()

        // use closes the response on every return path, including the early null returns.
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val body = response.body ?: return null
            val text = body.string() ?: return null
            val root = JSONObject(text)

            val addressLayer = root.optJSONObject("address") ?: return null

            val road = addressLayer.optString("road", "")
            val house = addressLayer.optString("house_number", "")
            val pedestrian = addressLayer.optString("pedestrian", "")
            val suburb = addressLayer.optString("suburb", "")
            val neighbourhood = addressLayer.optString("neighbourhood", "")
            val city = addressLayer.optString("city", "")
            val town = addressLayer.optString("town", "")
            val village = addressLayer.optString("village", "")
            val county = addressLayer.optString("county", "")
            val state = addressLayer.optString("state", "")
            val country = addressLayer.optString("country", "")
            val poi = extractNearbyPOI(root)

            // Prefer explicit fields; fallback to pedestrian if road missing
            val chosenRoad = if (road.isNotEmpty()) road else pedestrian
            // City falls back to town, then village; if all are empty, buildAddressString moves on
            // to county, state and country.
            val chosenCity = when {
                city.isNotEmpty() -> city
                town.isNotEmpty() -> town
                else -> village
            }

            val address = buildAddressString(
                road = chosenRoad,
                houseNumber = house,
                suburb = suburb,
                neighbourhood = neighbourhood,
                city = chosenCity,
                county = county,
                state = state,
                country = country,
                poi = poi
            )

            return if (address.isNotEmpty()) address else null
        }
    }

    /**
     * تحويل lat/lng إلى عنوان عربي. Async coroutine.
     */
    suspend fun resolve(lat: Double?, lng: Double?): String {
        // Missing coordinates return a fixed message at once, with no cache entry and no network
        // access.
        if (lat == null || lng == null) return "عنوان التوصيل: غير محدد"
        val key = cacheKey(lat, lng)
        val cached = cache.get(key)
        if (cached != null) return cached

        // Delays after failed attempts are 300, 600 and 900 ms; the last one also runs after the
        // third failure, so a complete failure waits 1.8 s plus request time before the fallback
        // text. Swallowing each exception lets the loop continue.
        val result = withContext(Dispatchers.IO) {
            for (attempt in 0 until 3) {
                try {
                    val address = reverseGeocodeNominatim(lat, lng)
                    if (address != null) {
                        return@withContext address
                    }
                } catch (ex: Exception) {
                    // failed attempt, retried below
                }
                // Retry with delay
                delay(300L * (attempt + 1))
            }
            return@withContext "عنوان التوصيل: غير متوفر"
        }
        // Whatever the loop produced is stored, so later calls with the same rounded coordinates
        // skip the request.
        cache.put(key, result)
        return result
    }

    /**
     * Callback style convenience function.
     */
    fun resolveAsync(lat: Double?, lng: Double?, onResult: (String) -> Unit) {
        // Any exception escaping resolve becomes an error message for the callback instead of
        // propagating further.
        val handler = CoroutineExceptionHandler { _, _ ->
            onResult.invoke("عنوان التوصيل: حدث خطأ")
        }
        // The main dispatcher makes onResult run on the main thread, while resolve switches to IO
        // for the network work.
        CoroutineScope(Dispatchers.Main).launch(handler) {
            val addr = resolve(lat, lng)
            onResult.invoke(addr)
        }
    }
}
