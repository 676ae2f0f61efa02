/*
 * Lets the user pick a delivery address by panning a MapLibre map until its center is on the spot,
 * then saves, edits or deletes that address through AddressPrefsManager and reports the outcome
 * with setResult. onCreate looks up views, reads the intent mode and stored address, and requests
 * the map. The style callback in onMapReady then places the camera, loads coverage polygons on a
 * worker thread and adds camera listeners, which keep saving enabled only while the center lies
 * inside a polygon. Every location fix goes through handleNewLocation. Fused updates are removed
 * in onPause and registered again in onResume.
 */
package com.telteza.beyondmart

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import kotlin.concurrent.thread

import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.Icon
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.PolygonOptions
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.location.LocationComponent
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.LocationComponentOptions
import org.maplibre.android.location.engine.LocationEngineRequest
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.OnMapReadyCallback
import org.maplibre.android.maps.Style

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate hands the map back to onMapReady.
 * Every method that may run before then checks ::mapLibreMap.isInitialized first.
 */
class AddressMapActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Assigned only in onMapReady. It is internal, so it is visible across the module.
     */
    internal lateinit var mapLibreMap: MapLibreMap
    /**
     * Stays null until activateLocationLayerIfReady passes all its guards, so the safe calls in
     * handleNewLocation update no puck before then.
     */
    private var locationComponent: LocationComponent? = null

    private lateinit var map: MapView
    private lateinit var saveBtn: MaterialButton
    private lateinit var cancelBtn: MaterialButton
    private lateinit var editAddressName: TextInputEditText
    private lateinit var deleteBtn: ImageButton
    private lateinit var myLocationBtn: ImageButton
    private lateinit var zoomInBtn: ImageButton
    private lateinit var zoomOutBtn: ImageButton
    private lateinit var icon: ImageView
    private lateinit var locationStatusText: TextView

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    private var currentLocationMarker: Marker? = null

    /**
     * Built once in initLocationServices from the bitmap drawn by createCurrentLocationBitmap.
     */
    private var currentLocationIcon: Icon? = null


    /**
     * While true, the next fix handled moves the camera and clears it. Edit mode clears it up
     * front, and the my-location button sets it again when no fix is known yet.
     */
    private var isFirstLocation = true
    /**
     * Reflects only the fine-location grant, set in checkLocationPermissions and in the permission
     * callback. activateLocationLayerIfReady and getCurrentLocationOnce return early while it is
     * false, even when only coarse access is held.
     */
    private var isLocationPermissionGranted = false

    companion object {
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1001
        private const val LOCATION_SETTINGS_REQUEST_CODE = 1002

        /**
         * Result codes sent back through setResult. The saved code carries id, name, coordinates
         * and icon extras; the deleted code carries only deleted_address_id.
         */
        const val RESULT_ADDRESS_SAVED = 101
        const val RESULT_ADDRESS_DELETED = 102

        /**
         * Compared with the MODE intent extra. A missing extra means MODE_ADD, and any other
         * string matches neither branch in parseIntent or saveAddress.
         */
        const val MODE_ADD = "ADD"
        const val MODE_EDIT = "EDIT"

        /**
         * parseIntent reads this key first and falls back to an ADDRESS_ID extra when it is
         * absent.
         */
        const val EXTRA_ADDRESS_ID = "address_id"
    }
    // الحالة الأساسية
    private var addressMode = MODE_ADD
    /**
     * Null in add mode, or in edit mode when the caller passed no id; deleteAddress does nothing
     * while it is null.
     */
    private var addressId: String? = null
    /**
     * Loaded in parseIntent. When set, it picks the starting camera in onMapReady and lets
     * saveAddress copy the stored record instead of building a new one.
     */
    private var existingAddress: AddressModel? = null

    /**
     * Holds either the icon picked in the bottom sheet or the one from the stored address;
     * saveAddress writes it into the record.
     */
    private var selectedIconResId = R.drawable.ic_home
    /**
     * Set only inside the setStyle callback. Layer activation and puck updates wait on it because
     * the location component needs a loaded style.
     */
    private var isStyleReady = false

    /**
     * The latest fix, from either the update callback or the cached last location. The my-location
     * button and a later layer activation reuse it.
     */
    private var lastKnownLocation: Location? = null

    /**
     * Filled on the UI thread after loadCoverageData reads the GeoJSON. While it is empty,
     * isPointCovered is false for every point, so saving stays blocked until loading succeeds.
     */
    internal val coveragePolygons = mutableListOf<PolygonData>()

    /**
     * Starting center for add mode. onCreate replaces it with current_lat/current_lon from the
     * intent when both are non-zero.
     */
    private var defaultCenter: LatLng = LatLng(36.5073, 40.7378)

    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires. checkLocationPermissions launches it for fine location.
     */
    private val requestLocationPermission =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            isLocationPermissionGranted = granted

            // The flag is stored before these calls because both of them check it. On denial the
            // map stays usable for picking an address by hand.
            if (granted) {
                safeActivateLocationLayerIfReady()
                getCurrentLocationOnce()
            } else {
                showLocationDisabledMessage()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapLibre has to be initialized before setContentView inflates the MapView.
        MapLibre.getInstance(this)
        setContentView(R.layout.activity_address_map)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // initLocationServices has to run before checkLocationPermissions below, because
        // getCurrentLocationOnce uses the request and callback it creates. parseIntent writes into
        // views that initializeViews has just looked up.
        initLocationServices()
        initializeViews()
        parseIntent()
        setupButtons()
        setupMapControls()

        // The map arrives asynchronously, so defaultCenter, changed just below, is still read in
        // time by the style callback.
        map.onCreate(savedInstanceState)
        map.getMapAsync(this)

        // قراءة الإحداثيات الحالية من Intent إن وجدت
        val lat = intent.getDoubleExtra("current_lat", 0.0)
        val lon = intent.getDoubleExtra("current_lon", 0.0)

        // Zero in either coordinate counts as not supplied, because getDoubleExtra returns the 0.0
        // default for a missing key. For example, lat 36.2 with lon 0.0 keeps the built-in center.
        if (lat != 0.0 && lon != 0.0) {
            defaultCenter = LatLng(lat, lon)
        }

        // The style is not ready yet, so the layer activation inside returns early; onMapReady
        // repeats it once the style has loaded.
        checkLocationPermissions()
    }

    override fun onMapReady(mapLibreMap: MapLibreMap) {
        this.mapLibreMap = mapLibreMap

        mapLibreMap.setStyle(
            Style.Builder().fromUri("https://tiles.openfreemap.org/styles/liberty")
        ) { style ->

            isStyleReady = true

            // Done inside the style callback, so the camera starts at the stored address in edit
            // mode, otherwise at defaultCenter as it stands when the style has loaded.
            mapLibreMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(existingAddress?.let { LatLng(it.latitude, it.longitude) } ?: defaultCenter)
                        .zoom(if (existingAddress != null) 16.0 else 14.0)
                        .build()
                )
            )

            // Polygons are drawn on the style-bound map and the camera listeners call
            // isPointCovered, so both start only after the style has loaded.
            loadCoverageData()
            observeCameraChanges()

            // بعد تحميل الستايل، فعل تتبع موقع GPS إن أمكن
            safeActivateLocationLayerIfReady()
            // Sets the status text and the zoom button states for the starting zoom, before any
            // camera idle event fires.
            updateLocationStatus()
            updateZoomButtons()
        }
    }

    private fun initializeViews() {
        map = findViewById(R.id.map)
        saveBtn = findViewById(R.id.saveBtn)
        cancelBtn = findViewById(R.id.cancelBtn)
        editAddressName = findViewById(R.id.editAddressName)
        deleteBtn = findViewById(R.id.btnDeleteAddress)
        myLocationBtn = findViewById(R.id.myLocationBtn)
        zoomInBtn = findViewById(R.id.zoomInBtn)
        zoomOutBtn = findViewById(R.id.zoomOutBtn)
        icon = findViewById(R.id.icon)
        locationStatusText = findViewById(R.id.locationStatusText)

        // addressMode still holds its MODE_ADD default here, so the button is hidden; parseIntent
        // sets visibility again once the real mode is known.
        deleteBtn.visibility = if (addressMode == MODE_EDIT) View.VISIBLE else View.GONE

        icon.setImageResource(selectedIconResId)
    }

    private fun parseIntent() {
        addressMode = intent.getStringExtra("MODE") ?: MODE_ADD

        addressId = intent.getStringExtra(EXTRA_ADDRESS_ID)
            ?: intent.getStringExtra("ADDRESS_ID")

        // زر الحذف يظهر فقط في وضع التعديل
        deleteBtn.visibility = if (addressMode == MODE_EDIT) View.VISIBLE else View.GONE

        when (addressMode) {
            MODE_EDIT -> {
                if (addressId != null) {
                    // If no stored address matches the id, existingAddress stays null. The name
                    // and icon then keep their defaults, and the camera starts at defaultCenter.
                    existingAddress = AddressPrefsManager.getAddressById(this, addressId!!)

                    existingAddress?.let {
                        // The camera starts at the stored address, so the first fix does not move it.
                        isFirstLocation = false
                        editAddressName.setText(it.name)
                        selectedIconResId = it.iconResId
                        icon.setImageResource(it.iconResId)

                        // تحريك الكاميرا لموقع العنوان المطلوب
                        if (::mapLibreMap.isInitialized) {
                            mapLibreMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(it.latitude, it.longitude),
                                    16.0
                                )
                            )
                        }
                    }
                }
            }
            // Resets the name and icon, so a new address starts from the home icon.
            MODE_ADD -> {
                editAddressName.setText("")
                selectedIconResId = R.drawable.ic_home
                icon.setImageResource(R.drawable.ic_home)
            }
        }
    }

    private fun setupButtons() {
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            finish()
        }

        saveBtn.setOnClickListener {
            // Null text becomes an empty string and surrounding whitespace is dropped, so a name
            // made only of spaces is rejected below.
            val name = editAddressName.text?.toString()?.trim().orEmpty()

            if (name.isEmpty()) {
                Toast.makeText(this, "الرجاء إدخال اسم العنوان", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The stored location is the camera target at the map center, not the last GPS fix.
            val center = getMapCenter()

            if (center == null) {
                Toast.makeText(this, "تعذر تحديد مركز الخريطة", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Repeats the coverage rule when the button is tapped, apart from the enabled state
            // set by the camera listeners.
            if (!isPointCovered(center)) {
                Toast.makeText(
                    this,
                    "المكان خارج نطاق التوصيل",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }

            saveAddress(
                name = name,
                lat = center.latitude,
                lon = center.longitude
            )
        }

        cancelBtn.setOnClickListener {
            finish()
        }

        deleteBtn.setOnClickListener {
            showDeleteConfirmationDialog()
        }

        icon.setOnClickListener {
            showIconBottomSheet()
        }
    }

    private fun setupMapControls() {
        // With no fix yet, this starts updates. The first fix that arrives then moves the camera,
        // because isFirstLocation is set again.
        myLocationBtn.setOnClickListener {
            val location = lastKnownLocation

            if (location != null) {
                // With a known fix, the camera goes straight to it at zoom 16.5 without waiting
                // for a new fix.
                animateToLocation(location, zoom = 16.5)
            } else {
                isFirstLocation = true
                getCurrentLocationOnce()
                Toast.makeText(this, "جارٍ تحديد موقعك...", Toast.LENGTH_SHORT).show()
            }
        }

        // The zoom buttons animate over 250 ms and do nothing before the map exists;
        // updateZoomButtons keeps their enabled state.
        zoomInBtn.setOnClickListener {
            if (::mapLibreMap.isInitialized) {
                mapLibreMap.animateCamera(CameraUpdateFactory.zoomIn(), 250)
            }
        }

        zoomOutBtn.setOnClickListener {
            if (::mapLibreMap.isInitialized) {
                mapLibreMap.animateCamera(CameraUpdateFactory.zoomOut(), 250)
            }
        }
    }

    /**
     * Move events fire repeatedly during a pan, so the save button follows the center live. The
     * idle event does a final check and also refreshes the zoom buttons.
     */
    private fun observeCameraChanges() {
        mapLibreMap.addOnCameraMoveListener {
            checkCoverageAtMapCenter()
        }

        mapLibreMap.addOnCameraIdleListener {
            checkCoverageAtMapCenter()
            updateZoomButtons()
        }
    }

    /**
     * Zoom in is disabled at the map's max zoom and zoom out at its min. For example, at a zoom
     * equal to maxZoomLevel only zoom out stays enabled.
     */
    private fun updateZoomButtons() {
        if (!::mapLibreMap.isInitialized) return

        val currentZoom = mapLibreMap.cameraPosition.zoom

        zoomInBtn.isEnabled = currentZoom < mapLibreMap.maxZoomLevel
        zoomOutBtn.isEnabled = currentZoom > mapLibreMap.minZoomLevel
    }

    /**
     * Returns null only before onMapReady has run.
     */
    private fun getMapCenter(): LatLng? {
        if (!::mapLibreMap.isInitialized) return null
        return mapLibreMap.cameraPosition.target
    }

    /**
     * Called from both camera listeners and after coverage loads. The color changes together with
     * isEnabled: colorPrimary means savable, and colorGray means the center is outside coverage or
     * no polygons have loaded.
     */
    fun checkCoverageAtMapCenter() {
        if (!::mapLibreMap.isInitialized) return

        val center = getMapCenter() ?: return
        val covered = isPointCovered(center)

        if (covered) {
            saveBtn.isEnabled = true
            saveBtn.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
        } else {
            saveBtn.isEnabled = false
            saveBtn.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorGray
                )
            )
        }
    }

    /**
     * The file is read and parsed on a plain background thread. List changes and map drawing go
     * back through runOnUiThread, so coveragePolygons is touched only on the main thread.
     */
    private fun loadCoverageData() {
        thread {
            try {
                val loader = GeoJsonCoverageLoader(assets)
                val polygons = loader.loadFeatures("coverage_hassakeh.geojson")

                runOnUiThread {
                    // Cleared before adding, so the list holds exactly the polygons of this load.
                    coveragePolygons.clear()
                    coveragePolygons.addAll(polygons)

                    polygons.forEach { poly ->
                        val polygonOptions = PolygonOptions()
                            .addAll(poly.latLngPairs.map { LatLng(it.first, it.second) })
                            .fillColor(Color.argb(1, 0, 25, 0))
                            .strokeColor(Color.argb(240, 140, 60, 0))

                        mapLibreMap.addPolygon(polygonOptions)
                    }

                    // Checks the current center again now that polygons exist, because no camera
                    // event may follow the load.
                    checkCoverageAtMapCenter()
                }

            } catch (e: Exception) {
                // On failure the list stays empty, so isPointCovered keeps returning false and
                // saving stays blocked.
                e.printStackTrace()

                runOnUiThread {
                    Toast.makeText(
                        this,
                        "فشل تحميل مناطق التغطية",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Returns true as soon as any polygon contains the point, and false for an empty list. The
     * test itself is OptimizedGeometryUtils.isPointInPolygon, called with latitude, longitude and
     * the polygon's pairs.
     */
    private fun isPointCovered(point: LatLng): Boolean {
        coveragePolygons.forEach { poly ->
            if (
                OptimizedGeometryUtils.isPointInPolygon(
                    point.latitude,
                    point.longitude,
                    poly.latLngPairs
                )
            ) {
                return true
            }
        }

        return false
    }

    private fun saveAddress(name: String, lat: Double, lon: Double) {
        // Add mode builds a new record. Edit mode copies the stored one, so fields not listed
        // carry over, or builds a new one when nothing was loaded. Any other mode string gives
        // null, and then nothing is saved and the screen stays open.
        val addressToSave: AddressModel? = when (addressMode) {
            MODE_ADD -> {
                AddressModel(
                    name = name,
                    latitude = lat,
                    longitude = lon,
                    iconResId = selectedIconResId
                )
            }
            MODE_EDIT -> {
                if (existingAddress != null) {
                    existingAddress!!.copy(
                        name = name,
                        latitude = lat,
                        longitude = lon,
                        iconResId = selectedIconResId
                    )
                } else {
                    AddressModel(
                        name = name,
                        latitude = lat,
                        longitude = lon,
                        iconResId = selectedIconResId
                    )
                }
            }
            else -> null
        }

        if (addressToSave != null) {
            AddressPrefsManager.saveAddress(this, addressToSave)

            val result = Intent().apply {
                // New records are built without an id argument, so this sends back the id that
                // AddressModel holds by default.
                putExtra("address_id", addressToSave.id)
                putExtra("address_name", addressToSave.name)
                putExtra("latitude", addressToSave.latitude)
                putExtra("longitude", addressToSave.longitude)
                putExtra("icon_res_id", addressToSave.iconResId)
            }

            setResult(RESULT_ADDRESS_SAVED, result)
            finish()
        }
    }

    private fun deleteAddress() {
        // Acts only with a known id; without one, the confirmation closes and the screen stays
        // open.
        val id = addressId

        if (id != null) {
            AddressPrefsManager.deleteAddress(this, id)

            val result = Intent().apply {
                putExtra("deleted_address_id", id)
            }

            setResult(RESULT_ADDRESS_DELETED, result)
            finish()
        }
    }

    private fun showDeleteConfirmationDialog() {
        AlertDialog.Builder(this)
            .setTitle("حذف العنوان")
            .setMessage("هل أنت متأكد من حذف هذا العنوان؟")
            .setPositiveButton("نعم") { _, _ ->
                deleteAddress()
            }
            .setNegativeButton("لا", null)
            .show()
    }

    /**
     * Lays out getIconList in a two-column grid. Picking an icon updates the preview and the value
     * saveAddress will store, then closes the sheet.
     */
    private fun showIconBottomSheet() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_icon_selection, null)

        dialog.setContentView(view)

        val listView = view.findViewById<RecyclerView>(R.id.iconListView)
        listView.layoutManager = GridLayoutManager(this, 2)

        listView.adapter = IconListAdapter(getIconList()) { selected ->
            selectedIconResId = selected.iconResId
            icon.setImageResource(selected.iconResId)
            dialog.dismiss()
        }

        dialog.show()
    }

    // PERMISSIONS & GPS
    private fun checkLocationPermissions() {
        // Only fine location is checked and requested here, so a coarse-only grant leaves the flag
        // false.
        isLocationPermissionGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (isLocationPermissionGranted) {
            safeActivateLocationLayerIfReady()
            getCurrentLocationOnce()
        } else {
            requestLocationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Callers reach this through safeActivateLocationLayerIfReady, which first checks for a grant
     * and catches SecurityException.
     */
    @RequiresPermission(
        allOf = [
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ]
    )
    private fun activateLocationLayerIfReady() {
        // Returns quietly until the style, the fine-permission flag and the map are all in place.
        // onMapReady, onResume and the permission callback each call this again, so whichever of
        // them runs once all three conditions hold activates the layer.
        if (!isStyleReady) return
        if (!isLocationPermissionGranted) return
        if (!::mapLibreMap.isInitialized) return

        // With location services off, it offers the settings screen. Returning from it runs
        // onResume, which tries again.
        if (!isLocationEnabled()) {
            showLocationSettingsDialog()
            return
        }

        try {
            val loadedStyle = mapLibreMap.style ?: return

            locationComponent = mapLibreMap.locationComponent

            val locationComponentOptions = LocationComponentOptions.builder(this)
                .pulseEnabled(true)
                .pulseColor(Color.parseColor("#FFFF9800"))
                .foregroundTintColor(Color.parseColor("#FF1565C0"))
                .build()

            val activationOptions = LocationComponentActivationOptions.builder(
                this,
                loadedStyle
            )
                .useDefaultLocationEngine(true)
                .locationComponentOptions(locationComponentOptions)
                .locationEngineRequest(
                    LocationEngineRequest.Builder(750L)
                        .setFastestInterval(750L)
                        .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                        .build()
                )
                .build()

            locationComponent?.activateLocationComponent(activationOptions)
            locationComponent?.isLocationComponentEnabled = true

            // تفعيلها مرة أخرى
            locationComponent?.isLocationComponentEnabled = true
            // CameraMode.NONE keeps the component from moving the camera, so the user can pan
            // freely. Camera moves on fixes come only from animateToLocation.
            locationComponent?.cameraMode = CameraMode.NONE
            locationComponent?.renderMode = RenderMode.COMPASS

            // Pushes a fix known from before activation, so the puck shows at once.
            lastKnownLocation?.let {
                locationComponent?.forceLocationUpdate(it)
            }

            updateLocationStatus()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        // True if either the GPS or the network provider is on; with both off, the location layer
        // is not activated.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private fun showLocationSettingsDialog() {
        AlertDialog.Builder(this)
            .setTitle("تفعيل الموقع")
            .setMessage("يجب تفعيل خدمة الموقع حتى يظهر موقعك الحالي بدقة.")
            .setPositiveButton("فتح الإعدادات") { _, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton("لاحقاً", null)
            .show()
    }

    // LOCATION UPDATES
    private fun initLocationServices() {
        // Fused updates come every 8 s, never faster than every 4 s, at high accuracy, and only
        // after a move of at least 2 m.
        locationRequest = LocationRequest.create().apply {
            interval = 8_000L
            fastestInterval = 4_000L
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            smallestDisplacement = 2f
        }

        // Results arrive on the main looper passed in getCurrentLocationOnce, so handleNewLocation
        // can touch views directly. A result without a last location is ignored.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.lastLocation ?: return
                handleNewLocation(location)
            }
        }

        currentLocationIcon = IconFactory.getInstance(this).fromBitmap(
            createCurrentLocationBitmap()
        )
    }

    /**
     * Registers continuing updates rather than a single request. It also reads the cached last
     * location, so a fix can show before the first update arrives.
     */
    private fun getCurrentLocationOnce() {
        if (!isLocationPermissionGranted) return

        // Returns only when neither fine nor coarse access is held right now. The flag checked
        // above reflects fine access as last recorded.
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        try {
            fusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )

            // A null cached location is skipped, and the update callback then supplies the first
            // fix.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    handleNewLocation(location)
                }
            }

        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Both the fused callback and the cached-location listener end here. The fix is stored first
     * because updateLocationStatus reads lastKnownLocation.
     */
    private fun handleNewLocation(location: Location) {
        lastKnownLocation = location

        updateLocationStatus()

        if (isFirstLocation) {
            animateToLocation(location, zoom = 16.5)
            isFirstLocation = false
        }

        // Puck updates wait until the style is ready, and any exception thrown by the component is
        // ignored.
        if (isStyleReady && isLocationPermissionGranted) {
            try {
                locationComponent?.forceLocationUpdate(location)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Animates over 650 ms and does nothing before onMapReady.
     */
    private fun animateToLocation(location: Location, zoom: Double) {
        if (!::mapLibreMap.isInitialized) return

        mapLibreMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(location.latitude, location.longitude),
                zoom
            ),
            650
        )
    }

    /**
     * Shows five decimals and whole meters. For example, latitude 36.507312 with accuracy 12.8
     * gives 36.50731 and ±12م, since toInt truncates.
     */
    private fun updateLocationStatus() {
        val location = lastKnownLocation

        locationStatusText.text = if (location == null) {
            "لم يتم العثور على موقعك بعد"
        } else {
            val accuracyText = if (location.hasAccuracy()) {
                "، الدقة ±${location.accuracy.toInt()}م"
            } else {
                ""
            }

            "موقعك الحالي: ${
                String.format("%.5f", location.latitude)
            }, ${
                String.format("%.5f", location.longitude)
            }$accuracyText"
        }

    }

    private fun createCurrentLocationBitmap(): Bitmap {
        // Draws a 72×72 px marker centered at (36, 36): a white disk of radius 26, then a blue
        // disk of radius 20 leaving a 6 px white ring, then a white dot of radius 7.
        val size = 72
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        val bluePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#FF1565C0")
        }

        val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        val cx = size / 2f
        val cy = size / 2f

        canvas.drawCircle(cx, cy, 26f, whitePaint)
        canvas.drawCircle(cx, cy, 20f, bluePaint)
        canvas.drawCircle(cx, cy, 7f, centerPaint)

        return bitmap
    }

    /**
     * A BitmapDrawable returns its own bitmap. Other drawables are drawn onto a new bitmap at
     * their intrinsic size, with 64 px used for any side that reports zero or less.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        val bitmap = Bitmap.createBitmap(
            if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 64,
            if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 64,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Without setting bounds to the canvas size, the drawable would draw into its default
        // empty bounds.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Eight choices, shown two per row, so four rows; the selection callback stores only
     * iconResId.
     */
    private fun getIconList(): List<IconItem> =
        listOf(
            IconItem(R.drawable.ic_home, "منزل"),
            IconItem(R.drawable.ic_work, "عمل"),
            IconItem(R.drawable.ic_school, "مدرسة"),
            IconItem(R.drawable.ic_gym, "نادي رياضي"),
            IconItem(R.drawable.ic_park, "حديقة"),
            IconItem(R.drawable.ic_shop, "متجر"),
            IconItem(R.drawable.ic_hospital, "مستشفى"),
            IconItem(R.drawable.ic_restaurant, "مطعم")
        )

    /**
     * Reached only from the permission-denied path; the map stays open for choosing the address by
     * hand.
     */
    private fun showLocationDisabledMessage() {
        locationStatusText.text =
            "الموقع غير مفعّل، سيتم عرض الخريطة وتحديد العنوان يدوياً"

        Toast.makeText(
            this,
            "تم إيقاف عرض موقعك بسبب عدم منح الصلاحية",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun safeActivateLocationLayerIfReady() {
        // Passes with either fine or coarse access, but the inner method also requires the
        // fine-only flag.
        if (!hasLocationPermissions()) return

        try {
            activateLocationLayerIfReady()
        } catch (_: SecurityException) {
        }
    }

    private fun hasLocationPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    // LIFECYCLE
    override fun onResume() {
        super.onResume()
        map.onResume()

        // Also runs after returning from settings or the permission dialog. The layer is retried
        // and the updates removed in onPause are registered again.
        if (isLocationPermissionGranted) {
            safeActivateLocationLayerIfReady()
            getCurrentLocationOnce()
        }
    }

    override fun onPause() {
        super.onPause()
        map.onPause()

        try {
            // Stops fused fixes while paused, and ignores any exception from the removal.
            fusedLocationClient.removeLocationUpdates(locationCallback)
        } catch (_: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // MapView needs each activity lifecycle event forwarded to it, as with the other overrides
        // here.
        map.onStart()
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

        try {
            // Updates are removed again before the MapView is destroyed, and any exception is
            // ignored as in onPause.
            fusedLocationClient.removeLocationUpdates(locationCallback)
        } catch (_: Exception) {
        }

        map.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map.onSaveInstanceState(outState)
    }
}
