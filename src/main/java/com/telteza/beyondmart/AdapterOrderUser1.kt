/*
 * Shows a user's orders as cards. Each card has a status label, a four-step progress strip, an
 * optional live countdown, and restaurant details fetched in the background. onBindViewHolder
 * drives each card: it cancels any running timer for the order, fills the text fields, then calls
 * bindOrderStatus, bindProgress and loadRestaurantInfo. It starts a countdown only for two
 * in-progress statuses. Running timers live in countdownTimers, keyed by order id, and are
 * cancelled on rebind, on recycle and in updateData. Clicks go out through OrderListener, and the
 * details and tracking buttons also open bottom sheets on the hosting activity's fragment manager.
 */
package com.telteza.beyondmart

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import java.time.Instant
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The order list is replaced only through updateData, which also clears every running countdown
 * before swapping it.
 */
class AdapterOrderUser1(
    private var orders: List<OrderWithItems>,
    private val listener: OrderListener,

    ) : RecyclerView.Adapter<AdapterOrderUser1.ViewHolder>() {

    /**
     * Holds at most one timer per order id, because every bind calls cancelTimer before
     * startCountdown may add a new entry.
     */
    private val countdownTimers = mutableMapOf<Int, CountDownTimer>()
    /**
     * Set from the parent in onCreateViewHolder, so every bind helper that reads it runs after at
     * least one holder exists. The button handlers cast it to AppCompatActivity, so the list must
     * be hosted in such an activity.
     */
    private lateinit var context: Context

    interface OrderListener {
        fun onOrderClick(order: Order)
        fun onTrackOrder(order: Order)
        fun onReorder(order: Order)
    }

    /**
     * Looks up every view once when the holder is created, so binding never searches the view tree
     * again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card: MaterialCardView = itemView.findViewById(R.id.cardView)
        val orderIdText: TextView = itemView.findViewById(R.id.orderIdText)
        val timeText: TextView = itemView.findViewById(R.id.timeText)

        val restaurantIcon: ImageView = itemView.findViewById(R.id.restaurantIcon)
        val restaurantRatingBar: RatingBar = itemView.findViewById(R.id.restaurantRating)
        val restaurantNameText: TextView = itemView.findViewById(R.id.restaurantNameText)

        val statusText: TextView = itemView.findViewById(R.id.statusText)
        val trackingText: TextView = itemView.findViewById(R.id.trackingText)
        val progressLayout: View = itemView.findViewById(R.id.progressLayout)
        val remainingTimeText: TextView = itemView.findViewById(R.id.remainingTimeText)
        val cancelReasonText: TextView = itemView.findViewById(R.id.cancelReasonText)

        val itemsText: TextView = itemView.findViewById(R.id.itemsText)
        val deliveryText: TextView = itemView.findViewById(R.id.deliveryText)
        val totalPriceText: TextView = itemView.findViewById(R.id.totalPriceText)

        val detailsButton: MaterialButton = itemView.findViewById(R.id.detailsButton)
        val trackButton: MaterialButton = itemView.findViewById(R.id.trackButton)

        /**
         * Used together by bindProgress as steps one to four. Each lineXY is the connector between
         * step X and step Y.
         */
        val step1Icon: ImageView = itemView.findViewById(R.id.step1Icon)
        val step2Icon: ImageView = itemView.findViewById(R.id.step2Icon)
        val step3Icon: ImageView = itemView.findViewById(R.id.step3Icon)
        val step4Icon: ImageView = itemView.findViewById(R.id.step4Icon)

        val step1Text: TextView = itemView.findViewById(R.id.step1Text)
        val step2Text: TextView = itemView.findViewById(R.id.step2Text)
        val step3Text: TextView = itemView.findViewById(R.id.step3Text)
        val step4Text: TextView = itemView.findViewById(R.id.step4Text)

        val line12: View = itemView.findViewById(R.id.line12)
        val line23: View = itemView.findViewById(R.id.line23)
        val line34: View = itemView.findViewById(R.id.line34)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_order_user1, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderWithItems = orders[position]
        val order = orderWithItems.order
        val items = orderWithItems.items

        // Stops any timer already running for this order, so rebinding the same order never leaves
        // two timers writing into views.
        cancelTimer(order.id)

        holder.orderIdText.text = "الطلب #${order.id}"
        holder.timeText.text = formatTimeAgo(order.created_at)
        holder.itemsText.text = items.size.toString()
        holder.deliveryText.text = "رسوم ${formatPrice(order.delivery_fee)}"
        holder.totalPriceText.text = formatPrice(order.total_price)

        // Both helpers match the status by exact string equality, so any unlisted status gets the
        // fallback styling and an all-muted progress strip.
        bindOrderStatus(holder, order)
        bindProgress(holder, order.status)
        loadRestaurantInfo(holder, order.restaurant_id)

        // Only the second and third statuses of the progress strip count down. Every other status
        // hides the remaining-time text, so a reused holder never keeps an earlier order's
        // countdown.
        if (order.status in listOf("جار التحضير", "جار التوصيل")) {
            startCountdown(holder, order)
        } else {
            holder.remainingTimeText.visibility = View.GONE
        }

        holder.card.setOnClickListener {
            listener.onOrderClick(order)
        }

        holder.detailsButton.setOnClickListener {
            // Uses the order and items captured for this position at bind time, not a later lookup
            // by position.
            val sheet = OrderDetailsBottomSheet.newInstance(order, items)
            sheet.show(
                (context as AppCompatActivity).supportFragmentManager,
                "order_details"
            )
        }

        // Notifies the listener first, then opens the tracking sheet itself.
        holder.trackButton.setOnClickListener {
            listener.onTrackOrder(order)
            val trackingSheet = OrderTrackingBottomSheet.newInstance(order)
            trackingSheet.show(
                (context as AppCompatActivity).supportFragmentManager,
                "order_tracking"
            )
        }
    }

    private fun bindOrderStatus(holder: ViewHolder, order: Order) {
        holder.statusText.text = order.status
        // The track button is hidden only for the completed and rejected statuses; every other
        // value, unknown ones included, shows it.
        holder.trackButton.visibility =
            if (order.status in listOf("مكتمل", "تم الرفض")) View.GONE else View.VISIBLE

        // Every branch sets the progress layout and cancel-reason visibility explicitly, because
        // the holder may still carry values from a differently styled order.
        when (order.status) {
            "قيد المراجعة" -> {
                holder.statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.order_info))
                holder.trackingText.text = "المطعم يراجع الطلب الآن"
                holder.progressLayout.visibility = View.VISIBLE
                holder.cancelReasonText.visibility = View.GONE
            }
            "جار التحضير" -> {
                holder.statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.order_warning))
                holder.trackingText.text = "الطلب داخل المطبخ حالياً"
                holder.progressLayout.visibility = View.VISIBLE
                holder.cancelReasonText.visibility = View.GONE
            }
            "جار التوصيل" -> {
                holder.statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.order_primary))
                holder.trackingText.text = "السائق في الطريق إليك"
                holder.progressLayout.visibility = View.VISIBLE
                holder.cancelReasonText.visibility = View.GONE
            }
            "مكتمل" -> {
                holder.statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.order_success))
                holder.trackingText.text = "تم التسليم بنجاح"
                holder.progressLayout.visibility = View.VISIBLE
                holder.cancelReasonText.visibility = View.GONE
            }
            "تم الرفض" -> {
                // The rejected branch is the only one that hides the progress layout and shows the
                // reason line. A null reason falls back to a fixed placeholder text.
                holder.statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.order_danger))
                holder.trackingText.text = "الطلب ملغي"
                holder.progressLayout.visibility = View.GONE
                holder.remainingTimeText.visibility = View.GONE
                holder.cancelReasonText.visibility = View.VISIBLE
                holder.cancelReasonText.text =
                    "سبب الرفض: ${order.canceled_reason ?: "غير محدد"}"
            }
            else -> {
                holder.statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.order_muted))
                holder.trackingText.text = "جاري تحديث حالة الطلب"
                holder.progressLayout.visibility = View.VISIBLE
                holder.cancelReasonText.visibility = View.GONE
            }
        }
    }

    private fun bindProgress(holder: ViewHolder, status: String) {
        val primary = ContextCompat.getColor(context, R.color.order_primary)
        val success = ContextCompat.getColor(context, R.color.order_success)
        val muted = ContextCompat.getColor(context, R.color.order_muted)
        val border = ContextCompat.getColor(context, R.color.order_border)

        val icons = listOf(
            holder.step1Icon,
            holder.step2Icon,
            holder.step3Icon,
            holder.step4Icon
        )

        val texts = listOf(
            holder.step1Text,
            holder.step2Text,
            holder.step3Text,
            holder.step4Text
        )

        val lines = listOf(
            holder.line12,
            holder.line23,
            holder.line34
        )

        // Resets all icons, labels and connectors to the inactive look first, so a recycled holder
        // does not keep colors from the previous order.
        icons.forEach {
            it.setBackgroundResource(R.drawable.bg_circle_step_inactive)
            it.setColorFilter(muted)
        }

        texts.forEach {
            it.setTextColor(muted)
        }

        lines.forEach {
            it.setBackgroundColor(border)
        }

        // First status: step 1 active. Second: step 1 done, step 2 active, line12 green. Third:
        // steps 1–2 done, step 3 active, two lines green. Completed: all four steps done and all
        // lines green. Rejected and unknown statuses leave everything muted.
        when (status) {
            "قيد المراجعة" -> {
                activateStep(holder.step1Icon, holder.step1Text, primary)
            }

            "جار التحضير" -> {
                completeStep(holder.step1Icon, holder.step1Text, success)
                activateStep(holder.step2Icon, holder.step2Text, primary)
                holder.line12.setBackgroundColor(success)
            }

            "جار التوصيل" -> {
                completeStep(holder.step1Icon, holder.step1Text, success)
                completeStep(holder.step2Icon, holder.step2Text, success)
                activateStep(holder.step3Icon, holder.step3Text, primary)
                holder.line12.setBackgroundColor(success)
                holder.line23.setBackgroundColor(success)
            }

            "مكتمل" -> {
                completeStep(holder.step1Icon, holder.step1Text, success)
                completeStep(holder.step2Icon, holder.step2Text, success)
                completeStep(holder.step3Icon, holder.step3Text, success)
                completeStep(holder.step4Icon, holder.step4Text, success)
                holder.line12.setBackgroundColor(success)
                holder.line23.setBackgroundColor(success)
                holder.line34.setBackgroundColor(success)
            }
        }
    }

    /**
     * Differs from completeStep only in the circle background drawable.
     */
    private fun activateStep(
        icon: ImageView,
        text: TextView,
        color: Int
    ) {
        icon.setBackgroundResource(R.drawable.bg_circle_step_active)
        icon.setColorFilter(color)
        text.setTextColor(color)
    }

    private fun completeStep(
        icon: ImageView,
        text: TextView,
        color: Int
    ) {
        icon.setBackgroundResource(R.drawable.bg_circle_step_completed)
        icon.setColorFilter(color)
        text.setTextColor(color)
    }

    override fun getItemCount(): Int = orders.size

    override fun onViewRecycled(holder: ViewHolder) {
        // The position is checked because a holder being recycled may no longer map to an item in
        // the list.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val orderId = orders[position].order.id
            cancelTimer(orderId)
        }
        super.onViewRecycled(holder)
    }

    fun updateData(newOrders: List<OrderWithItems>) {
        // Cancels every timer, since the new list may drop or reorder orders. notifyDataSetChanged
        // then rebinds the visible rows, which restart any countdown they need.
        countdownTimers.values.forEach { it.cancel() }
        countdownTimers.clear()

        orders = newOrders
        notifyDataSetChanged()
    }

    private fun startCountdown(holder: ViewHolder, order: Order) {
        // The countdown runs from the last update time, falling back to creation time.
        val startTime = parseMillis(
            order.updated_at ?: order.created_at
        )

        // parseMillis returns 0 for a missing or unparsable time, so no countdown is shown.
        if (startTime <= 0L) {
            holder.remainingTimeText.visibility = View.GONE
            return
        }

        // A null preparation time is treated as 30 minutes.
        val preparationTimeMinutes = order.preparation_time ?: 30

        val totalTime =
            preparationTimeMinutes * 60L * 1000L

        // Example: 20 minutes gives 1,200,000 ms. If 300,000 ms have passed since startTime, the
        // remaining time is 900,000 ms and the timer starts near 15:00.
        val remainingTime =
            totalTime - (System.currentTimeMillis() - startTime)

        // When the estimate has already passed, a fixed expired message is shown and no timer is
        // created.
        if (remainingTime <= 0L) {
            holder.remainingTimeText.visibility = View.VISIBLE
            holder.remainingTimeText.text = "انتهى الوقت التقديري"
            return
        }

        holder.remainingTimeText.visibility = View.VISIBLE

        // Ticks once a second and writes straight into this holder's view. onViewRecycled and the
        // rebind cancellation stop it once the holder moves to another order.
        val timer = object : CountDownTimer(remainingTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 754,300 ms left gives 754 s, which is 12 minutes and 34 seconds, shown
                // as 12:34.
                val totalSeconds = millisUntilFinished / 1000L
                val minutes = totalSeconds / 60L
                val seconds = totalSeconds % 60L

                holder.remainingTimeText.text =
                    "الوقت المتبقي: " +
                            String.format("%02d:%02d", minutes, seconds)
            }

            override fun onFinish() {
                holder.remainingTimeText.text = "انتهى الوقت التقديري"
                // Removes its own entry, so finished timers do not stay in the map.
                countdownTimers.remove(order.id)
            }
        }

        // Stored before starting, so cancelTimer can find and stop it from then on.
        countdownTimers[order.id] = timer
        timer.start()
    }

    private fun cancelTimer(orderId: Int) {
        // When no timer is stored for the id, remove returns null and nothing is cancelled.
        countdownTimers.remove(orderId)?.cancel()
    }

    private fun parseMillis(value: String?): Long {
        if (value.isNullOrBlank()) return 0L

        // Turns a space-separated date and time into ISO form with a 'T' separator. trim and
        // replace act on every space, not just the first.
        val normalizedValue =
            value.trim().replace(" ", "T")

        // Tries an offset-bearing timestamp first, then a plain instant. If both parsers throw,
        // the result is 0, which callers read as "no time".
        return runCatching {
            OffsetDateTime.parse(normalizedValue)
                .toInstant()
                .toEpochMilli()
        }.getOrElse {
            runCatching {
                Instant.parse(normalizedValue)
                    .toEpochMilli()
            }.getOrDefault(0L)
        }
    }

    private fun formatPrice(price: Double): String {
        // Rounds to whole units with grouping separators from the default locale. For example,
        // 12500.4 becomes "12,500" in an English locale.
        return String.format("%,.0f ل.س", price)
    }

    private fun formatTimeAgo(createdAt: String?): String {
        val millis = parseMillis(createdAt)

        // A missing or unparsable time is shown as the "now" label rather than an age.
        if (millis <= 0L) {
            return "الآن"
        }

        // Each unit counts whole elapsed periods, rounded down, and is computed separately.
        val minutes = ChronoUnit.MINUTES.between(
            Instant.ofEpochMilli(millis),
            Instant.now()
        )

        val hours = ChronoUnit.HOURS.between(
            Instant.ofEpochMilli(millis),
            Instant.now()
        )

        val days = ChronoUnit.DAYS.between(
            Instant.ofEpochMilli(millis),
            Instant.now()
        )

        // Example: 90 minutes is at least 60, and the hours count is 1, so the hour label shows 1.
        // At 1,500 minutes, hours is 25, so the day label shows 1.
        return when {
            minutes < 1L -> "الآن"
            minutes < 60L -> "منذ $minutes دقيقة"
            hours < 24L -> "منذ $hours ساعة"
            else -> "منذ $days يوم"
        }
    }

    private fun loadRestaurantInfo(holder: ViewHolder, restaurantId: String) {
        // The tag records which restaurant this holder currently expects, so a late result for an
        // earlier binding can be recognised.
        holder.restaurantNameText.tag = restaurantId
        // The fetch runs on the IO dispatcher, and each update switches to Main before touching
        // views.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val restaurant =
                    SupabaseClientResturants.fetchRestaurantById(restaurantId)

                withContext(Dispatchers.Main) {
                    // Drops the result if the holder was rebound to a different restaurant while
                    // the fetch was running.
                    if (holder.restaurantNameText.tag != restaurantId) return@withContext
                    if (restaurant != null) {
                        holder.restaurantNameText.text = restaurant.name
                        holder.restaurantRatingBar.rating =
                            restaurant.rating.toFloat()

                        val iconUrl = restaurant.icon_url
                        // The icon is loaded only when a non-empty URL is present; Glide shows the
                        // placeholder until the image arrives.
                        if (!iconUrl.isNullOrEmpty()) {
                            Glide.with(holder.restaurantIcon)
                                .load(restaurant.icon_url)
                                .placeholder(R.drawable.placeholder_image)
                                .into(holder.restaurantIcon)
                        }
                    } else {
                        // A null restaurant falls back to a label built from the id.
                        holder.restaurantNameText.text = "المطعم #$restaurantId"
                    }
                }
            } catch (e: Exception) {
                // Any exception gets the same id-based label, guarded by the same tag check.
                withContext(Dispatchers.Main) {
                    if (holder.restaurantNameText.tag != restaurantId) return@withContext
                    holder.restaurantNameText.text = "المطعم #$restaurantId"
                }
            }
        }
    }
}
