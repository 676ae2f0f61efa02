/*
 * Runs the full-screen cart dialog: it mirrors CartRepository's items into a local list, shows a
 * price summary and a row of meal suggestions for the cart's owner id, and takes the user through
 * placing an order. An order passes through startOrderProcess, which sets isOrderInProgress and
 * disables the confirm button. It then checks the fine-location permission, the device location
 * setting, whether the delivery point is in a coverage polygon, and a one-shot GPS fix compared
 * against the delivery point, before proceedWithOrder and submitOrderToSupabase send it. Failure
 * and cancel paths clear isOrderInProgress and re-enable the button, and the permission and
 * settings callbacks clear the flag before calling startOrderProcess again so its guard lets them
 * through. The delivery point is kept in deliveryLatitude/deliveryLongitude, read from and written
 * to the MyAppPreferences shared preferences, where 0.0 means not chosen.
 */
package com.telteza.beyondmart

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class CartBottomSheet : DialogFragment() {

    private lateinit var cartRecyclerView: RecyclerView
    internal lateinit var cartAdapter: CartAdapter
    /**
     * Working copy of the cart, handed to CartAdapter as its list; loadCartItems refills it from
     * CartRepository, and swipe-delete removes the item from both places so they stay in step.
     */
    internal val cartItems = mutableListOf<CartItem>()
    private lateinit var totalPriceTextView: TextView
    private lateinit var itemCountTextView: TextView
    private lateinit var deliveryCostTextView: TextView
    private lateinit var serviceFeeTextView: TextView
    private lateinit var finalTotalTextView: TextView
    internal lateinit var confirmOrderButton: Button
    private lateinit var closeButton: ImageButton
    private lateinit var closeButton1: Button
    private lateinit var clearButton: ImageButton
    private lateinit var emptyCartView: LinearLayout
    private lateinit var emptyCartIcon: ImageView
    private lateinit var emptyCartText: TextView

    private lateinit var cartSuggestionsRecyclerView: RecyclerView
    private lateinit var cartSuggestionsAdapter: AdapterMealsCart
    private lateinit var cartSuggestionsSection: LinearLayout

    /**
     * Owner id (restaurant or store) used for suggestions. onCreateView and refreshCartUI
     * overwrite it with resolveSuggestionsOwnerId, and clearing the cart sets it to null. The
     * adapter listener reads it and gets an empty string when it is null.
     */
    internal var restaurantId: String? = null
    /**
     * Debounce flag for refreshCartUI: it is set on entry and cleared 300 ms later, so calls made
     * inside that window are dropped.
     */
    private var isUpdating = false
    /**
     * Delivery point; 0.0 stands for not chosen, which is also the default read from preferences
     * in onCreateView.
     */
    private var deliveryLatitude: Double = 0.0
    private var deliveryLongitude: Double = 0.0
    /**
     * Matched in onRequestPermissionsResult; requestPermissions is the fragment's older permission
     * API, so results come back through that override rather than a launcher.
     */
    private val locationPermissionRequestCode = 1002
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Callback of the single pending location request. It is non-null only while a fix is awaited,
     * and the 10-second timeout compares it by identity to tell whether its own request is still
     * outstanding.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Re-entry guard for startOrderProcess; while it is true, taps on confirm are ignored.
     */
    internal var isOrderInProgress = false
    private var progressDialog: AlertDialog? = null

    /**
     * Coverage polygons, loaded lazily once. Null means not loaded yet. An empty list means
     * loading failed or the file had no polygons, and then no point counts as covered.
     */
    private var coveragePolygons: List<PolygonData>? = null

    private lateinit var locationButton: LinearLayout
    private lateinit var locationAddressText: TextView

    /**
     * Together with lastSuggestionsOwnerId and lastFetchedSuggestions, this forms a one-entry
     * cache keyed by owner id: when the id matches and this flag is true, loadCartSuggestions
     * replays lastFetchedSuggestions instead of fetching.
     */
    internal var hasLoadedSuggestionsOnce = false
    private var lastSuggestionsOwnerId: String? = null
    /**
     * The running suggestion fetch; it is cancelled before a new owner id is fetched and when the
     * id becomes blank, so at most one fetch runs at a time.
     */
    private var cartSuggestionsJob: Job? = null
    /**
     * Marks that the order flow paused to ask for the permission or for location settings;
     * locationSettingsLauncher resumes the order only while this is set.
     */
    private var pendingOrderAfterLocation = false
    internal var lastFetchedSuggestions: List<MealWithRestaurant> = emptyList()
    /**
     * Receives the result of the system enable-location dialog started by promptEnableLocation. It
     * is registered as a field because registerForActivityResult must be called before the
     * fragment is created. On OK it clears isOrderInProgress so startOrderProcess's guard does not
     * block the retry, and restarts after 500 ms; isAdded is checked both now and when the delayed
     * call runs, since the sheet may be dismissed in between.
     */
    private val locationResolutionLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (isAdded) {
                    isOrderInProgress = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (isAdded) startOrderProcess()
                    }, 500)
                }
            } else {
                // Any result other than OK ends the order attempt: the flag, the button and the
                // pending marker are all reset.
                Toast.makeText(
                    requireContext(),
                    "الموقع لا يزال مغلقاً",
                    Toast.LENGTH_SHORT
                ).show()
                isOrderInProgress = false
                confirmOrderButton.isEnabled = true
                pendingOrderAfterLocation = false
            }
        }

    /**
     * Result of the plain location settings screen, which is opened when the enable-location
     * dialog is not available. The result code is ignored; whether location is now on is checked
     * again with isLocationEnabled, and nothing happens unless pendingOrderAfterLocation shows
     * that an order was waiting.
     */
    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (pendingOrderAfterLocation) {
                pendingOrderAfterLocation = false
                hideProgressDialog()
                if (isLocationEnabled()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (isAdded) {
                            isOrderInProgress = false
                            startOrderProcess()
                        }
                    }, 500)
                } else {
                    Toast.makeText(
                        requireContext(),
                        "الموقع لا يزال مغلقاً. لا يمكن إتمام الطلب.",
                        Toast.LENGTH_SHORT
                    ).show()
                    isOrderInProgress = false
                    confirmOrderButton.isEnabled = true
                }
            }
        }

    /**
     * Result of ManualLocationActivity, which setupLocationButton starts with the current point as
     * extras. A returned point with either coordinate at 0.0 is ignored; otherwise it becomes the
     * delivery point, is saved under the same keys onCreateView reads, and the address label is
     * refreshed.
     */
    private val selectLocationLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val selectedLat = data?.getDoubleExtra("selected_lat", 0.0) ?: 0.0
            val selectedLon = data?.getDoubleExtra("selected_lon", 0.0) ?: 0.0

            if (selectedLat != 0.0 && selectedLon != 0.0) {
                deliveryLatitude = selectedLat
                deliveryLongitude = selectedLon

                val sharedPref = requireContext().getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
                with(sharedPref.edit()) {
                    // Stored as Float, so the point read back on the next open keeps only about
                    // seven significant digits, e.g. 36.50123456 comes back as about 36.50123.
                    putFloat("latitude", selectedLat.toFloat())
                    putFloat("longitude", selectedLon.toFloat())
                    apply()
                }

                updateLocationAddress()
                Toast.makeText(requireContext(), "تم تحديث موقع التوصيل", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Stores the id under restaurant_id in the arguments bundle, which the framework keeps
         * when the fragment is recreated.
         */
        fun newInstance(restaurantId: String): CartBottomSheet {
            val fragment = CartBottomSheet()
            val args = Bundle()
            args.putString("restaurant_id", restaurantId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Last local step before submission, reached from the GPS check when the fix is close enough
     * or from the distance confirmation dialog. Each early return hides the progress dialog and
     * re-enables the confirm button before leaving.
     */
    private fun proceedWithOrder() {
        if (!isAdded || context == null) {
            DebugLogger.e("CartBottomSheet", "Fragment not attached to context")
            hideProgressDialog()
            isOrderInProgress = false
            confirmOrderButton.isEnabled = true
            return
        }

        val session = SupabaseAccountClient.getSession(requireContext())
        // No session means the user is not logged in; the attempt ends with a login toast.
        if (session == null) {
            showLoginPrompt()
            hideProgressDialog()
            isOrderInProgress = false
            confirmOrderButton.isEnabled = true
            return
        }

        // Either coordinate at 0.0 counts as no delivery point, and the toast asks the user to
        // choose one on the map.
        if (deliveryLatitude == 0.0 || deliveryLongitude == 0.0) {
            Toast.makeText(
                requireContext(),
                "لم يتم تحديد موقعك، يرجى اختيار موقع من الخريطة",
                Toast.LENGTH_SHORT
            ).show()
            hideProgressDialog()
            isOrderInProgress = false
            confirmOrderButton.isEnabled = true
            return
        }

        showProgressDialog("جاري إرسال الطلب...")

        val userId = session.id.toString()
        val username = session.name
        val userPhone = session.phone
        // Subtotal is unit price times quantity; e.g. lines of 5000 × 2 and 2500 × 1 give 12500,
        // and the final total passed below is 12500 + 10000 + 0 = 22500. The cost and fee are the
        // same constants that updateSummary shows.
        val finalTotal = cartItems.sumOf { it.new_price * it.quantity }
        val deliveryCost =  10000
        val serviceFee = 0
        // The owner id comes from the first cart item, while resolveSuggestionsOwnerId uses the
        // last. An empty cart would give an empty string, but startOrderProcess already stops on
        // an empty cart.
        val orderOwnerId = cartItems.firstOrNull()?.restaurant_id ?: ""

        // One OrderItem per cart line, carrying the line's unit price and notes; quantity stays
        // separate and is not multiplied in here.
        val orderItems = cartItems.map {
            OrderItem(
                meal_id = it.id,
                meal_name = it.item,
                quantity = it.quantity,
                unit_price = it.new_price,
                notes = it.notes
            )
        }

        // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is destroyed.
        // totalPrice receives the subtotal and finalTotal adds the delivery cost and the fee.
        lifecycleScope.launch {
            submitOrderToSupabase(
                userId = userId,
                username = username,
                userPhone = userPhone,
                orderItems = orderItems,
                totalPrice = finalTotal,
                deliveryCost = deliveryCost,
                serviceFee = serviceFee,
                finalTotal = finalTotal + deliveryCost + serviceFee,
                restaurant_id = orderOwnerId
            )
        }
    }

    /**
     * Does nothing when no dialog is tracked. The reference is cleared in finally even if dismiss
     * throws, so the next showProgressDialog starts fresh.
     */
    internal fun hideProgressDialog() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            DebugLogger.e("CartBottomSheet", "Error hiding progress dialog", e)
        } finally {
            progressDialog = null
        }
    }

    /**
     * True when either the GPS or the network provider is on; either one is enough for the order
     * flow to try for a fix.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Sets the pending marker before asking, so the order can resume from
     * onRequestPermissionsResult. Only ACCESS_FINE_LOCATION is requested, the same permission that
     * startOrderProcess and getCurrentLocationAndProceed check.
     */
    private fun requestLocationPermission() {
        hideProgressDialog()
        pendingOrderAfterLocation = true
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
            ),
            locationPermissionRequestCode
        )
    }

    /**
     * Checks the chosen delivery point against the coverage polygons, then takes one fresh
     * high-accuracy fix and measures its distance to that point. The callback unregisters itself
     * on the first result, and a 10-second timer cancels the request if no result arrives.
     */
    private fun getCurrentLocationAndProceed() {
        // Coverage is tested against the delivery point, not the device position, and before any
        // GPS work starts.
        loadCoverageDataIfNeeded()
        if (!isPointInCoverageArea(deliveryLatitude, deliveryLongitude)) {
            Toast.makeText(
                requireContext(),
                "موقع التوصيل الحالي خارج منطقة التغطية. يرجى اختيار موقع آخر.",
                Toast.LENGTH_LONG
            ).show()
            isOrderInProgress = false
            confirmOrderButton.isEnabled = true
            return
        }

        showProgressDialog("جاري التحقق من موقعك الحالي...")
        // Requests 1000 ms updates with a 2000 ms minimum interval; only the first result is used,
        // because the callback removes itself.
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            1000
        ).setMinUpdateIntervalMillis(2000).build()
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Unregisters before doing any work, so later updates cannot run the order flow a
                // second time.
                locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
                locationCallback = null
                if (!isAdded) {
                    hideProgressDialog()
                    isOrderInProgress = false
                    confirmOrderButton.isEnabled = true
                    return
                }
                locationResult.lastLocation?.let { location ->
                    val distance = LocationUtils.calculateDistance(
                        location.latitude,
                        location.longitude,
                        deliveryLatitude,
                        deliveryLongitude
                    )
                    hideProgressDialog()
                    // More than 3 km away: the order is refused; more than 1 km: ask for confirmation
                    if (distance > 3.0) {
                        Toast.makeText(
                            requireContext(),
                            "لا يمكن إرسال الطلب لأن موقعك الحالي بعيد جداً عن موقع التوصيل (يرجى اختيار موقع توصيل اخر للاستمرار)",
                            Toast.LENGTH_LONG
                        ).show()
                        isOrderInProgress = false
                        confirmOrderButton.isEnabled = true
                        return
                    }
                    // Example: 3.4 was already refused above, 2.4 opens the confirmation dialog,
                    // and 0.6 goes straight to proceedWithOrder.
                    if (distance > 1.0) {
                        showDistanceConfirmationDialog(distance)
                    } else {
                        proceedWithOrder()
                    }
                } ?: run {
                    hideProgressDialog()
                    Toast.makeText(
                        requireContext(),
                        "فشل تحديد موقعك، يرجى المحاولة مرة أخرى",
                        Toast.LENGTH_SHORT
                    ).show()
                    isOrderInProgress = false
                    confirmOrderButton.isEnabled = true
                }
            }
        }

        // Checked again here because the callback is built before the permission test. Without the
        // permission, the request is skipped and the permission flow restarts the order later.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            hideProgressDialog()
            requestLocationPermission()
            return
        }

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback!!,
            Looper.getMainLooper()
        )
        // Give up waiting for a location fix after 10 seconds
        val pendingCallback = locationCallback
        // The timer acts only if locationCallback is still the same object it registered. A result
        // has already set it to null, and a newer request would have a different callback, so an
        // old timer cannot cancel a newer request. It reports failure only while the progress
        // dialog is showing.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) {
                locationCallback?.takeIf { it === pendingCallback }?.let {
                    fusedLocationClient.removeLocationUpdates(it)
                    if (progressDialog?.isShowing == true) {
                        hideProgressDialog()
                        Toast.makeText(
                            requireContext(),
                            "تعذر تحديد موقعك، يرجى التأكد من تفعيل GPS",
                            Toast.LENGTH_SHORT
                        ).show()
                        isOrderInProgress = false
                        confirmOrderButton.isEnabled = true
                    }
                }
            }
        }, 10000)
    }

    /**
     * Not cancelable, so the user must choose. Continue calls proceedWithOrder with no further
     * distance check. Cancel resets the order state and dismiss() closes the whole cart sheet, not
     * only this dialog. The distance is printed with one decimal, e.g. 1.46 shows as 1.5.
     */
    private fun showDistanceConfirmationDialog(distance: Double) {
        val message = """
        المسافة بين موقعك الحالي وموقع التوصيل ${String.format("%.1f", distance)} كم من موقع التوصيل.
        
        هل تريد المتابعة؟
    """.trimIndent()

        AlertDialog.Builder(requireContext())
            .setTitle("تأكيد المسافة")
            .setMessage(message)
            .setPositiveButton("متابعة الطلب") { _, _ ->
                proceedWithOrder()
            }
            .setNegativeButton("إلغاء الطلب") { _, _ ->
                isOrderInProgress = false
                confirmOrderButton.isEnabled = true
                dismiss()
                Toast.makeText(
                    requireContext(),
                    "تم إلغاء الطلب بسبب بعد المسافة",
                    Toast.LENGTH_LONG
                ).show()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Formats the distance by size: 2.345 reads as 2.3 with the km unit, and 0.42 reads as 420
     * with the metre unit, truncated by toInt. Continue goes to proceedWithOrder; the negative
     * button only closes the dialog.
     */
    private fun showDistanceWarningDialog(actualLat: Double, actualLon: Double, distance: Double) {
        val formattedDistance = String.format("%.1f", distance)
        val unit = if (distance >= 1.0) "كم" else "م"
        // Below 1 km the distance is shown in metres
        val distanceText = if (distance >= 1.0) {
            "$formattedDistance $unit"
        } else {
            "${(distance * 1000).toInt()} $unit"
        }

        AlertDialog.Builder(requireContext())
            .setTitle("تنبيه المسافة")
            .setMessage(
                """
                المسافة بين موقعك الفعلي وموقع التوصيل $distanceText.
                هل تريد المتابعة؟
                """.trimIndent()
            )
            .setPositiveButton("متابعة الطلب") { _, _ ->
                proceedWithOrder()
            }
            .setNegativeButton("إلغاء", null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }


    /**
     * Asks the location settings client whether a high-accuracy request can be met. If the
     * settings already pass, the order restarts at once. A ResolvableApiException shows the system
     * enable-location dialog through locationResolutionLauncher. Any other failure, or a failure
     * to launch that dialog, opens the settings screen through locationSettingsLauncher.
     */
    private fun promptEnableLocation() {
        hideProgressDialog()
        pendingOrderAfterLocation = true

        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            10000
        ).build()

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        val client = LocationServices.getSettingsClient(requireContext())
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            pendingOrderAfterLocation = false
            // isOrderInProgress is cleared first so startOrderProcess's guard lets this retry
            // through.
            isOrderInProgress = false
            startOrderProcess()
        }.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    val resolutionIntentSender = exception.resolution

                    val request = IntentSenderRequest.Builder(resolutionIntentSender).build()

                    locationResolutionLauncher.launch(request)
                } catch (e: Exception) {
                    openLocationSettingsFallback()
                }
            } else {
                openLocationSettingsFallback()
            }
        }
    }

    /**
     * Goes through locationSettingsLauncher so its callback can resume the pending order when the
     * user returns.
     */
    private fun openLocationSettingsFallback() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        locationSettingsLauncher.launch(intent)
    }

    /**
     * Builds a geo: URI with the point as both centre and query, e.g. geo:36.5,40.7?q=36.5,40.7.
     * The maps app package is tried first; if no activity resolves for it, a chooser over any
     * viewer of the same URI is shown.
     */
    private fun openMapAtLocation(latitude: Double, longitude: Double) {
        val uri = "geo:$latitude,$longitude?q=$latitude,$longitude"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.setPackage("com.google.android.apps.maps")

        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
                    "فتح الخريطة"
                )
            )
        }
    }


    /**
     * Sets up the sheet in order: location client and saved delivery point, view lookups, cart
     * adapter with swipe-to-delete, suggestions list, then owner id resolution before the first
     * loads, because loadCartSuggestions needs the id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.activity_cart, container, false)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        val sharedPref =
            requireContext().getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        // A 0.0f default means no saved point; the stored Float is widened to Double.
        deliveryLatitude = sharedPref.getFloat("latitude", 0.0f).toDouble()
        deliveryLongitude = sharedPref.getFloat("longitude", 0.0f).toDouble()

        cartRecyclerView = rootView.findViewById(R.id.cartRecyclerView)
        totalPriceTextView = rootView.findViewById(R.id.totalPrice)
        itemCountTextView = rootView.findViewById(R.id.itemCount)
        deliveryCostTextView = rootView.findViewById(R.id.deliveryCost)
        serviceFeeTextView = rootView.findViewById(R.id.serviceFee)
        finalTotalTextView = rootView.findViewById(R.id.finalTotal)
        confirmOrderButton = rootView.findViewById(R.id.confirmOrderButton)
        closeButton = rootView.findViewById(R.id.close)
        closeButton1 = rootView.findViewById(R.id.close1)
        clearButton = rootView.findViewById(R.id.clear)
        emptyCartView = rootView.findViewById(R.id.emptyCartView)
        emptyCartIcon = rootView.findViewById(R.id.emptyCartIcon)
        emptyCartText = rootView.findViewById(R.id.emptyCartText)
        cartSuggestionsSection = rootView.findViewById(R.id.cartSuggestionsSection)

        locationButton = rootView.findViewById(R.id.locationButton)
        locationAddressText = rootView.findViewById(R.id.locationAddressText)

        cartRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Changes reported by the adapter run refreshCartUI, which rebuilds cartItems from
        // CartRepository.
        cartAdapter = CartAdapter(
            cartItems = cartItems,
            listener = object : CartAdapter.CartAdapterListener {
                override fun onCartUpdated() {
                    refreshCartUI()
                }

                override fun getRestaurantId(): String {
                    return restaurantId ?: ""
                }
            },
            fragmentManager = childFragmentManager
        )
        cartRecyclerView.adapter = cartAdapter

        // A swipe in either direction asks for confirmation; dragging is off, since no drag
        // directions are given and onMove returns false.
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.bindingAdapterPosition
                // A missing position, or one past the end of the list, means the swiped row is
                // stale; redrawing everything puts it back without deleting anything.
                if (position == RecyclerView.NO_POSITION || position >= cartItems.size) {
                    cartAdapter.notifyDataSetChanged()
                    return
                }
                val itemToDelete = cartItems[position]
                // The row stays swiped away until the dialog is resolved; the cancel paths notify
                // that position so the row is drawn again.
                showDeleteConfirmationDialog(itemToDelete, position)
            }

            private fun showDeleteConfirmationDialog(itemToDelete: CartItem, position: Int) {
                val dialog = Dialog(requireContext())
                dialog.setContentView(R.layout.custom_dialog_delete)

                val window = dialog.window
                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                window?.setBackgroundDrawableResource(android.R.color.transparent)

                val btnDelete = dialog.findViewById<Button>(R.id.btnDelete)
                val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)

                // Removes the item from the repository by id and from the local list by the
                // position captured at swipe time; notifyItemRangeChanged rebinds the rows that
                // moved up.
                btnDelete.setOnClickListener {
                    CartRepository.removeItemById(itemToDelete.id, requireContext())
                    cartItems.removeAt(position)
                    cartAdapter.notifyItemRemoved(position)
                    cartAdapter.notifyItemRangeChanged(position, cartItems.size)
                    updateSummary()
                    showEmptyCartIfNeeded()
                    dialog.dismiss()
                }

                btnCancel.setOnClickListener {
                    if (position < cartItems.size) {
                        cartAdapter.notifyItemChanged(position)
                    }
                    dialog.dismiss()
                }

                // Back press or a tap outside counts as cancel and also restores the row.
                dialog.setOnCancelListener {
                    if (position < cartItems.size) {
                        cartAdapter.notifyItemChanged(position)
                    }
                }

                dialog.show()
            }
        })
        itemTouchHelper.attachToRecyclerView(cartRecyclerView)




        cartSuggestionsRecyclerView = rootView.findViewById(R.id.cartsuggestionsRecyclerView)
        cartSuggestionsRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The adapter's callback runs refreshCartUI so the cart, summary and filtered suggestions
        // are rebuilt.
        cartSuggestionsAdapter = AdapterMealsCart(emptyList()) {
            refreshCartUI()
        }
        cartSuggestionsRecyclerView.adapter = cartSuggestionsAdapter




        // An owner id found in the cart's own items takes priority; otherwise restaurantId keeps
        // its current value.
        val ownerIdFromCart = resolveSuggestionsOwnerId()
        if (!ownerIdFromCart.isNullOrBlank()) {
            DebugLogger.d("CartBottomSheet", "Using restaurantId from CartRepository: $ownerIdFromCart")
            restaurantId = ownerIdFromCart
        } else {
            DebugLogger.d("CartBottomSheet", "restaurantId from args: $restaurantId")
        }


        // loadCartItems must run before loadCartSuggestions, because updateCartSuggestions filters
        // against cartItems.
        loadCartItems()
        loadCartSuggestions(restaurantId?.trim())
        setupLocationButton()
        updateLocationAddress()


        closeButton.setOnClickListener {
            dismiss()
        }

        closeButton1.setOnClickListener {
            dismiss()
        }

        // Clears the repository and the local list, then passes null to loadCartSuggestions, which
        // cancels any fetch and empties the cache; showEmptyCart also hides the suggestions
        // section.
        clearButton.setOnClickListener {
            CartRepository.clearCart(requireContext())
            cartItems.clear()
            cartAdapter.notifyDataSetChanged()
            updateSummary()
            restaurantId = null
            loadCartSuggestions(null)
            showEmptyCart()
            Toast.makeText(requireContext(), "تم إفراغ السلة", Toast.LENGTH_SHORT).show()
        }

        confirmOrderButton.setOnClickListener {
            startOrderProcess()
        }

        return rootView
    }

    /**
     * Reads owner ids directly from CartRepository, trims them, drops blank ones and returns the
     * last. Example: ids " 12 ", "" and "15" give 12 and 15, log a mixed-owner warning and return
     * "15". An empty cart, or one with only blank ids, returns null.
     */
    internal fun resolveSuggestionsOwnerId(): String? {
        val ownerIds = CartRepository.getCartItems()
            .map { it.restaurant_id.trim() }
            .filter { it.isNotBlank() }

        if (ownerIds.isEmpty()) return null

        val distinctOwnerIds = ownerIds.distinct()
        if (distinctOwnerIds.size > 1) {
            DebugLogger.w(
                "CartBottomSheet",
                "Mixed restaurant/store ids detected in cart: $distinctOwnerIds. Using the most recently added owner id for suggestions."
            )
        }

        return ownerIds.last()
    }

    private fun setupLocationButton() {
        // Passes the current point to ManualLocationActivity; its result comes back through
        // selectLocationLauncher.
        locationButton.setOnClickListener {
            val intent = Intent(requireContext(), ManualLocationActivity::class.java)
            intent.putExtra("current_lat", deliveryLatitude)
            intent.putExtra("current_lon", deliveryLongitude)
            selectLocationLauncher.launch(intent)
        }
    }

    /**
     * With no point (both coordinates 0.0) it shows a saved delivery_address string, or a fixed
     * placeholder if there is none. Otherwise it reverse-geocodes synchronously on the calling
     * thread and shows the first address line cut to 50 characters. No result, or any exception,
     * shows the coordinates to six decimals instead, e.g. 36.5 prints as 36.500000.
     */
    private fun updateLocationAddress() {
        if (deliveryLatitude == 0.0 && deliveryLongitude == 0.0) {
            val sharedPref = requireContext().getSharedPreferences(
                "MyAppPreferences",
                Context.MODE_PRIVATE
            )
            val savedAddress = sharedPref.getString("delivery_address", "")
            if (!savedAddress.isNullOrBlank()) {
                locationAddressText.text = savedAddress
            } else {
                locationAddressText.text = "لم يتم تحديد موقع التوصيل"
            }
            return
        }

        try {
            val geocoder = Geocoder(requireContext(), Locale.getDefault())
            val addresses = geocoder.getFromLocation(deliveryLatitude, deliveryLongitude, 1)

            if (!addresses.isNullOrEmpty()) {
                val address = addresses[0]
                val fullAddress = address.getAddressLine(0)
                locationAddressText.text = fullAddress.take(50)
            } else {
                locationAddressText.text = "موقع محدد (${"%.6f".format(deliveryLatitude)}, ${
                    "%.6f".format(
                        deliveryLongitude
                    )
                })"
            }
        } catch (e: Exception) {
            locationAddressText.text = "موقع محدد (${"%.6f".format(deliveryLatitude)}, ${
                "%.6f".format(
                    deliveryLongitude
                )
            })"
        }
    }

    /**
     * cartItems is a val handed to the adapter, so it is refilled in place, and the summary and
     * empty state are then recomputed from it.
     */
    private fun loadCartItems() {
        cartItems.clear()
        cartItems.addAll(CartRepository.getCartItems())
        cartAdapter.notifyDataSetChanged()
        updateSummary()
        showEmptyCartIfNeeded()
    }

    /**
     * Has four outcomes. A blank id clears the cache and shows nothing. The same id, already
     * loaded and not forced, replays the cache. The same id with a fetch still running and not
     * forced does nothing. Otherwise any running fetch is cancelled and a new one starts. Example:
     * "12" then "12" reuses the cache; "12" then "15" fetches again.
     */
    internal fun loadCartSuggestions(restaurantIdNormalized: String?, forceRefresh: Boolean = false) {
        if (restaurantIdNormalized.isNullOrBlank()) {
            DebugLogger.d("CartBottomSheet", "Skipping cart suggestions because restaurant/store id is blank")
            cartSuggestionsJob?.cancel()
            lastSuggestionsOwnerId = null
            lastFetchedSuggestions = emptyList()
            hasLoadedSuggestionsOnce = true
            updateCartSuggestions(lastFetchedSuggestions)
            return
        }

        if (!forceRefresh &&
            restaurantIdNormalized == lastSuggestionsOwnerId &&
            hasLoadedSuggestionsOnce
        ) {
            DebugLogger.d("CartBottomSheet", "Reusing cached cart suggestions for ownerId=$restaurantIdNormalized")
            updateCartSuggestions(lastFetchedSuggestions)
            return
        }

        if (cartSuggestionsJob?.isActive == true && restaurantIdNormalized == lastSuggestionsOwnerId) {
            if (!forceRefresh) {
                DebugLogger.d("CartBottomSheet", "Cart suggestions request already in progress for ownerId=$restaurantIdNormalized")
                return
            }
        }

        DebugLogger.d("CartBottomSheet", "Loading cart suggestions for ownerId=$restaurantIdNormalized")
        cartSuggestionsJob?.cancel()
        lastSuggestionsOwnerId = restaurantIdNormalized
        // Runs in the view lifecycle scope, so the fetch is cancelled when the view is destroyed;
        // this call therefore needs the view to exist.
        cartSuggestionsJob = viewLifecycleOwner.lifecycleScope.launch {
            requestCartSuggestions(restaurantIdNormalized)
        }
    }

    internal fun updateCartSuggestions(suggestions: List<MealWithRestaurant>) {
        // Hide suggestions for meals that are already in the cart
        val filteredSuggestions = suggestions.filterNot { suggestion ->
            cartItems.any { cartItem ->
                cartItem.id == suggestion.id &&
                    cartItem.restaurant_id.trim().equals(
                        suggestion.restaurant_id.trim(),
                        ignoreCase = true
                    )
            }
        }

        // A suggestion is hidden only when both the id and the trimmed, case-insensitive owner id
        // match, e.g. meal 7 under "ab" is hidden by a cart item 7 under " AB ". The section
        // collapses when nothing is left.
        cartSuggestionsAdapter.updateMeals(filteredSuggestions)
        cartSuggestionsSection.visibility =
            if (filteredSuggestions.isEmpty()) View.GONE else View.VISIBLE
        DebugLogger.d("CartBottomSheet", "Cart suggestions visibility=${cartSuggestionsSection.visibility} count=${filteredSuggestions.size}")
    }

    /**
     * The subtotal is a Double, so it prints with its decimal part, e.g. 12500.0, followed by the
     * currency text. The 10000 delivery cost and 0 fee are the same constants proceedWithOrder
     * sends. The item count sums quantities, so lines of 2 and 1 show 3.
     */
    internal fun updateSummary() {
        val subtotal = cartItems.sumOf { it.new_price * it.quantity }
        val deliveryCost = 10000
        val serviceFee = 0
        val finalTotal = subtotal + deliveryCost + serviceFee
        val itemCount = cartItems.sumOf { it.quantity }
        totalPriceTextView.text = "$subtotal ل.س "
        itemCountTextView.text = "$itemCount قطعة"
        deliveryCostTextView.text = "$deliveryCost ل.س "
        serviceFeeTextView.text = "$serviceFee ل.س "
        finalTotalTextView.text = "$finalTotal ل.س "
    }

    private fun showEmptyCart() {
        emptyCartView.visibility = View.VISIBLE
        cartRecyclerView.visibility = View.GONE
        cartSuggestionsSection.visibility = View.GONE // إخفاء العروض
    }

    /**
     * The non-empty branch leaves the suggestions section alone; updateCartSuggestions controls
     * its visibility.
     */
    internal fun showEmptyCartIfNeeded() {
        if (cartItems.isEmpty()) showEmptyCart() else {
            emptyCartView.visibility = View.GONE
            cartRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Entry point for ordering, used by the confirm button and by each retry. The empty-cart test
     * comes before the guard, so it never sets the flag. The flag and the disabled button then
     * block double taps. The permission is checked before isLocationEnabled, and only when both
     * pass does the GPS step run.
     */
    private fun startOrderProcess() {
        if (cartItems.isEmpty()) {
            Toast.makeText(
                requireContext(),
                "السلة فارغة، يرجى إضافة عناصر أولاً",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (isOrderInProgress) return
        isOrderInProgress = true
        confirmOrderButton.isEnabled = false

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestLocationPermission()
            return
        }

        if (!isLocationEnabled()) {
            promptEnableLocation()
            return
        }

        getCurrentLocationAndProceed()
    }

    /**
     * Builds the Order from positional values, including the numeric user id, the final total, the
     * delivery point, the delivery cost as Double and the owner id, and passes it with the items
     * to SupabaseClientOrders.submitOrder. Its callback hides the progress dialog. On success it
     * clears the repository and closes the sheet; otherwise showError reports the reason and
     * re-enables the button.
     */
    private suspend fun submitOrderToSupabase(
        userId: String,
        username: String,
        userPhone: String,
        orderItems: List<OrderItem>,
        totalPrice: Double,
        deliveryCost: Int,
        serviceFee: Int,
        finalTotal: Double,
        restaurant_id: String
    ) {
        if (!isAdded) {
            DebugLogger.e("CartBottomSheet", "Fragment detached during order submission")
            hideProgressDialog()
            isOrderInProgress = false
            confirmOrderButton.isEnabled = true
            return
        }

        val orderData =  Order(
            0,
            userId.toInt(),
            finalTotal,
            "قيد المراجعة",
            deliveryLatitude,
            deliveryLongitude,
            null,
            1,
            null,
            deliveryCost.toDouble(),
            restaurant_id
        )

        confirmOrderButton.isEnabled = false


        SupabaseClientOrders.submitOrder(orderData, orderItems) { success, error ->
            hideProgressDialog()
            if (success) {
                CartRepository.clearCart(requireContext())
                dismiss()
            } else {
                // A null error is shown as an empty reason.
                showError(error ?: "")
            }
        }
    }

    internal fun showError(error: String) {
        // Besides the toast, it resets the order flag and the button, so the user can try again.
        Toast.makeText(requireContext(), "فشل في إرسال الطلب: $error", Toast.LENGTH_SHORT).show()
        DebugLogger.d("CartDialog", "Error: $error")
        isOrderInProgress = false
        confirmOrderButton.isEnabled = true
    }

    /**
     * Only shows a toast and resets the order state; it does not open a login screen.
     */
    private fun showLoginPrompt() {
        Toast.makeText(requireContext(), "يجب تسجيل الدخول لإتمام الطلب.", Toast.LENGTH_SHORT).show()
        isOrderInProgress = false
        confirmOrderButton.isEnabled = true
    }

    /**
     * Replaces any visible progress dialog, so only one is tracked in progressDialog. It is not
     * cancelable and stays until hideProgressDialog. A creation error is only logged.
     */
    internal fun showProgressDialog(message: String) {
        progressDialog?.let { if (it.isShowing) it.dismiss() }
        try {
            val builder = AlertDialog.Builder(requireContext())
            val dialogView = layoutInflater.inflate(R.layout.dialog_progress, null)
            dialogView.findViewById<TextView>(R.id.message).text = message
            builder.setView(dialogView)
            builder.setCancelable(false)
            progressDialog = builder.create()
            progressDialog?.show()
        } catch (e: Exception) {
            DebugLogger.e("CartBottomSheet", "Error showing progress dialog", e)
        }
    }

    /**
     * True if the point lies in any polygon, with coordinates passed as lat then lon. Null or
     * empty polygons give false, so after a failed coverage load every delivery point is refused.
     */
    private fun isPointInCoverageArea(lat: Double, lon: Double): Boolean {
        val polygons = coveragePolygons ?: return false
        if (polygons.isEmpty()) return false
        return polygons.any { polygon ->
            OptimizedGeometryUtils.isPointInPolygon(lat, lon, polygon.latLngPairs)
        }
    }

    /**
     * Stops a pending location request and removes the progress dialog so neither outlives the
     * view, and resets the order state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        locationCallback = null
        hideProgressDialog()
        isOrderInProgress = false
        confirmOrderButton.isEnabled = true
    }

    /**
     * Only the first result is checked, matching the single permission requested. Denial ends the
     * attempt. Granted with location off goes to promptEnableLocation. Granted with location on
     * restarts the order on the next main-loop turn. isOrderInProgress is cleared before each
     * restart so startOrderProcess does not stop at its guard.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == locationPermissionRequestCode) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    requireContext(),
                    "لم يتم منح صلاحية الموقع، يرجى المحاولة",
                    Toast.LENGTH_SHORT
                ).show()
                isOrderInProgress = false
                confirmOrderButton.isEnabled = true
                pendingOrderAfterLocation = false
                return
            }
            if (!isLocationEnabled()) {
                isOrderInProgress = false
                promptEnableLocation()
                return
            }
            isOrderInProgress = false
            Handler(Looper.getMainLooper()).post {
                if (isAdded) startOrderProcess()
            }
        }
    }

    override fun onResume() {
        // Re-reads the cart each time the sheet comes back, for example after
        // ManualLocationActivity returns.
        super.onResume()
        refreshCartUI()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists; it makes the sheet fill the screen with
        // a white background.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.white)
    }

    /**
     * Reloads the cart, re-resolves the owner id and refreshes suggestions, forcing a fetch only
     * when the owner id changed. Example: removing the last item of owner "15" leaves "12" as the
     * last id, so suggestions are fetched for "12"; an edit that keeps "15" reuses the cache.
     */
    fun refreshCartUI() {
        if (isUpdating) return
        isUpdating = true

        loadCartItems()
        val ownerId = resolveSuggestionsOwnerId()
        restaurantId = ownerId
        loadCartSuggestions(ownerId, forceRefresh = ownerId != lastSuggestionsOwnerId)

        Handler(Looper.getMainLooper()).postDelayed({
            isUpdating = false
        }, 300)
    }
    /**
     * Reads the coverage GeoJSON from the app assets once. After a failure the empty list is kept,
     * so the file is not read again for this fragment instance.
     */
    private fun loadCoverageDataIfNeeded() {
        if (coveragePolygons != null) return
        try {
            val loader = GeoJsonCoverageLoader(requireContext().assets)
            coveragePolygons = loader.loadFeatures("coverage_hassakeh.geojson")
        } catch (e: Exception) {
            DebugLogger.e("CartBottomSheet", "Failed to load coverage polygons", e)
            coveragePolygons = emptyList()
        }
    }
}
