/*
 * Shows a live map for one order with driver, restaurant and delivery markers, a route line, and
 * Arabic status, distance and time texts. Intent extras seed the state; once the map style loads,
 * a coroutine loop runs every 7 seconds while the activity is started. Each pass re-fetches the
 * order, driver position and restaurant position, then redraws everything through
 * renderTrackingState. The shared location fields and currentOrderStatus drive the status texts,
 * markers, route and camera. onStop cancels the loop and any route request, and onStart restarts
 * the loop only once the map is ready.
 */
package com.telteza.beyondmart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.annotations.Polyline
import org.maplibre.android.annotations.PolylineOptions
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.OnMapReadyCallback
import org.maplibre.android.maps.Style
import java.net.URL
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class ActivityOrderTrackingMap : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var mapView: MapView
    private lateinit var mapLibreMap: MapLibreMap

    private lateinit var backButton: ImageButton
    private lateinit var distanceText: TextView
    private lateinit var timeText: TextView
    private lateinit var driverStatusText: TextView
    private lateinit var orderStatusText: TextView
    private lateinit var zoomInBtn: ImageButton
    private lateinit var zoomOutBtn: ImageButton

    /**
     * Stays -1 when the extra is missing, and any value of zero or below skips the order fetch in
     * refreshTrackingState.
     */
    private var orderId: Int = -1
    /**
     * Null means no driver is known yet, so driverLocation stays null on every refresh until an
     * order fetch supplies a captain id.
     */
    private var captainId: Int? = null
    private var restaurantId: String? = null
    /**
     * This string picks the route endpoints, route colour, speed and texts, so it must match the
     * exact status strings compared in the when blocks.
     */
    private var currentOrderStatus: String = ""

    private var driverMarker: Marker? = null
    private var restaurantMarker: Marker? = null
    private var customerMarker: Marker? = null
    private var routePolyline: Polyline? = null

    /**
     * Holds the current positions; refreshTrackingState overwrites the driver and restaurant
     * positions on every pass, including setting them back to null.
     */
    private var customerLocation: LatLng? = null
    private var driverLocation: LatLng? = null
    private var restaurantLocation: LatLng? = null

    /**
     * Only one refresh loop may run; startRefreshLoop checks this job before launching another.
     */
    private var refreshJob: Job? = null
    /**
     * Cancelled and replaced on every renderRoute call, so a slow route request from an older pass
     * cannot draw a stale line.
     */
    private var routeJob: Job? = null
    /**
     * Set only inside the style-loaded callback; the zoom buttons, onStart and renderTrackingState
     * all wait for it, because mapLibreMap is lateinit until onMapReady.
     */
    private var mapReady = false
    /**
     * Stays false until fitCameraToPoints has at least one point, so the camera keeps retrying the
     * fit on each refresh until a location is known.
     */
    private var didFitCamera = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapLibre must be set up before setContentView inflates the MapView in the layout.
        MapLibre.getInstance(this)
        SystemBarsColors.applyActivityBars(
            this,
            R.color.order_dark,
            R.color.order_dark,
            false,
            false
        )
        setContentView(R.layout.activity_order_tracking_map)
        OrderNotificationScheduler.schedule(this)
        // Views must be bound first, because mapView is used just below and in every lifecycle
        // callback.
        initializeViews()
        extractIntentData()

        // The MapView must receive the activity lifecycle calls itself, starting with onCreate and
        // ending with onDestroy.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    private fun initializeViews() {
        mapView = findViewById(R.id.map)
        backButton = findViewById(R.id.backButton)
        distanceText = findViewById(R.id.distanceText)
        timeText = findViewById(R.id.timeText)
        driverStatusText = findViewById(R.id.driverStatusText)
        orderStatusText = findViewById(R.id.orderStatusText)
        zoomInBtn = findViewById(R.id.zoomInBtn)
        zoomOutBtn = findViewById(R.id.zoomOutBtn)

        backButton.setOnClickListener { finish() }
        zoomInBtn.setOnClickListener {
            if (mapReady) {
                mapLibreMap.animateCamera(CameraUpdateFactory.zoomIn(), 220)
            }
        }
        zoomOutBtn.setOnClickListener {
            if (mapReady) {
                mapLibreMap.animateCamera(CameraUpdateFactory.zoomOut(), 220)
            }
        }
    }

    /**
     * Reads the starting state so the first render can show something before any network result
     * arrives.
     */
    private fun extractIntentData() {
        orderId = intent.getIntExtra(EXTRA_ORDER_ID, -1)
        // Both a missing extra (-1) and 0 become null.
        captainId = intent.getIntExtra(EXTRA_CAPTAIN_ID, -1).takeIf { it > 0 }
        restaurantId = intent.getStringExtra(EXTRA_RESTAURANT_ID)
        currentOrderStatus = intent.getStringExtra(EXTRA_ORDER_STATUS).orEmpty()

        val customerLat = intent.getDoubleExtra(EXTRA_CUSTOMER_LAT, 0.0)
        val customerLon = intent.getDoubleExtra(EXTRA_CUSTOMER_LON, 0.0)
        // Coordinates of exactly 0,0 count as absent, because getDoubleExtra returns 0.0 when the
        // extra is missing.
        if (customerLat != 0.0 || customerLon != 0.0) {
            customerLocation = LatLng(customerLat, customerLon)
        }
    }

    override fun onMapReady(map: MapLibreMap) {
        mapLibreMap = map
        mapLibreMap.setStyle(
            Style.Builder().fromUri(MAP_STYLE_URI)
        ) { style ->
            mapReady = true
            // The first render forces a camera fit using only the intent data, before the first
            // network refresh.
            renderTrackingState(forceCameraRefresh = true)
            startRefreshLoop()
        }
    }

    private fun startRefreshLoop() {
        if (refreshJob?.isActive == true) return

        refreshJob = lifecycleScope.launch {
            // Stops at the next check after refreshJob is cancelled; the delay also ends early on
            // cancellation.
            while (isActive) {
                refreshTrackingState()
                delay(REFRESH_INTERVAL_MS)
            }
        }
    }

    /**
     * Network reads run on the IO dispatcher, and field updates and rendering resume on the
     * lifecycle scope's main thread.
     */
    private suspend fun refreshTrackingState() {
        if (orderId > 0) {
            val order = withContext(Dispatchers.IO) {
                SupabaseClientOrders.fetchSingleOrder(orderId)
            }
            order?.let {
                currentOrderStatus = it.status
                // A null captain on the order keeps the earlier id, and a blank restaurant id
                // keeps the earlier one, so a partial order record does not wipe known ids.
                captainId = it.captain_id ?: captainId
                restaurantId = it.restaurant_id.ifBlank { restaurantId.orEmpty() }
                // The order's delivery coordinates replace the intent's customer location once an
                // order is fetched.
                customerLocation = LatLng(it.delivery_latitude, it.delivery_longitude)
            }
        }

        // Recomputed on every pass: no captain id, a failed fetch, or a record missing either
        // coordinate all give null, which removes the driver marker.
        driverLocation = captainId
            ?.let { id ->
                val record = withContext(Dispatchers.IO) {
                    SupabaseClientOrders.fetchcaptinbyid(id)
                }
                if (record?.latitude != null && record.longitude != null) {
                    LatLng(record.latitude, record.longitude)
                } else {
                    null
                }
            }

        // A blank or null id skips the fetch and sets restaurantLocation to null.
        restaurantLocation = restaurantId
            ?.takeIf { it.isNotBlank() }
            ?.let { id ->
                val restaurant = withContext(Dispatchers.IO) {
                    SupabaseClientResturants.fetchRestaurantById(id)
                }
                if (restaurant != null) {
                    LatLng(restaurant.latitude.toDouble(), restaurant.longitude.toDouble())
                } else {
                    null
                }
            }

        renderTrackingState()
    }

    /**
     * The forced flag only matters for the first call from onMapReady; later passes fit the camera
     * only while didFitCamera is still false.
     */
    private fun renderTrackingState(forceCameraRefresh: Boolean = false) {
        if (!mapReady) return

        // Centres on the default coordinates at zoom 13 before each fit attempt, so with no known
        // points the map still shows that view.
        if (!didFitCamera) {
            mapLibreMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                LatLng(DEFAULT_LAT, DEFAULT_LON),
                    13.0
                )
            )
        }

        // Order matters only for the UI: markers and the route read the same fields, and the route
        // is drawn later because its fetch runs asynchronously.
        updateStatusUi()
        renderMarkers()
        renderRoute()

        if (forceCameraRefresh || !didFitCamera) {
            fitCameraToPoints()
        }
    }

    private fun updateStatusUi() {
        orderStatusText.text = buildStatusTitle(currentOrderStatus)

        // With no start and end pair, the texts fall back to waiting messages and
        // buildDriverStatusText gets a null distance.
        val routePair = resolveRoutePair()
        if (routePair == null) {
            distanceText.text = "بانتظار تثبيت مواقع الطلب"
            timeText.text = "سيظهر التقدير الزمني فور توفر المواقع"
            driverStatusText.text = buildDriverStatusText(null)
            return
        }

        // The distance is straight-line distance, not the length of the drawn road route.
        val distanceKm = calculateDistance(routePair.first, routePair.second)
        // Each status string picks a speed; statuses that match none use 26 km/h. For example, 6
        // km at 24 km/h gives 15 minutes.
        val estimatedMinutes = when (currentOrderStatus) {
            "جار التوصيل" -> estimateMinutes(distanceKm, averageSpeedKmh = 30.0)
            "جار التحضير" -> estimateMinutes(distanceKm, averageSpeedKmh = 24.0)
            "قيد المراجعة" -> estimateMinutes(distanceKm, averageSpeedKmh = 18.0)
            else -> estimateMinutes(distanceKm, averageSpeedKmh = 26.0)
        }

        // Two statuses show fixed texts even though a distance is computed; all others show it
        // through formatDistance.
        distanceText.text = when (currentOrderStatus) {
            "تم الرفض" -> "تم إيقاف التتبع لأن الطلب مرفوض"
            "قيد المراجعة" -> "المسافة الحالية: ${formatDistance(distanceKm)}"
            "جار التحضير" -> "مسافة السائق إلى المطعم: ${formatDistance(distanceKm)}"
            "جار التوصيل" -> "المسافة المتبقية: ${formatDistance(distanceKm)}"
            "مكتمل" -> "تم إنهاء الرحلة"
            else -> "المسافة الحالية: ${formatDistance(distanceKm)}"
        }

        timeText.text = when (currentOrderStatus) {
            "مكتمل" -> "تم التسليم بنجاح"
            "تم الرفض" -> "راجع تفاصيل الطلب لمعرفة السبب"
            else -> "الوقت التقديري: ${formatMinutes(estimatedMinutes)}"
        }
        driverStatusText.text = buildDriverStatusText(distanceKm)
    }

    /**
     * Unknown statuses are shown as they are, and a blank status gets a fixed fallback text.
     */
    private fun buildStatusTitle(status: String): String = when (status) {
        "قيد المراجعة" -> "حالة الطلب: قيد المراجعة"
        "جار التحضير" -> "حالة الطلب: جار التحضير"
        "جار التوصيل" -> "حالة الطلب: جار التوصيل"
        "مكتمل" -> "حالة الطلب: مكتمل"
        "تم الرفض" -> "حالة الطلب: مرفوض"
        else -> "حالة الطلب: ${status.ifBlank { "قيد المتابعة" }}"
    }

    /**
     * For the two moving statuses, a missing driver is checked before the distance, so a distance
     * measured from the restaurant or customer fallback is never reported as the driver's. For
     * example, 0.3 km is "very close" under the 0.35 km restaurant threshold but not under the
     * 0.25 km delivery threshold.
     */
    private fun buildDriverStatusText(distanceKm: Double?): String = when (currentOrderStatus) {
        "قيد المراجعة" -> "المطعم يراجع الطلب حالياً، وسيبدأ التتبع بعد تثبيت السائق."
        "جار التحضير" -> {
            if (driverLocation == null) {
                "بانتظار تثبيت موقع السائق قبل استلام الطلب."
            } else if (distanceKm == null) {
                "السائق في طريقه إلى المطعم."
            } else if (distanceKm < 0.35) {
                "السائق أصبح قريباً جداً من المطعم."
            } else {
                "السائق في طريقه إلى المطعم حالياً."
            }
        }
        "جار التوصيل" -> {
            if (driverLocation == null) {
                "تم بدء التوصيل لكن موقع السائق لم يصل بعد."
            } else if (distanceKm == null) {
                "يتم تحديث خط السير الآن."
            } else if (distanceKm < 0.25) {
                "السائق على بعد خطوات من موقع التسليم."
            } else {
                "السائق في الطريق إليك الآن."
            }
        }
        "مكتمل" -> "تم تسليم الطلب بنجاح."
        "تم الرفض" -> "تم إيقاف الرحلة لأن الطلب رُفض."
        else -> "جاري تحديث بيانات الرحلة."
    }

    /**
     * All three markers are removed and re-added on every render, so a location that became null
     * loses its marker.
     */
    private fun renderMarkers() {
        driverMarker?.remove()
        restaurantMarker?.remove()
        customerMarker?.remove()

        // Holds the activity, because inside the let lambdas this refers to the lambda receiver
        // scope and not the activity.
        val context = this

        driverMarker = driverLocation?.let { location ->
            mapLibreMap.addMarker(
                MarkerOptions()
                    .position(location)
                    .title("السائق")
                    .icon(IconFactory.getInstance(context).fromBitmap(drawableToBitmap(R.drawable.drivermap)))
            )
        }

        restaurantMarker = restaurantLocation?.let { location ->
            mapLibreMap.addMarker(
                MarkerOptions()
                    .position(location)
                    .title("المطعم")
                    .snippet("نقطة التحضير")
                    .icon(IconFactory.getInstance(context).fromBitmap(drawableToBitmap(R.drawable.resturatnmap)))
            )
        }

        customerMarker = customerLocation?.let { location ->
            mapLibreMap.addMarker(
                MarkerOptions()
                    .position(location)
                    .title("عنوان التسليم")
                    .snippet("موقع العميل")
                    .icon(IconFactory.getInstance(context).fromBitmap(drawableToBitmap(R.drawable.location_pin1)))
            )
        }
    }

    /**
     * The old polyline is removed inside the new coroutine, and a new one is added only if the
     * route pair exists, so a missing pair leaves no line.
     */
    private fun renderRoute() {
        routeJob?.cancel()
        routeJob = lifecycleScope.launch {
            routePolyline?.remove()
            val points = resolveRoutePair() ?: return@launch
            val primaryColor = when (currentOrderStatus) {
                "جار التوصيل" -> ContextCompat.getColor(this@ActivityOrderTrackingMap, R.color.order_success)
                "جار التحضير" -> ContextCompat.getColor(this@ActivityOrderTrackingMap, R.color.order_primary)
                "قيد المراجعة" -> ContextCompat.getColor(this@ActivityOrderTrackingMap, R.color.order_info)
                else -> ContextCompat.getColor(this@ActivityOrderTrackingMap, R.color.order_primary)
            }

            // Falls back to a straight line when no road route is available
            val fetchedRoute = withContext(Dispatchers.IO) {
                fetchRoutePoints(points.first, points.second)
            } ?: listOf(points.first, points.second)

            // After the IO switch, the job may have been cancelled by a newer render or by onStop,
            // so it returns before drawing.
            if (!isActive || !mapReady) return@launch

            routePolyline = mapLibreMap.addPolyline(
                PolylineOptions()
                    .addAll(fetchedRoute)
                    .color(primaryColor)
                    .width(6f)
            )
        }
    }

    // Road route from the OSRM service; null when the request or parsing fails
    private suspend fun fetchRoutePoints(start: LatLng, end: LatLng): List<LatLng>? = try {
        // OSRM expects longitude before latitude in each coordinate pair, joined by a semicolon.
        val url = URL(
            "$ROUTING_URL/route/v1/driving/" +
                "${start.longitude},${start.latitude};" +
                "${end.longitude},${end.latitude}" +
                "?overview=full&geometries=geojson"
        )
        // This blocking read is safe for the UI only because the caller runs it on Dispatchers.IO.
        val response = url.openStream().use { stream -> stream.readBytes().decodeToString() }
        // A missing routes array throws and is caught below; an empty array gives a null geometry
        // and so a null result.
        val routes = JSONObject(response).getJSONArray("routes")
        val geometry = routes.optJSONObject(0)?.optJSONObject("geometry")
        val coordinates = geometry?.optJSONArray("coordinates") ?: return null

        buildList {
            for (index in 0 until coordinates.length()) {
                val point = coordinates.getJSONArray(index)
                // GeoJSON positions are [longitude, latitude], so index 1 becomes the latitude.
                add(LatLng(point.getDouble(1), point.getDouble(0)))
            }
        }
    } catch (_: Throwable) {
        null
    }

    /**
     * Picks the start and end for both the distance texts and the route line. Each status has its
     * own endpoints, and when the driver is unknown the other known point stands in as the start.
     */
    private fun resolveRoutePair(): Pair<LatLng, LatLng>? = when (currentOrderStatus) {
        "قيد المراجعة" -> restaurantLocation?.let { restaurant ->
            customerLocation?.let { customer -> Pair(restaurant, customer) }
        }
        "جار التوصيل" -> {
            // While delivering, the route runs from the driver, or from the restaurant if the
            // driver is unknown, to the customer.
            val start = driverLocation ?: restaurantLocation
            val end = customerLocation
            if (start != null && end != null) Pair(start, end) else null
        }
        "جار التحضير" -> {
            // While preparing, the route ends at the restaurant; with no driver, it starts at the
            // customer.
            val start = driverLocation ?: customerLocation
            val end = restaurantLocation
            if (start != null && end != null) Pair(start, end) else null
        }
        else -> {
            // Unmatched statuses prefer the restaurant as the start over the driver.
            val start = restaurantLocation ?: driverLocation
            val end = customerLocation
            if (start != null && end != null) Pair(start, end) else null
        }
    }

    /**
     * Uses all known markers, not just the route pair, so the view can include a point that the
     * route does not.
     */
    private fun fitCameraToPoints() {
        val points = listOfNotNull(driverLocation, restaurantLocation, customerLocation)
        if (points.isEmpty()) return

        // A bounds box around one point has no size, so a single point gets a fixed zoom of 14.8
        // instead.
        if (points.size == 1) {
            mapLibreMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(points.first(), 14.8),
                600
            )
            didFitCamera = true
            return
        }

        val boundsBuilder = LatLngBounds.Builder()
        points.forEach(boundsBuilder::include)
        mapLibreMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 120),
            700
        )
        didFitCamera = true
    }

    private fun drawableToBitmap(@DrawableRes drawableRes: Int, sizeInDp: Int = 48): Bitmap {
        val drawable = ContextCompat.getDrawable(this, drawableRes)!!
        // The size is converted from dp to px, for example 48 dp at density 3.0 gives a 144 px
        // square bitmap.
        val sizePx = (sizeInDp * resources.displayMetrics.density).toInt()
        val bitmap = createBitmap(sizePx, sizePx)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, sizePx, sizePx)
        drawable.draw(canvas)
        return bitmap
    }

    // Haversine great-circle distance in kilometres
    private fun calculateDistance(start: LatLng, end: LatLng): Double {
        val earthRadiusKm = 6371.0
        val deltaLat = Math.toRadians(end.latitude - start.latitude)
        val deltaLon = Math.toRadians(end.longitude - start.longitude)
        val startLat = Math.toRadians(start.latitude)
        val endLat = Math.toRadians(end.latitude)

        val a = sin(deltaLat / 2).pow(2.0) +
            sin(deltaLon / 2).pow(2.0) * cos(startLat) * cos(endLat)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return earthRadiusKm * c
    }

    private fun estimateMinutes(distanceKm: Double, averageSpeedKmh: Double): Int {
        // Anything within 50 m counts as one minute.
        if (distanceKm <= 0.05) return 1
        val hours = distanceKm / averageSpeedKmh
        // The result is truncated, for example 5 km at 30 km/h gives 10 minutes, while 0.3 km at
        // 30 km/h gives 0, which is then raised to 1.
        val minutes = (hours * 60).toInt()
        return minutes.coerceAtLeast(1)
    }

    /**
     * Under 1 km the distance is shown in whole metres, truncated (0.742 becomes 742 metres); from
     * 1 km up it has one decimal (2.36 becomes 2.4 km).
     */
    private fun formatDistance(distanceKm: Double): String = if (distanceKm < 1.0) {
        "${(distanceKm * 1000).toInt()} متر"
    } else {
        String.format("%.1f كم", distanceKm)
    }

    /**
     * For example, 135 minutes becomes 2 hours and 15 minutes, while 120 minutes shows only the
     * hours.
     */
    private fun formatMinutes(minutes: Int): String = if (minutes < 60) {
        "$minutes دقيقة"
    } else {
        val hours = minutes / 60
        val remainingMinutes = minutes % 60
        if (remainingMinutes == 0) "$hours ساعة" else "$hours ساعة و$remainingMinutes دقيقة"
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
        // On the first start the map is not ready yet, so onMapReady starts the loop instead; this
        // branch covers returns from the stopped state.
        if (mapReady) {
            startRefreshLoop()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        // Both jobs are cancelled and cleared so that onStart can launch a fresh loop, and no
        // route draws while the activity is stopped.
        refreshJob?.cancel()
        refreshJob = null
        routeJob?.cancel()
        routeJob = null
        mapView.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        // The annotations are removed before the MapView is destroyed, because it owns them.
        routePolyline?.remove()
        driverMarker?.remove()
        restaurantMarker?.remove()
        customerMarker?.remove()
        mapView.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * These keys must match the extras that callers put on the intent, and extractIntentData
         * reads every one of them.
         */
        const val EXTRA_ORDER_ID = "order_id"
        const val EXTRA_CAPTAIN_ID = "captain_id"
        const val EXTRA_RESTAURANT_ID = "restaurant_id"
        const val EXTRA_ORDER_STATUS = "order_status"
        const val EXTRA_CUSTOMER_LAT = "customer_lat"
        const val EXTRA_CUSTOMER_LON = "customer_lon"

        /**
         * The interval is counted from the end of one refresh, so a slow network pass stretches
         * the gap between redraws.
         */
        private const val REFRESH_INTERVAL_MS = 7000L
        private const val DEFAULT_LAT = 36.5073
        private const val DEFAULT_LON = 40.7378
        private const val MAP_STYLE_URI = "https://tiles.openfreemap.org/styles/liberty"
        // Routing service base URL: the setting routing.url, else the public OSRM server.
        private val ROUTING_URL = System.getProperty("routing.url") ?: "https://router.project-osrm.org"
    }
}
