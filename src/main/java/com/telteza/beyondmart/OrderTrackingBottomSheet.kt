/*
 * Shows a bottom sheet that tracks one order: its number, its status, a countdown of the estimated
 * time left, a progress bar keyed to the status, and the assigned driver's details. The order
 * arrives as a Parcelable argument packed by newInstance and read in onCreate, and every later
 * step depends on that order of calls. Once the view exists, setupUI finds the views, starts the
 * timer, sets the progress and launches a background fetch of the driver. That fetch fills the
 * driverUserId, driverName and driverPhoto fields, which the message button reads later. From the
 * sheet the user can dial the driver, open or create a chat with them, or open the map screen, and
 * the chat and map paths close the sheet after launching.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderTrackingBottomSheet : BottomSheetDialogFragment() {

    /**
     * Only the countdown tick reads this, to decide whether the second line of the time text has
     * content.
     */
    private var driverLocation: Location? = null
    private var countdownTimer: CountDownTimer? = null
    /**
     * Set in onCreate from the arguments; because it is lateinit, any access before then throws.
     */
    internal lateinit var order: Order
    private var isDriverAssigned: Boolean = false
    /**
     * Filled from the fetched captain record on the main thread and stays null until a fetch
     * succeeds; the message button checks it when tapped.
     */
    internal var driverUserId: Int? = null
    internal var driverName: String = ""
    internal var driverPhoto: String = ""
    private var userId: Int = -1
    /**
     * Reads the logged-in user's id from the user_session preferences and returns 0 when none is
     * stored, which startOrOpenChatWithDriver treats as not signed in.
     */
    private fun getCurrentUserId(): Int {
        val sharedPref = requireContext().getSharedPreferences("user_session", Context.MODE_PRIVATE)
        return sharedPref.getInt("user_id", 0)
    }
    companion object {
        /**
         * Packs the order under the "order" key, which is the exact key onCreate reads back.
         */
        fun newInstance(order: Order): OrderTrackingBottomSheet {
            val fragment = OrderTrackingBottomSheet()
            val args = Bundle().apply {
                putParcelable("order", order)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle and a missing order both fail fast here, so the sheet must be
        // built through newInstance rather than the bare constructor.
        arguments?.let {
            order = it.getParcelable<Order>("order") ?:
                    throw IllegalStateException("OrderTrackingBottomSheet: order is null")
        } ?: throw IllegalStateException("OrderTrackingBottomSheet: arguments is null")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_order_tracking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Open the sheet fully expanded
        dialog?.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        setupUI(view)

    }

    private fun setupUI(view: View) {
        val closeBtn = view.findViewById<ImageButton>(R.id.trackingCloseBtn)
        val orderIdText = view.findViewById<TextView>(R.id.trackingOrderIdText)
        val statusText = view.findViewById<TextView>(R.id.trackingStatusText)
        val remainingTimeText = view.findViewById<TextView>(R.id.trackingRemainingTimeText)
        val driverPhoneText = view.findViewById<TextView>(R.id.trackingDriverPhoneText)
        val vehicleText = view.findViewById<TextView>(R.id.trackingVehicleText)
        val licenseText = view.findViewById<TextView>(R.id.trackingLicenseText)
        val progressIndicator = view.findViewById<LinearProgressIndicator>(R.id.trackingProgress)
        val callDriverBtn = view.findViewById<MaterialButton>(R.id.callDriverBtn)
        val messageDriverBtn = view.findViewById<MaterialButton>(R.id.messageDriverBtn)
        val viewMapBtn = view.findViewById<MaterialButton>(R.id.viewMapBtn)
        val captinname = view.findViewById<TextView>(R.id.captinname)
        val captinimg = view.findViewById<ImageView>(R.id.captinimg)
        val captinRatingBar = view.findViewById<RatingBar>(R.id.captinRatingBar)
        val driverinfo = view.findViewById<LinearLayout>(R.id.driverinfo)
        val nodrivermsg = view.findViewById<TextView>(R.id.nodrivermsg)

        // Set basic order info
        orderIdText.text = "تتبع الطلب #${order.id}"
        statusText.text = order.status

        // The timer, the driver fetch and the progress bar do not depend on each other; only the
        // driver fetch is asynchronous, so the driver fields fill in after the sheet is already
        // visible.
        setupCountdownTimer(remainingTimeText)

        loadcapininfor(captinname, captinRatingBar, captinimg, callDriverBtn,
            driverPhoneText, vehicleText, licenseText,
            messageDriverBtn, driverinfo, nodrivermsg)

        setupProgressIndicator(progressIndicator)



        closeBtn.setOnClickListener { dismiss() }
        viewMapBtn.setOnClickListener {
            openTrackingMap()
        }
    }

    /**
     * Fetches the order's captain on the IO dispatcher and then fills the driver views on the main
     * thread. The three outcomes differ: a record fills the views and wires both buttons, null
     * swaps the driver block for the no-driver message, and an exception shows fallback values.
     */
    private fun loadcapininfor(
        captinname: TextView,
        captinRatingBar: RatingBar,
        captinimg: ImageView,
        callDriverBtn: MaterialButton,
        driverPhoneText: TextView,
        vehicleText: TextView,
        licenseText: TextView,
        messageDriverBtn: MaterialButton,
        driverinfo: LinearLayout,
        nodrivermsg: TextView
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // order.captain_id may be null; the error branch below also formats it, with a
                // dash as the fallback.
                val captain = SupabaseClientOrders.fetchcaptinbyid(order.captain_id)

                // The code touches views only after it switches back to the main thread.
                withContext(Dispatchers.Main) {
                    if (captain != null) {
                        driverUserId = captain.user_id

                        // Update UI with driver name and photo
                        driverName = captain.name ?: "السائق"
                        driverPhoto = captain.photo_url ?: ""
                        captinname.text = driverName

                        // A missing rating shows as zero stars.
                        captinRatingBar.rating = (captain.rating ?: 0.0).toFloat()
                        driverPhoneText.text = captain.phone  ?: "غير متوفر"
                        vehicleText.text = "المركبة: ${captain.vehicle_type ?: "-"} - ${captain.vehicle_color ?: "-"}"
                        licenseText.text = "رقم اللوحة: ${captain.license_plate ?: "-"}"

                        // The listener reads the driverUserId field at tap time, so it sees
                        // whatever value the fetch stored.
                        messageDriverBtn.setOnClickListener {
                            if (driverUserId != null) {
                                startOrOpenChatWithDriver(driverUserId!!, driverName, driverPhoto)
                            } else {
                                Toast.makeText(requireContext(), "معلومات السائق غير متوفرة", Toast.LENGTH_SHORT).show()
                            }
                        }

                        callDriverBtn.setOnClickListener {
                            // When no phone is present, the bare tel: URI opens the dialer with no
                            // number filled in.
                            makePhoneCall(captain.phone ?: "")
                        }

                        // Load driver photo if available
                        if (!captain.photo_url.isNullOrEmpty()) {
                            Glide.with(requireContext())
                                .load(captain.photo_url)
                                .placeholder(R.drawable.placeholder_image)
                                .into(captinimg)
                        } else {
                            captinimg.setImageResource(R.drawable.placeholder_image)
                        }


                    } else {
                        // Handle case where driver data is not available
                        driverinfo.visibility = View.GONE
                        nodrivermsg.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                // On any failure the name is built from the captain id, with zero stars and the
                // placeholder image. The driver block stays visible, but neither the call button
                // nor the message button gets a listener, so taps on them do nothing.
                withContext(Dispatchers.Main) {
                    // Handle error case
                    captinname.text = "السائق #${order.captain_id ?: "-"}"
                    captinRatingBar.rating = 0f
                    captinimg.setImageResource(R.drawable.placeholder_image)
                }
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and the user still places the
     * call, so no call permission is involved.
     */
    private fun makePhoneCall(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phoneNumber")
        }
        startActivity(intent)
    }


    /**
     * Resolves a chat id for the current user and the driver off the main thread, then opens the
     * conversation on the main thread. Each failure path, whether no session, a null id or an
     * exception, ends in a toast.
     */
    private fun startOrOpenChatWithDriver(driverUserId: Int, driverName: String, driverPhoto: String) {
        val currentUserId = getCurrentUserId()

        // 0 is the default that getCurrentUserId returns when no session is stored.
        if (currentUserId == 0) {
            Toast.makeText(requireContext(), "يجب تسجيل الدخول أولاً", Toast.LENGTH_SHORT).show()
            return
        }

        // First, try to find existing chat
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The lookup runs first, so a tap reopens an existing conversation and a new chat
                // is created only when the lookup returns null.
                val existingChat = ChatSupabaseClient.findExistingChat(
                    currentUserId,
                    driverUserId
                )

                if (existingChat != null) {
                    withContext(Dispatchers.Main) {
                        // The sheet may have been dismissed while the network call ran, and
                        // requireContext throws once the fragment is detached, so the block
                        // returns early.
                        if (!isAdded) return@withContext
                        // Open existing chat
                        openChat(existingChat.id, driverUserId, driverName, driverPhoto)
                    }
                } else {
                    // Create new chat
                    val chatId = ChatSupabaseClient.createChat(
                        currentUserId,
                        driverUserId
                    )

                    withContext(Dispatchers.Main) {
                        if (!isAdded) return@withContext
                        // A null id from createChat is reported as a failure, and no screen opens.
                        if (chatId != null) {
                            openChat(chatId, driverUserId, driverName, driverPhoto)
                            Toast.makeText(requireContext(), "تم إنشاء دردشة جديدة مع السائق", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(requireContext(), "فشل في إنشاء الدردشة", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            } catch (e: Exception) {
                // Any exception from the lookup or the creation ends here, again guarded by the
                // attachment check.
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(requireContext(), "حدث خطأ: ${e.message}", Toast.LENGTH_SHORT).show()
                }

            }
        }
    }

    /**
     * Passes the chat id and the contact details under the contact_id, contact_name, contact_photo
     * and chat_id keys, then closes this sheet.
     */
    private fun openChat(chatId: String, contactId: Int, contactName: String, contactPhoto: String) {
        val intent = Intent(requireContext(), ChatConversationActivity::class.java).apply {
            putExtra("contact_id", contactId)
            putExtra("contact_name", contactName)
            putExtra("contact_photo", contactPhoto)
            putExtra("chat_id", chatId)
        }
        startActivity(intent)
        dismiss() // Close the bottom sheet
    }

    private fun openTrackingMap() {
        val intent = Intent(requireContext(), ActivityOrderTrackingMap::class.java).apply {
            putExtra("order_id", order.id)
            // A null captain_id is sent as 0, so the receiver always gets an Int extra.
            putExtra("captain_id", order.captain_id ?: 0)
            putExtra("restaurant_id", order.restaurant_id)
            putExtra("customer_lat", order.delivery_latitude)
            putExtra("customer_lon", order.delivery_longitude)
            putExtra("order_status", order.status)
        }

        startActivity(intent)

        dismiss()
    }

    private fun setupCountdownTimer(textView: TextView) {
        // Cancelling first keeps a repeated call from leaving two timers writing to the same view.
        countdownTimer?.cancel()

        // Calculate time based on order preparation time and current time
        val totalPrepTime = order.preparation_time ?: 30 // Default 30 minutes
        // The countdown is measured from the last update time when one exists, and from creation
        // otherwise.
        val orderTime = order.updated_at ?: order.created_at

        try {
            // The pattern has no zone, so the timestamp is read in the device's default time zone;
            // a string in any other shape makes parse throw, and the catch then shows the
            // unavailable text.
            val orderDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(orderTime)
            val elapsedMillis = Date().time - orderDate.time
            // Remaining time in seconds, counted from the last order update
            val remainingSeconds = totalPrepTime * 60 - elapsedMillis / 1000

            if (remainingSeconds > 0) {
                countdownTimer = object : CountDownTimer(remainingSeconds * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // With 1,199,000 ms left, 1199 s gives 19 minutes and 59 seconds, which
                        // shows as 19:59.
                        val minutes = (millisUntilFinished / 1000) / 60
                        val seconds = (millisUntilFinished / 1000) % 60

                        val timeText = "الوقت المتبقي: ${String.format("%02d:%02d", minutes, seconds)}"
                        val distanceText = if (driverLocation != null) "المسافة المتبقية: 2.5 كم" else ""
                        textView.text = "$timeText\n$distanceText"
                    }

                    // This matches the else branch below: the expired text in red.
                    override fun onFinish() {
                        textView.text = "انتهى الوقت المقدر للتوصيل"
                        textView.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark))
                    }
                }.start()
            } else {
                // Reached when the estimate ran out before the sheet opened, or lands exactly on
                // zero seconds.
                textView.text = "انتهى الوقت المقدر للتوصيل"
                textView.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark))
            }
        } catch (e: Exception) {
            textView.text = "الوقت غير متوفر"
        }
    }

    /**
     * Ignores both coordinates and returns a value from 2.5 up to, but not including, 4.0.
     */
    private fun calculateDistance(lat: Double, lng: Double): Double {
        return 2.5 + Math.random() * 1.5 // Random distance between 2.5-4 km
    }

    /**
     * Maps each of the five known status labels to a fixed percentage that rises through the
     * order's lifecycle: 25, 40, 65, 85, then 100. Any other status string, including a new one,
     * shows 0.
     */
    private fun setupProgressIndicator(progressIndicator: LinearProgressIndicator) {
        // Set progress based on order status
        val progress = when (order.status) {
            "قيد المراجعة" -> 25
            "تم القبول" -> 40
            "جار التحضير" -> 65
            "جار التوصيل" -> 85
            "مكتمل" -> 100
            else -> 0
        }

        progressIndicator.progress = progress
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from writing to the text view or calling
        // requireContext after the fragment is gone.
        countdownTimer?.cancel()
    }
}
