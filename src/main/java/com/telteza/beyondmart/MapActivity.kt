/*
 * Lets the user pick a point on a MapLibre map and confirm it, with a button that cycles between
 * two OpenFreeMap styles. onCreate sets up MapLibre and the MapView and asks for the map
 * asynchronously; onMapReady then loads the first style and only after that starts listening for
 * taps. Each tap goes through addMarker, which stores the point in currentLatLng, keeps at most
 * one marker and moves the camera. A style change re-adds the marker from currentLatLng, and the
 * confirm button reads the same field.
 */
package com.telteza.beyondmart

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.OnMapReadyCallback
import org.maplibre.android.maps.Style

class MapActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var mapView: MapView
    /**
     * Set only in onMapReady, so code that can run earlier has to check isInitialized first.
     */
    private lateinit var mapLibreMap: MapLibreMap
    private lateinit var btnConfirmLocation: Button
    private lateinit var btnChangeStyle: Button
    private lateinit var tvCoordinates: TextView
    /**
     * Null until the first tap; both the confirm button and the style reload depend on it.
     */
    private var currentLatLng: LatLng? = null
    private var currentMarker: Marker? = null
    /**
     * Indexes styleUrls and styleNames together, so both lists must keep the same length and
     * order.
     */
    private var currentStyleIndex = 0
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private val styleUrls = listOf(
        "https://tiles.openfreemap.org/styles/liberty",
        "https://tiles.openfreemap.org/styles/positron"
    )
    private val styleNames = listOf("Liberty (مفصلة)", "Positron (فاتحة)")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because inflating the layout creates the MapView.
        MapLibre.getInstance(this)
        
        setContentView(AppResources.layout.activity_map)

        mapView = findViewById(AppResources.id.mapView)
        // Starts the chain of lifecycle calls passed on to mapView; savedInstanceState restores
        // its camera after recreation.
        mapView.onCreate(savedInstanceState)
        // onMapReady is called later; until then mapLibreMap is not initialized.
        mapView.getMapAsync(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        tvCoordinates = findViewById(AppResources.id.tvCoordinates)
        btnConfirmLocation = findViewById(AppResources.id.btnConfirmLocation)
        btnChangeStyle = findViewById(AppResources.id.btnChangeStyle)

        setupListeners()
    }

    override fun onMapReady(map: MapLibreMap) {
        mapLibreMap = map
        // Starts with index 0 (Liberty). The tap listener is registered inside the style callback,
        // so taps made before the style loads do nothing.
        mapLibreMap.setStyle(Style.Builder().fromUri(styleUrls[currentStyleIndex])) { style ->
            Toast.makeText(this, "تم تحميل الخريطة بنجاح", Toast.LENGTH_SHORT).show()
            
            // تمكين النقر على الخريطة لتحديد الموقع
            mapLibreMap.addOnMapClickListener { point ->
                addMarker(point)
                // Returning true marks the click as handled, so later click listeners don't get
                // it.
                true
            }
        }
    }

    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun addMarker(latLng: LatLng) {
        currentLatLng = latLng
        tvCoordinates.text = "خط العرض: ${latLng.latitude}, خط الطول: ${latLng.longitude}"
        
        // Removes the previous marker first, so at most one selected point is ever shown.
        currentMarker?.remove()
        val markerOptions = MarkerOptions()
            .position(latLng)
            .title("الموقع المختار")
        currentMarker = mapLibreMap.addMarker(markerOptions)
        
        // تحريك الكاميرا إلى الماركر
        val position = CameraUpdateFactory.newLatLng(latLng)
        // Animates the camera to the point over 300 ms without changing the zoom.
        mapLibreMap.animateCamera(position, 300)
    }

    private fun changeMapStyle() {
        // Before the map is ready, the button press is ignored and the index stays unchanged.
        if (!::mapLibreMap.isInitialized) return
        // Cycles through the styles and wraps around: with two styles, index 1 goes back to 0.
        currentStyleIndex = (currentStyleIndex + 1) % styleUrls.size
        val newStyleUrl = styleUrls[currentStyleIndex]
        // The name comes from the same new index as the URL, e.g. index 1 gives the Positron name.
        Toast.makeText(this, "جارٍ تحميل النمط: ${styleNames[currentStyleIndex]}", Toast.LENGTH_SHORT).show()
        
        // تغيير نمط الخريطة باستخدام setStyle مع Callback
        mapLibreMap.setStyle(Style.Builder().fromUri(newStyleUrl)) { style ->
            // إذا كان هناك ماركر، نقوم بإعادة إضافته بعد تغيير النمط
            currentLatLng?.let { latLng ->
                addMarker(latLng)
            }
        }
    }

    private fun setupListeners() {
        btnChangeStyle.setOnClickListener {
            changeMapStyle()
        }

        btnConfirmLocation.setOnClickListener {
            // With a point chosen, shows it in a long toast and closes the activity; otherwise
            // shows a short prompt and stays open.
            currentLatLng?.let { latLng ->
                Toast.makeText(this, "تم اختيار: ${latLng.latitude}, ${latLng.longitude}", Toast.LENGTH_LONG).show()
                finish() 
            } ?: run {
                Toast.makeText(this, "اختر موقعاً أولاً", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // دورة حياة MapView
    override fun onStart() {
        super.onStart()
        // Each override below passes the matching activity callback to mapView, after super, so
        // the map starts, pauses and releases together with the activity.
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets mapView store its state, which mapView.onCreate in onCreate gets back when the
        // activity is recreated.
        mapView.onSaveInstanceState(outState)
    }
}
