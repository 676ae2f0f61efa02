/*
 * Gets a location for the app in one of three ways: a one-time fused-provider fix, the
 * ManualLocationActivity screen, or a saved address chosen from AddressBottomSheet. One path
 * writes coordinates to SharedPreferences and a status TextView, running checkPermissionAndFetch,
 * then the permission prompt and handlePermissionResult, then fetchLocation. The other path serves
 * the mandatory dialog: showMandatoryLocationDialog calls checkPermissionAndFetchWithCallback,
 * which calls fetchLocationWithCallback and returns a Location or null. init must run before any
 * fetch, and the host must forward permission results to handlePermissionResult. Calls share
 * handler, runnable, locationCallback and pendingPermissionCallback.
 */
package com.telteza.beyondmart

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.material.button.MaterialButton

object LocationManagerHelper {

    /**
     * Both permission-result handlers ignore any result whose request code differs from this one.
     */
    private const val LOCATION_PERMISSION_REQUEST_CODE = 1001

    /**
     * Only init assigns this. Any fetch before init throws UninitializedPropertyAccessException;
     * clearUpdates checks isInitialized first instead.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Only fetchLocation assigns this, so clearUpdates stops the TextView path's latest request.
     * The callback path keeps its own local LocationCallback, which clearUpdates never removes.
     */
    private lateinit var locationCallback: LocationCallback
    /**
     * Each fetchLocation call replaces handler and runnable together, and the success callback
     * cancels the timeout through these fields.
     */
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    /**
     * The mandatory dialog's GPS callback while its permission request is pending: the host routes
     * every result to handlePermissionResult, which hands it on to this callback.
     */
    private var pendingPermissionCallback: LocationResultCallback? = null

    /**
     * Calling this again replaces the client used by all later fetch and remove calls.
     */
    fun init(activity: Activity) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
    }

    /**
     * Sets a status text, then branches on permission. If granted, it fetches at once. Otherwise
     * it requests permission, showing a toast first when a rationale is due. The answer only
     * continues the fetch if the host passes it to handlePermissionResult, and it goes to a
     * mandatory-dialog callback instead if one is still pending.
     */
    fun checkPermissionAndFetch(activity: Activity, locationText: TextView, sharedPreferences: SharedPreferences) {
        locationText.text = "جاري الحصول على الموقع..."

        when {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                fetchLocation(activity, locationText, sharedPreferences)
            }
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) -> {
                Toast.makeText(activity, "يرجى منح إذن الموقع للحصول على موقعك", Toast.LENGTH_LONG).show()
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_PERMISSION_REQUEST_CODE
                )
            }
            else -> {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Posts a 10-second timeout, then asks for high-accuracy updates every 10000 ms, never faster
     * than 5000 ms. The first delivery stops updates and cancels the timeout. The timeout only
     * shows the failure message and text, so a location arriving later still runs the callback and
     * overwrites that text.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun fetchLocation(activity: Activity, locationText: TextView, sharedPreferences: SharedPreferences) {
        handler = Handler(Looper.getMainLooper())
        // Reports a failure if no location arrives within 10 seconds
        runnable = Runnable {
            Toast.makeText(activity, "لم يتم جلب معلومات الموقع، يرجى التأكد من تفعيل GPS", Toast.LENGTH_LONG).show()
            locationText.text = "فشل جلب الموقع"
        }
        handler.postDelayed(runnable, 10000)

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Removing the callback on its first delivery makes the request one-shot;
                // otherwise each later interval would rewrite the text and preferences.
                fusedLocationClient.removeLocationUpdates(this)
                handler.removeCallbacks(runnable)
                locationResult.lastLocation?.let { location ->
                    val latitude = location.latitude
                    val longitude = location.longitude
                    // Preferences hold Float, so the stored value is widened back to Double. A
                    // missing key reads as 0.0, which makes the first real fix count as moved.
                    val oldLat = sharedPreferences.getFloat("latitude", 0.0f).toDouble()
                    val oldLon = sharedPreferences.getFloat("longitude", 0.0f).toDouble()

                    // Writes only if either coordinate moved more than 0.0001 degrees. For
                    // example, stored 24.71360 and new 24.71365 differ by 0.00005, so nothing is
                    // written unless longitude moved further.
                    if (Math.abs(latitude - oldLat) > 0.0001 || Math.abs(longitude - oldLon) > 0.0001) {
                        sharedPreferences.edit {
                            putFloat("latitude", latitude.toFloat())
                            putFloat("longitude", longitude.toFloat())
                        }
                    }
                    // The text shows the new full-precision values even when the preferences were
                    // left unchanged.
                    locationText.text = "تم تحديد موقعك: $latitude, $longitude. انقر لعرض الموقع."
                    DebugLogger.d("LocationHelper", "تم تخزين الموقع: $latitude , $longitude")
                } ?: run {
                    locationText.text = "تعذر الحصول على الموقع."
                }
            }
        }

        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
            .setMinUpdateIntervalMillis(5000)
            .build()

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }


    /**
     * A pending mandatory-dialog callback takes precedence over the TextView path. Otherwise a
     * grant runs fetchLocation with the given views, and a denial shows the settings dialog. An
     * empty grantResults, which happens when the request is interrupted, is treated as denied.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun handlePermissionResult(
        activity: Activity,
        requestCode: Int,
        grantResults: IntArray,
        locationText: TextView,
        sharedPreferences: SharedPreferences
    ) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            pendingPermissionCallback?.let { callback ->
                pendingPermissionCallback = null
                handlePermissionResultWithCallback(activity, requestCode, grantResults, callback)
                return
            }
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 fetchLocation(activity, locationText, sharedPreferences) // استخدام fetchLocation العادية
             } else {
                 showPermissionDeniedDialog(activity)
             }
        }
    }

    /**
     * Makes the same request as fetchLocation, but its handler, timeout and LocationCallback are
     * locals. Overlapping calls therefore never share state, and the object fields stay untouched.
     * The callback receives the result's lastLocation, which may be null, or null from the
     * timeout.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun fetchLocationWithCallback(activity: Activity, callback: LocationResultCallback) {
        val localHandler = Handler(Looper.getMainLooper())
        // A lateinit local lets the timeout Runnable refer to the LocationCallback built after it.
        // It is assigned a few lines later, well before the 10-second delay can elapse.
        lateinit var localLocationCallback: LocationCallback
        val localRunnable = Runnable {
            // Unlike fetchLocation's timeout, this one also stops the request after reporting
            // null.
            fusedLocationClient.removeLocationUpdates(localLocationCallback)
            Toast.makeText(activity, "لم يتم جلب الموقع، يرجى التأكد من تفعيل GPS", Toast.LENGTH_LONG).show()
            callback.onLocationResult(null)
        }
        localHandler.postDelayed(localRunnable, 10000)

        localLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                fusedLocationClient.removeLocationUpdates(this)
                localHandler.removeCallbacks(localRunnable)
                val location = locationResult.lastLocation
                callback.onLocationResult(location)
            }
        }

        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
            .setMinUpdateIntervalMillis(5000)
            .build()

        fusedLocationClient.requestLocationUpdates(locationRequest, localLocationCallback, Looper.getMainLooper())
    }


    /**
     * On denial the callback still gets null, so the mandatory dialog's failure branch runs: it
     * closes the dialog and calls onLaunchMapRequested.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun handlePermissionResultWithCallback(
        activity: Activity,
        requestCode: Int,
        grantResults: IntArray,
        callback: LocationResultCallback
    ) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocationWithCallback(activity, callback)
            } else {
                showPermissionDeniedDialog(activity)
                callback.onLocationResult(null)
            }
        }
    }

    /**
     * A null location covers a timeout, a denied permission, and a result without a location.
     */
    interface LocationResultCallback {
        fun onLocationResult(location: Location?)
    }

    /**
     * Returns without showing anything unless the activity is a FragmentActivity, because the
     * saved-address bottom sheet needs its supportFragmentManager. The manual choice launches
     * ManualLocationActivity through manualLauncher, so its result goes to whatever callback the
     * caller registered.
     */
    fun chooseLocationMode(
        activity: Activity,
        locationText: TextView,
        sharedPreferences: SharedPreferences,
        manualLauncher: ActivityResultLauncher<Intent>
    ) {
        val fragmentActivity = activity as? FragmentActivity ?: return

        AlertDialog.Builder(activity)
            .setTitle("تحديد الموقع")
            .setMessage("اختر طريقة تحديد الموقع:")
            .setPositiveButton("أوتوماتيكي") { _, _ ->
                checkPermissionAndFetch(activity, locationText, sharedPreferences)
            }
            .setNegativeButton("يدوي") { _, _ ->
                manualLauncher.launch(Intent(activity, ManualLocationActivity::class.java))
            }
            .setNeutralButton("العناوين المحفوظة") { _, _ ->
                showSavedAddressesDialog(fragmentActivity, locationText, sharedPreferences)
            }
            .show()
    }

    /**
     * Does nothing before init or before the first fetchLocation, because both lateinit fields are
     * checked.
     */
    fun clearUpdates() {
        if (::fusedLocationClient.isInitialized && ::locationCallback.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * Opens this package's app-details settings page rather than asking again, since the user must
     * enable the permission there.
     */
    private fun showPermissionDeniedDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("إذن الموقع مرفوض")
            .setMessage("من فضلك قم بتمكين الإذن من إعدادات الجهاز.")
            .setPositiveButton("إعدادات") { _, _ ->
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivity(intent)
            }
            .setNegativeButton("إغلاق", null)
            .show()
    }

    /**
     * Returns without showing anything unless the activity is a FragmentActivity. Each success
     * path passes latitude, longitude and a third value to onLocationConfirmed. The GPS button
     * passes a fixed 10000.0 as that value, while saved addresses pass their own radius.
     */
    fun showMandatoryLocationDialog(
        activity: Activity,
        onLocationConfirmed: (Double, Double, Double) -> Unit,
        locationLauncher: ActivityResultLauncher<Intent>? = null,
        onLaunchMapRequested: (() -> Unit)? = null
    ) {
        if (activity !is FragmentActivity) return

        val dialog = Dialog(activity).apply {
            setContentView(R.layout.dialog_mandatory_location)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Together these two calls block the back button and outside taps, so the dialog
            // closes only through one of its three buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        dialog.findViewById<MaterialButton>(R.id.btn_gps).setOnClickListener {
            // The dialog stays open during the permission request and the fetch, and the callback
            // closes it.
            checkPermissionAndFetchWithCallback(activity, object : LocationResultCallback {
                override fun onLocationResult(location: Location?) {
                    location?.let {
                        onLocationConfirmed(it.latitude, it.longitude, 10000.0)
                        dialog.dismiss()
                    } ?: run {
                        Toast.makeText(activity, "تعذر الحصول على الموقع، تأكد من تشغيل GPS", Toast.LENGTH_LONG).show()
                        // On failure the dialog closes and onLaunchMapRequested runs. On success only
                        // onLocationConfirmed runs.
                        dialog.dismiss()
                        onLaunchMapRequested?.invoke()
                    }
                }
            })
        }

        dialog.findViewById<MaterialButton>(R.id.btn_manual).setOnClickListener {
            // The manual path closes the dialog without calling onLaunchMapRequested or onLocationConfirmed.
            dialog.dismiss()
            showManualLocationMessage(activity, locationLauncher)
        }

        dialog.findViewById<MaterialButton>(R.id.btn_saved_addresses).setOnClickListener {
            dialog.dismiss()
            // onLaunchMapRequested is forwarded to the bottom sheet's dismiss listener.
            showSavedAddressesDialogWithCallback(activity, onLocationConfirmed) {
                onLaunchMapRequested?.invoke()
            }
        }

        // The empty listener means dismissal adds no behaviour; each button decides what follows.
        dialog.setOnDismissListener {}
        dialog.show()
    }

    /**
     * With a launcher, the activity's result returns to the launcher's registered callback.
     * Without one, startActivity is used and no result comes back.
     */
    private fun showManualLocationMessage(activity: Activity, manualLauncher: ActivityResultLauncher<Intent>?) {
        if (manualLauncher != null) {
            val intent = Intent(activity, ManualLocationActivity::class.java)
            manualLauncher.launch(intent)
        } else {
            val intent = Intent(activity, ManualLocationActivity::class.java)
            activity.startActivity(intent)
        }
    }


    /**
     * Mirrors checkPermissionAndFetch but stores the callback before each permission request so
     * handlePermissionResult can route the answer back. Only one callback is held, so a second
     * request before the answer replaces the first.
     */
    private fun checkPermissionAndFetchWithCallback(activity: Activity, callback: LocationResultCallback) {
        when {
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                fetchLocationWithCallback(activity, callback)
            }
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) -> {
                Toast.makeText(activity, "يرجى منح إذن الموقع للحصول على موقعك", Toast.LENGTH_LONG).show()
                pendingPermissionCallback = callback
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_PERMISSION_REQUEST_CODE
                )
            }
            else -> {
                pendingPermissionCallback = callback
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    /**
     * The selected address overwrites latitude, longitude, name and coverage_radius in
     * preferences. Unlike fetchLocation, it applies no 0.0001-degree threshold. The name becomes
     * the status text.
     */
    private fun showSavedAddressesDialog(
        activity: FragmentActivity,
        locationText: TextView,
        sharedPreferences: SharedPreferences
    ) {
        val addressBottomSheet = AddressBottomSheet()
        addressBottomSheet.setOnAddressSelectedListener { selectedAddress ->
            sharedPreferences.edit {
                putFloat("latitude", selectedAddress.latitude.toFloat())
                putFloat("longitude", selectedAddress.longitude.toFloat())
                putString("selected_address_name", selectedAddress.name)
                putFloat("coverage_radius", selectedAddress.radius.toFloat())
            }
            locationText.text = selectedAddress.name
            Toast.makeText(activity, "تم اختيار العنوان: ${selectedAddress.name}", Toast.LENGTH_SHORT).show()
            addressBottomSheet.dismiss()
        }
        addressBottomSheet.show(activity.supportFragmentManager, "AddressBottomSheet")
    }

    /**
     * onDismiss is handed to the sheet's dismiss listener. On selection, onLocationSelected runs
     * before dismiss(), so the location is reported before the sheet closes.
     */
    private fun showSavedAddressesDialogWithCallback(
        activity: FragmentActivity,
        onLocationSelected: (Double, Double, Double) -> Unit,
        onDismiss: (() -> Unit)? = null
    ) {
        val addressBottomSheet = AddressBottomSheet()
        addressBottomSheet.setOnAddressSelectedListener { selectedAddress ->
            onLocationSelected(selectedAddress.latitude, selectedAddress.longitude, selectedAddress.radius)

            addressBottomSheet.dismiss()
        }

        addressBottomSheet.setOnDismissListener {
            onDismiss?.invoke()
        }

        addressBottomSheet.show(activity.supportFragmentManager, "AddressBottomSheet")
    }
}
