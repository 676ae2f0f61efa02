/*
 * A bottom-sheet dialog that shows the full details of one order, built from an Order and its
 * OrderItem list passed in through the fragment arguments. onCreate reads the arguments, then
 * onViewCreated expands the sheet and calls setupUI. setupUI fills each section from the shared
 * order and orderItems fields: header and status chip, restaurant data fetched in a background
 * coroutine, an address resolved asynchronously, the item list, the totals, a status panel and the
 * progress steps. For orders still being prepared or delivered, a CountDownTimer stored in
 * countdownTimer updates the remaining time until onDestroy cancels it.
 */
package com.telteza.beyondmart

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderDetailsBottomSheet : BottomSheetDialogFragment() {



    /**
     * Set in onCreate and read by every setup method, so they must be assigned before setupUI
     * runs.
     */
    private lateinit var order: Order
    private lateinit var orderItems: List<OrderItem>
    /**
     * Held in a field so that a new countdown and onDestroy can cancel the running one.
     */
    private var countdownTimer: CountDownTimer? = null

    companion object {
        /**
         * Packs the order and its items into the arguments Bundle under the keys "order" and
         * "items" that onCreate reads. The arguments are kept when the fragment is recreated.
         */
        fun newInstance(order: Order, items: List<OrderItem>): OrderDetailsBottomSheet {
            val sheet = OrderDetailsBottomSheet()
            val args = Bundle().apply {
                putParcelable("order", order)
                putParcelableArrayList("items", ArrayList(items))
            }
            sheet.arguments = args
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an order the sheet cannot show anything, so it dismisses itself.
        // dismissAllowingStateLoss also works after state has been saved.
        val orderArg = arguments?.getParcelable<Order>("order")
            ?: run {
                dismissAllowingStateLoss()
                return
            }
        order = orderArg

        // A missing item list becomes an empty list, so the subtotal is zero and the total equals
        // the delivery fee.
        orderItems = arguments?.getParcelableArrayList<OrderItem>("items") ?: ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_order_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand sheet fully
        dialog?.setOnShowListener { di ->
            val bsd = di as BottomSheetDialog
            // Looks up Material's internal bottom-sheet container to reach its
            // BottomSheetBehavior. The listener runs each time the dialog is shown, so the sheet
            // always opens fully.
            bsd.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { sheet ->
                    val bh = BottomSheetBehavior.from(sheet)
                    bh.state = BottomSheetBehavior.STATE_EXPANDED
                    // With skipCollapsed set, dragging down dismisses the sheet instead of leaving
                    // it at the peek height.
                    bh.skipCollapsed = true
                }
        }

        setupUI(view)
    }

    private fun setupUI(view: View) {
        // Order header
        val orderIdText = view.findViewById<TextView>(R.id.orderIdText)
        val orderDateText = view.findViewById<TextView>(R.id.orderDateText)
        val orderStatusChip = view.findViewById<Chip>(R.id.orderStatusChip)

        // Restaurant info
        val restaurantNameText = view.findViewById<TextView>(R.id.restaurantNameText)
        val restaurantIcon   = view.findViewById<ImageView>(R.id.resturantimg)
        val restaurantRatingBar = view.findViewById<RatingBar>(R.id.restaurantRatingBar)

        // Delivery info
        val deliveryAddressText = view.findViewById<TextView>(R.id.deliveryAddressText)

        // Order items
        val itemsRecyclerView = view.findViewById<RecyclerView>(R.id.itemsRecyclerView)

        // Totals
        val subtotalText = view.findViewById<TextView>(R.id.subtotalText)
        val deliveryFeeText = view.findViewById<TextView>(R.id.deliveryFeeText)
        val totalText = view.findViewById<TextView>(R.id.totalText)

        // Order status info
        val remainingTimeText = view.findViewById<TextView>(R.id.remainingTimeText)
        val cancelReasonText = view.findViewById<TextView>(R.id.cancelReasonText)

        // Close button
        val closeButton = view.findViewById<ImageButton>(R.id.closeBtn)

        // Set order header
        orderIdText.text = "الطلب #${order.id}"
        // A null or empty timestamp gives the fallback text. A string that cannot be parsed is
        // shown as it came in.
        orderDateText.text = formatOrderDate(order.created_at)
        setupOrderStatus(orderStatusChip, order)

        // Load restaurant info
        loadRestaurantInfo(restaurantNameText, restaurantRatingBar,restaurantIcon)

        // Set delivery info
        AddressResolverOnline.resolveAsync(
            order.delivery_latitude,
            order.delivery_longitude
        ) { friendly ->
            deliveryAddressText.text = friendly
        }

        // Setup order items RecyclerView
        setupItemsRecyclerView(itemsRecyclerView)

        // Calculate and display totals
        calculateAndDisplayTotals(subtotalText, deliveryFeeText, totalText)

        // Setup order status info
        setupOrderStatusInfo(remainingTimeText, cancelReasonText, order)

        // Setup close button
        closeButton.setOnClickListener {
            dismiss()
        }

        // Setup progress indicators
        setupProgressIndicators(view)



    }

    private fun formatOrderDate(dateString: String?): String {
        if (dateString.isNullOrEmpty()) return "غير معروف"

        return try {
            // The pattern has no zone or fraction, so the time is read in the device's default
            // time zone. parse reads only as much of the string as matches, so trailing text such
            // as fractional seconds is ignored.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // Output is always in Arabic month names with a 12-hour clock, whatever the device
            // locale.
            val outputFormat = SimpleDateFormat("dd MMMM yyyy - hh:mm a", Locale("ar"))

            val date = inputFormat.parse(dateString)
            outputFormat.format(date)
        } catch (e: Exception) {
            dateString // Return original string if formatting fails
        }
    }

    private fun setupOrderStatus(chip: Chip, order: Order) {
        chip.text = order.status
        // The match is on the exact status text, so any other value, including different spacing,
        // falls to chip_default.
        val colorRes = when (order.status) {
            "تم الرفض" -> R.color.chip_cancelled
            "قيد المراجعة" -> R.color.bm_warning
            "جار التحضير" -> R.color.chip_preparing
            "جار التوصيل" -> R.color.chip_shipping
            "مكتمل" -> R.color.chip_completed
            else -> R.color.chip_default
        }
        chip.chipBackgroundColor = ContextCompat.getColorStateList(requireContext(), colorRes)
        chip.setTextColor(android.graphics.Color.WHITE)
    }

    private fun loadRestaurantInfo(nameText: TextView, ratingBar: RatingBar, iconImageView: ImageView) {
        // The fetch runs on the IO dispatcher, and every view update switches back to Main. A null
        // result and a thrown exception both show the same fallback label built from
        // restaurant_id.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val restaurant = SupabaseClientResturants.fetchRestaurantById(order.restaurant_id)
                withContext(Dispatchers.Main) {
                    if (restaurant != null) {
                        nameText.text = restaurant.name
                        ratingBar.rating = restaurant.rating.toFloat()
                        // The icon is requested only for a non-empty URL. Otherwise the image view
                        // keeps whatever the layout set.
                        if (!restaurant.icon_url.isNullOrEmpty()) {
                            Glide.with(requireContext())
                                .load(restaurant.icon_url)
                                .placeholder(R.drawable.placeholder_image)
                                .into(iconImageView)
                        }
                    } else {
                        nameText.text = "المطعم #${order.restaurant_id}"
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    nameText.text = "المطعم #${order.restaurant_id}"
                }
            }
        }
    }

    private fun setupItemsRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = OrderItemsAdapter(orderItems)
    }

    private fun calculateAndDisplayTotals(subtotalText: TextView, deliveryFeeText: TextView, totalText: TextView) {
        // The subtotal is recomputed from the items rather than read from the order. For example,
        // 2 × 1500 plus 1 × 700 gives 3700; with a delivery fee of 1000 the total is 4700.
        val subtotal = orderItems.sumOf { it.unit_price * it.quantity }
        val deliveryFee = order.delivery_fee
        val total = subtotal + deliveryFee

        // "%,.0f" rounds to whole units and adds grouping, so 4700.4 shows as 4,700. The separator
        // comes from the default locale.
        subtotalText.text = "المجموع: ${String.format("%,.0f", subtotal)} ل.س"
        deliveryFeeText.text = "رسوم التوصيل: ${String.format("%,.0f", deliveryFee)} ل.س"
        totalText.text = "الإجمالي النهائي: ${String.format("%,.0f", total)} ل.س"
    }

    private fun setupOrderStatusInfo(remainingTimeText: TextView, cancelReasonText: TextView, order: Order) {
        // Only the preparing and delivering states start a countdown. A rejected order shows its
        // reason instead, with a fallback when canceled_reason is null. Every other status hides
        // both views.
        when (order.status) {
            "جار التحضير", "جار التوصيل" -> {
                remainingTimeText.isVisible = true
                cancelReasonText.isVisible = false
                startCountdownTimer(remainingTimeText, order)
            }
            "تم الرفض" -> {
                remainingTimeText.isVisible = false
                cancelReasonText.isVisible = true
                val cancelReason = order.canceled_reason ?: "غير محدد"
                cancelReasonText.text = "سبب الرفض: $cancelReason"
            }
            else -> {
                remainingTimeText.isVisible = false
                cancelReasonText.isVisible = false
            }
        }
    }

    private fun startCountdownTimer(textView: TextView, order: Order) {
        // Cancelling first stops an earlier timer from writing into the same TextView.
        countdownTimer?.cancel()

        val prepTime = order.preparation_time ?: 30 // Default 30 minutes
        // Prep time counts from the last update when there is one, otherwise from creation. A null
        // in both ends up in the catch below, which shows the unavailable text.
        val updateTime = order.updated_at ?: order.created_at

        try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val orderTime = format.parse(updateTime)
            val now = Date()

            val elapsed = now.time - orderTime.time
            // Remaining time in whole seconds
            val remaining = prepTime * 60 - elapsed / 1000

            if (remaining > 0) {
                // Ticks every second. The 1050-second example starts near 17:30 and counts down to
                // zero, after which onFinish shows the expired text.
                countdownTimer = object : CountDownTimer(remaining * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Minutes are not wrapped at 60, so a 90-minute preparation time shows
                        // values such as 89:59.
                        val minutes = (millisUntilFinished / 1000) / 60
                        val seconds = (millisUntilFinished / 1000) % 60
                        textView.text = "الوقت المتبقي: ${String.format("%02d:%02d", minutes, seconds)}"
                    }

                    override fun onFinish() {
                        textView.text = "انتهى الوقت المقدر"
                        textView.setTextColor(android.graphics.Color.RED)
                    }
                }.start()
            } else {
                // An order that is already past its estimate gets the expired text in red straight
                // away, without starting a timer.
                textView.text = "انتهى الوقت المقدر"
                textView.setTextColor(android.graphics.Color.RED)
            }
        } catch (e: Exception) {
            textView.text = "الوقت غير متوفر"
        }
    }

    fun setupProgressIndicators(view: View) {
        val step1 = view.findViewById<MaterialCardView>(R.id.progressStep1)
        val step2 = view.findViewById<MaterialCardView>(R.id.progressStep2)
        val step3 = view.findViewById<MaterialCardView>(R.id.progressStep3)
        val step4 = view.findViewById<MaterialCardView>(R.id.progressStep4)

        // Steps are filled cumulatively up to the current status: one step for review, up to all
        // four for completed. A rejected or unknown status leaves every step at its layout colour.
        when (order.status) {
            "قيد المراجعة" -> {
                step1.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
            "جار التحضير" -> {
                step1.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                step2.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
            "جار التوصيل" -> {
                step1.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                step2.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                step3.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
            "مكتمل" -> {
                step1.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                step2.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                step3.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                step4.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it no longer updates the sheet's views after the fragment is
        // destroyed.
        countdownTimer?.cancel()
    }

    // RecyclerView Adapter for order items
    inner class OrderItemsAdapter(private val items: List<OrderItem>) :
        RecyclerView.Adapter<OrderItemsAdapter.ViewHolder>() {

        /**
         * Looks up the row's views once per holder so that binding only sets values.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
            val itemName: TextView = itemView.findViewById(R.id.itemName)
            val itemQuantity: TextView = itemView.findViewById(R.id.itemQuantity)
            val itemPrice: TextView = itemView.findViewById(R.id.itemPrice)
            val itemTotal: TextView = itemView.findViewById(R.id.itemTotal)
        }

        /**
         * Inflated without attaching, because the RecyclerView adds the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_order_detail_small, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.itemName.text = item.meal_name
            holder.itemQuantity.text = "الكمية: ${item.quantity}"
            holder.itemPrice.text = "السعر: ${String.format("%,.0f", item.unit_price)} ل.س"
            // The row total uses the same unit_price × quantity product that goes into the
            // subtotal, so the rows add up to the displayed subtotal.
            holder.itemTotal.text = "المجموع: ${String.format("%,.0f", item.unit_price * item.quantity)} ل.س"
        }

        /**
         * Sized from the list given at construction. setupItemsRecyclerView passes orderItems, so
         * the count does not change while the sheet is open.
         */
        override fun getItemCount() = items.size
    }
}
