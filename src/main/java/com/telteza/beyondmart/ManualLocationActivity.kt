/*
 * Lets the user choose a delivery point by panning a MapLibre map, checking the map centre against
 * coverage polygons read from an asset GeoJSON. onCreate binds views and wires the buttons before
 * the map exists, so every handler that touches mapLibreMap first checks that it is initialized.
 * Once the style loads, onMapReady places the camera, attaches the move and idle listeners and
 * starts the coverage load on a background thread. Unless the intent gave a start point, it also
 * seeks the device position. Each camera stop runs updateCenterInfo, which enables Save only
 * inside coverage, so Save stays disabled until the polygons arrive.
 */
package com.telteza.beyondmart

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.material.button.MaterialButton

import kotlin.concurrent.thread

import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.PolygonOptions
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.OnMapReadyCallback
import org.maplibre.android.maps.Style

/**
 * Picks a location by moving the map under the centre crosshair. The status shows whether the centre
 * lies inside the coverage polygons and the address line shows its reverse-geocoded address. Save
 * (only inside coverage) returns RESULT_OK with selected_lat, selected_lon and selected_radius.
 * Optional extras current_lat / current_lon set where the map starts; without them it starts on the
 * user's GPS fix when the location permission is granted.
 */
class ManualLocationActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var mapLibreMap: MapLibreMap
    private lateinit var map: MapView
    private lateinit var saveBtn: MaterialButton
    private lateinit var cancelBtn: MaterialButton
    private lateinit var myLocationBtn: ImageButton
    private lateinit var zoomInBtn: ImageButton
    private lateinit var zoomOutBtn: ImageButton
    private lateinit var currentLocationText: TextView
    private lateinit var precisionText: TextView
    private lateinit var statusText: TextView

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private val coveragePolygons = mutableListOf<PolygonData>()
    /**
     * This is the start point when no extras are given; onCreate replaces it with the intent
     * coordinates, and the camera leaves it once a device position arrives.
     */
    private var defaultCenter: LatLng = LatLng(36.5073, 40.7378)
    /**
     * True when the intent supplied the start point, which keeps onMapReady from moving the camera
     * to the device position.
     */
    private var startsFromIntent = false

    /**
     * It is registered as a field so it exists before the activity starts, which
     * registerForActivityResult requires; a grant moves the camera, while a denial only shows a
     * toast.
     */
    private val requestLocationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                moveToCurrentLocation()
            } else {
                Toast.makeText(this, "تم رفض إذن الموقع، حدّد موقعك على الخريطة", Toast.LENGTH_LONG).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapLibre must be initialised before the layout holding the MapView is inflated.
        MapLibre.getInstance(this)
        setContentView(R.layout.activity_manual_location)

        map = findViewById(R.id.map)
        saveBtn = findViewById(R.id.saveBtn)
        cancelBtn = findViewById(R.id.cancelBtn)
        myLocationBtn = findViewById(R.id.myLocationBtn)
        zoomInBtn = findViewById(R.id.zoomInBtn)
        zoomOutBtn = findViewById(R.id.zoomOutBtn)
        currentLocationText = findViewById(R.id.currentLocationText)
        precisionText = findViewById(R.id.precisionText)
        statusText = findViewById(R.id.statusText)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        val lat = intent.getDoubleExtra("current_lat", 0.0)
        val lon = intent.getDoubleExtra("current_lon", 0.0)
        // 0.0 stands for a missing extra, so a coordinate of exactly zero on either axis is
        // treated as absent.
        if (lat != 0.0 && lon != 0.0) {
            defaultCenter = LatLng(lat, lon)
            startsFromIntent = true
        }

        setupButtons()
        // The MapView needs onCreate with the saved state before getMapAsync; the other lifecycle
        // calls are forwarded further down.
        map.onCreate(savedInstanceState)
        map.getMapAsync(this)
    }

    override fun onMapReady(mapLibreMap: MapLibreMap) {
        this.mapLibreMap = mapLibreMap
        mapLibreMap.setStyle(Style.Builder().fromUri("https://tiles.openfreemap.org/styles/liberty")) {
            mapLibreMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 15.0))

            // While the camera moves, the status only says the location is being determined; the
            // full check waits for the idle event.
            mapLibreMap.addOnCameraMoveListener {
                statusText.text = "جاري تحديد الموقع..."
            }
            mapLibreMap.addOnCameraIdleListener {
                updateCenterInfo()
            }
            loadCoverageData()

            if (!startsFromIntent) {
                if (hasLocationPermission()) {
                    moveToCurrentLocation()
                } else {
                    requestLocationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        }
    }

    private fun setupButtons() {
        saveBtn.setOnClickListener {
            // The button exists before the map, so a tap before onMapReady does nothing.
            if (!::mapLibreMap.isInitialized) return@setOnClickListener
            val center = mapLibreMap.cameraPosition.target ?: return@setOnClickListener
            // Coverage is read for the centre at tap time, which may differ from the last idle
            // check if the camera is still moving.
            if (!isPointCovered(center)) {
                Toast.makeText(this, "المكان خارج نطاق التوصيل", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            setResult(RESULT_OK, Intent().apply {
                putExtra("selected_lat", center.latitude)
                putExtra("selected_lon", center.longitude)
                // The radius is always DataNormalization.DEFAULT_RADIUS_METERS as a Double; the
                // user does not pick it on this screen.
                putExtra("selected_radius", DataNormalization.DEFAULT_RADIUS_METERS.toDouble())
            })
            finish()
        }

        cancelBtn.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        myLocationBtn.setOnClickListener {
            if (hasLocationPermission()) {
                moveToCurrentLocation()
            } else {
                requestLocationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        zoomInBtn.setOnClickListener {
            // Zooms by one step over 250 ms; the tap is ignored before the map is ready.
            if (::mapLibreMap.isInitialized) mapLibreMap.animateCamera(CameraUpdateFactory.zoomIn(), 250)
        }

        zoomOutBtn.setOnClickListener {
            if (::mapLibreMap.isInitialized) mapLibreMap.animateCamera(CameraUpdateFactory.zoomOut(), 250)
        }
    }

    private fun loadCoverageData() {
        // The asset is parsed on a plain thread; the list and the map are only touched inside
        // runOnUiThread, so coveragePolygons never changes off the main thread.
        thread {
            try {
                val polygons = GeoJsonCoverageLoader(assets).loadFeatures("coverage_hassakeh.geojson")
                runOnUiThread {
                    // The list is replaced rather than appended to, so a repeat load leaves no
                    // duplicate polygons.
                    coveragePolygons.clear()
                    coveragePolygons.addAll(polygons)
                    // Each area is drawn with an almost transparent fill (alpha 1 of 255) and a
                    // nearly opaque border (alpha 240).
                    polygons.forEach { poly ->
                        mapLibreMap.addPolygon(
                            PolygonOptions()
                                .addAll(poly.points)
                                .fillColor(Color.argb(1, 0, 25, 0))
                                .strokeColor(Color.argb(240, 140, 60, 0))
                        )
                    }
                    // The current centre is checked again, since its idle check ran against an
                    // empty list.
                    updateCenterInfo()
                }
            } catch (e: Exception) {
                // On failure the list stays as it was, empty on the first load, so every point
                // reads as outside and Save stays off.
                e.printStackTrace()
                runOnUiThread {
                    Toast.makeText(this, "فشل تحميل مناطق التغطية", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /** Coverage status, coordinates and address of the map centre, after each camera stop. */
    private fun updateCenterInfo() {
        val center = mapLibreMap.cameraPosition.target ?: return
        val covered = isPointCovered(center)

        statusText.text = if (covered) "داخل نطاق التوصيل" else "خارج نطاق التوصيل"
        statusText.setTextColor(ContextCompat.getColor(this, if (covered) R.color.bm_success else R.color.colorError))
        // Save is only enabled inside coverage; while no polygons are loaded, that means never.
        saveBtn.isEnabled = covered
        // Uses five decimals, e.g. 36.5073, 40.7378 shows as 36.50730, 40.73780.
        precisionText.text = String.format("%.5f, %.5f", center.latitude, center.longitude)

        currentLocationText.text = "جاري جلب العنوان..."
        AddressResolverOnline.resolveAsync(center.latitude, center.longitude) { address ->
            // A later camera stop may have asked for another point meanwhile.
            if (mapLibreMap.cameraPosition.target == center) {
                currentLocationText.text = address
            }
        }
    }

    private fun isPointCovered(point: LatLng): Boolean =
        coveragePolygons.any {
            OptimizedGeometryUtils.isPointInPolygon(point.latitude, point.longitude, it.latLngPairs)
        }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** The last known fix, else the first fix of a one-shot request; the camera moves there. */
    private fun moveToCurrentLocation() {
        // The permission can change between the check and this call; a SecurityException is then
        // only printed.
        try {
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    moveCameraTo(location)
                    return@addOnSuccessListener
                }
                // A high-accuracy request at a 5000 ms interval, used only when no last position
                // is cached.
                val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).build()
                fusedLocationClient.requestLocationUpdates(request, object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // Removing the callback on its first result makes the request one-shot;
                        // the main looper keeps the camera call on the UI thread.
                        fusedLocationClient.removeLocationUpdates(this)
                        locationResult.lastLocation?.let { moveCameraTo(it) }
                    }
                }, Looper.getMainLooper())
                Toast.makeText(this, "جارٍ تحديد موقعك...", Toast.LENGTH_SHORT).show()
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    private fun moveCameraTo(location: Location) {
        // Permission results and button taps can arrive before onMapReady; without a map, the
        // position is dropped.
        if (!::mapLibreMap.isInitialized) return
        // Zooms to 16.5 over 650 ms, closer than the initial zoom of 15.
        mapLibreMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 16.5),
            650
        )
    }

    /**
     * The MapView needs each activity lifecycle event forwarded to it, including low memory and
     * saved state.
     */
    override fun onStart() {
        super.onStart()
        map.onStart()
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onStop() {
        super.onStop()
        map.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        map.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        map.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map.onSaveInstanceState(outState)
    }
}
