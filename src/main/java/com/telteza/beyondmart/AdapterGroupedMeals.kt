/*
 * Displays a list that mixes category headings and meal cards, each card with a favorite toggle
 * and an inline quantity picker that adds the meal to the shared cart. Binding a card restores the
 * picker state for its position from the quantities and clickDisabled maps. Tapping add opens the
 * picker and starts a 4.5 s timer through startAutoAdd, and each quantity change cancels and
 * restarts that timer. When the timer fires, addToCart checks the cart's restaurant and may ask to
 * clear it; performAddToCart then merges or inserts the item, plays the success styling and calls
 * onCartUpdated. Two seconds later the card returns to its add button with quantity 1.
 */
package com.telteza.beyondmart

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

/**
 * isDetailsPage chooses which click callback a card tap uses, sharedPrefs holds favorite ids under
 * the meal_ids key, and onCartUpdated runs after every completed add.
 */
class AdapterGroupedMeals(
    private var items: List<MealItem>,
    private val onMealClick: (MealWithRestaurant) -> Unit,
    private val onMealIdClick: (String) -> Unit,
    private val isDetailsPage: Boolean = false,
    private val isOffersPage: Boolean = false,
    private var sharedPrefs: SharedPreferences,
    private val onCartUpdated: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var fragmentActivity: FragmentActivity
    /**
     * Quantity chosen per adapter position; a missing entry is read as 1 everywhere.
     */
    private val quantities = mutableMapOf<Int, Int>()
    /**
     * Pending auto-add handler and its callback per position, kept so cancelAutoAdd can remove
     * exactly the callback that was posted.
     */
    private val handlers = mutableMapOf<Int, Handler>()
    private val runnables = mutableMapOf<Int, Runnable>()
    /**
     * True while a position shows its quantity picker instead of its add button. bind reads it to
     * restore the picker, and the delayed reset in applySuccessAnimation sets it back to false.
     */
    private val clickDisabled =
        mutableMapOf<Int, Boolean>()

    /**
     * Marks a completed add with a red picker, white controls, an error-colored outer card, a
     * long-press haptic and a toast naming the quantity and meal. The position is read once at
     * call time, so the delayed reset writes to that position even if the holder is later bound
     * elsewhere; with NO_POSITION the maps are left alone.
     */
    private fun applySuccessAnimation(holder: MealViewHolder, meal: MealWithRestaurant, quantity: Int) {
        val context = holder.itemView.context
        val position = holder.adapterPosition
        holder.addlayout.setBackgroundResource(R.drawable.borderbar_red)
        holder.increaseButton.setColorFilter(ContextCompat.getColor(context, R.color.white))
        holder.decreaseButton.setColorFilter(ContextCompat.getColor(context, R.color.white))
        holder.quantityText.setTextColor(ContextCompat.getColor(context, R.color.white))
        // The card that wraps the add button sits two levels up
        val cardView = holder.addcard.parent?.parent as? androidx.cardview.widget.CardView
        cardView?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorError))
        // Haptic feedback
        holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

        Toast.makeText(context, "تم إضافة $quantity × ${meal.name} إلى السلة", Toast.LENGTH_SHORT).show()

        // Restore the add button and reset the counter after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            if (position != RecyclerView.NO_POSITION) clickDisabled[position] = false
            holder.addlayout.visibility = View.GONE
            holder.addcard.visibility = View.VISIBLE
            holder.addcard.animate().scaleX(1f).scaleY(1f).setDuration(200).start()

            // Only the backgrounds are restored here; the white control tints stay until
            // applyWhiteStyle runs on the next add tap.
            holder.addlayout.setBackgroundResource(R.drawable.borderbar)
            cardView?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.backgroundAd))
            if (position != RecyclerView.NO_POSITION) {
                // Resetting to 1 makes the next add start from one rather than from the previous
                // count.
                quantities[position] = 1
                holder.quantityText.text = "1"
            }
        }, 2000)
    }

    /**
     * Styles the open picker with the white border and primary-colored controls, replacing the
     * white tint left by applySuccessAnimation.
     */
    private fun applyWhiteStyle(holder: MealViewHolder) {
        holder.addlayout.setBackgroundResource(R.drawable.borderbar_white)
        val color = ContextCompat.getColor(holder.itemView.context, R.color.primary_color)
        holder.increaseButton.setColorFilter(color)
        holder.decreaseButton.setColorFilter(color)
        holder.quantityText.setTextColor(color)
    }

    /**
     * Merges by meal id: if the id is already in the cart its quantity grows, e.g. 2 in the cart
     * plus 3 picked gives 5; otherwise a new CartItem with empty notes is stored. The success
     * styling and onCartUpdated run only after the cart has changed.
     */
    private fun performAddToCart(
        meal: MealWithRestaurant,
        quantity: Int,
        holder: MealViewHolder,
        context: Context
    ) {

        val existingItem = CartRepository.getCartItems().firstOrNull { it.id == meal.id }
        if (existingItem != null) {
            existingItem.quantity += quantity
            CartRepository.updateItem(existingItem, context)
        } else {
            val cartItem = CartItem(
                id = meal.id,
                image = meal.imageUrl,
                item = meal.name,
                new_price = meal.new_price,
                quantity = quantity,
                describtion = meal.details,
                category = meal.category,
                subcategory = meal.subcategory,
                notes = "",
                restaurant_id = meal.restaurant_id
            )
            CartRepository.addItem(cartItem, context)
        }

        applySuccessAnimation(holder, meal, quantity)
        onCartUpdated()
    }

    private fun updateFavoriteIcon(favoriteButton: ImageView, isFavorite: Boolean) {
        if (isFavorite) {
            favoriteButton.setBackgroundResource(R.drawable.favorite)
        } else {
            favoriteButton.setBackgroundResource(R.drawable.notfavorite)
        }
    }

    /**
     * Called when the auto-add timer fires. Choosing cancel in the dialog adds nothing and leaves
     * the cart as it was.
     */
    fun addToCart(meal: MealWithRestaurant, quantity: Int, holder: MealViewHolder) {
        val context = holder.itemView.context

        // Add directly only if the cart holds no items from another restaurant
        if (CartRepository.canAddForRestaurant(meal.restaurant_id)) {
            performAddToCart(meal, quantity, holder, context)
        } else {
            // Otherwise ask the user whether to clear the cart first
            AlertDialog.Builder(context)
                .setTitle("ملاحظة")
                .setMessage("السلة تحتوي على عناصر من مطعم آخر. مسح السلة الحالية وإضافة عنصر من ${meal.restaurantName() ?: "المطعم الجديد"}؟")
                .setPositiveButton("مسح وإضافة") { _, _ ->
                    CartRepository.clearCart(context)
                    // The cart has just been cleared, so the add goes ahead exactly as in the
                    // direct path.
                    performAddToCart(meal, quantity, holder, context)
                }
                .setNegativeButton("إلغاء", null)
                .show()
        }
    }

    /**
     * Stops the pending auto-add for a position. If no runnable is stored, the elvis return exits
     * before the maps are touched; otherwise the callback is removed from its handler and both
     * entries are dropped.
     */
    fun cancelAutoAdd(position: Int) {
        handlers[position]?.removeCallbacks(runnables[position] ?: return)
        handlers.remove(position)
        runnables.remove(position)
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /**
         * The two view types match the two MealItem cases mapped in getItemViewType.
         */
        private const val VIEW_TYPE_CATEGORY_TITLE = 0
        private const val VIEW_TYPE_MEAL = 1
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so any new MealItem case must also get a view type here.
        return when (items[position]) {
            is MealItem.CategoryTitle -> VIEW_TYPE_CATEGORY_TITLE
            is MealItem.MealData -> VIEW_TYPE_MEAL
        }
    }

    /**
     * Relies on onCreateViewHolder having built the holder type that getItemViewType gives for
     * this position; a mismatch would fail the cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is MealItem.CategoryTitle) {
            (holder as CategoryTitleViewHolder).bind(item)
        } else if (item is MealItem.MealData) {
            (holder as MealViewHolder).bind(item.meal)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CATEGORY_TITLE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_title, parent, false)
            CategoryTitleViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_meal_resturant_details, parent, false)
            MealViewHolder(view)
        }
    }

    /**
     * Schedules addToCart 4.5 s later on the main thread. The quantity is read when the timer
     * fires, not now, so taps made during the wait count. Each call makes a new Handler and
     * overwrites the stored entries, so an earlier timer for the position keeps running unless it
     * is cancelled first. Increase and decrease cancel it, which restarts the wait on every tap:
     * taps at 0 s and 2 s add at 6.5 s.
     */
    fun startAutoAdd(position: Int, holder: MealViewHolder, meal: MealWithRestaurant) {
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            addToCart(meal, quantities[position] ?: 1, holder)
        }
        handlers[position] = handler
        runnables[position] = runnable
        handler.postDelayed(runnable, 4500L)
    }

    /**
     * Replaces the list and rebinds every row. The position-keyed maps are kept, so their entries
     * now apply to whatever item sits at each position.
     */
    fun updateItems(newItems: List<MealItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    inner class CategoryTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleTextView: TextView = view.findViewById(R.id.categoryTitleText)

        fun bind(item: MealItem.CategoryTitle) {
            titleTextView.text = item.title
        }
    }

    /**
     * The picker views are internal so the adapter's styling and animation methods can reach them.
     */
    inner class MealViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val mealImage: ImageView = view.findViewById(R.id.mealImage)
        private val mealName: TextView = view.findViewById(R.id.mealName)
        private val mealPrice: TextView = view.findViewById(R.id.mealnewPrice)
        private val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
        private val ratingNumber: TextView = view.findViewById(R.id.ratingNumber)
        private val delibery: TextView = view.findViewById(R.id.delibery)
        private val mealDescription: TextView = view.findViewById(R.id.mealDescription)
        private val favoriteButton: ImageView = view.findViewById(R.id.favoriteButton)
        internal val addcard: CardView = view.findViewById(R.id.addcard)
        private val addbuttom: ImageView = view.findViewById(R.id.add)
        internal val addlayout: LinearLayout = view.findViewById(R.id.addlayout)
        internal val decreaseButton: ImageView = view.findViewById(R.id.decreaseButton)
        internal val increaseButton: ImageView = view.findViewById(R.id.increaseButton)
        internal val quantityText: TextView = view.findViewById(R.id.quantityText)

        fun bind(meal: MealWithRestaurant) {
            loadWithShimmer(mealImage, meal.imageUrl)
            mealName.text = meal.name
            mealPrice.text = "${meal.new_price} SYP"
            ratingBar.rating = meal.rating.toFloat()
            ratingNumber.text = meal.rating.toString()
            delibery.text = "${meal.preparation_time} دقيقة"
            mealDescription.text = meal.details

            // Restore this position's picker state, since the holder may have shown another meal.
            val picking = clickDisabled[position] == true
            addcard.scaleX = 1f
            addcard.scaleY = 1f
            addcard.visibility = if (picking) View.GONE else View.VISIBLE
            addlayout.visibility = if (picking) View.VISIBLE else View.GONE
            // Shows the stored quantity, falling back to 1 as every reader of quantities does.
            quantityText.text = (quantities[position] ?: 1).toString()

            // The copy matters because the set returned by getStringSet must not be modified in
            // place. Each tap reads its own fresh copy of the stored set.
            val favoriteIds = sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
            // isFavorite is captured and changed by the click listener below, so it carries this
            // meal's state between taps.
            var isFavorite = meal.id in favoriteIds

// Initial UI state
            updateFavoriteIcon(favoriteButton, isFavorite)

// Click listener
            favoriteButton.setOnClickListener {
                // Reading the set again on each tap picks up changes made from other cards since
                // bind.
                isFavorite = !isFavorite // Toggle local variable
                val favoriteIds = sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
                if (isFavorite) {
                    favoriteIds.add(meal.id)
                    Toast.makeText(
                        itemView.context,
                        "تم إضافة وجبة ${meal.name} إلى المفضلة \u2764\ufe0f",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    favoriteIds.remove(meal.id)

                    Toast.makeText(
                        itemView.context,
                        "تمت إزالة وجبة ${meal.name} من المفضلة \ud83e\udd0d",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // apply writes in the background; the icon follows the local flag without waiting
                // for the write.
                sharedPrefs.edit().putStringSet("meal_ids", favoriteIds).apply()
                updateFavoriteIcon(favoriteButton, isFavorite) // Update UI immediately
            }

            // Add to Cart Logic

            addbuttom.setOnClickListener {
                // Marking the position first lets a rebind during the wait show the picker again.
                clickDisabled[position] = true
                addcard.visibility = View.GONE
                addcard.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(150)
                    .start()
                addlayout.visibility = View.VISIBLE
                addlayout.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .start()
                applyWhiteStyle(this)
                // The tap adds nothing by itself; the meal is added when the 4.5 s timer fires.
                startAutoAdd(position, this, meal)
            }

            // Increase Button
            increaseButton.setOnClickListener {
                val current = quantities[position] ?: 1
                quantities[position] = current + 1
                quantityText.text = quantities[position].toString()
                // Cancelling before restarting leaves only one pending timer and starts the wait
                // again from this tap.
                cancelAutoAdd(position)
                startAutoAdd(position, this, meal)
                itemView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }

            // Decrease Button
            decreaseButton.setOnClickListener {
                val current = quantities[position] ?: 1
                // At 1 the tap does nothing, which keeps the quantity at least 1 and leaves the
                // running timer untouched.
                if (current > 1) {
                    quantities[position] = current - 1
                    quantityText.text = quantities[position].toString()
                    cancelAutoAdd(position)
                    startAutoAdd(position, this, meal)
                    itemView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK) // Small feedback
                }
            }

            // On the details page the whole meal goes to onMealClick; elsewhere only its id goes
            // to onMealIdClick.
            itemView.setOnClickListener {
                if (isDetailsPage) {
                    onMealClick(meal)
                } else {
                    onMealIdClick(meal.id)
                }
            }
        }
    }
}
