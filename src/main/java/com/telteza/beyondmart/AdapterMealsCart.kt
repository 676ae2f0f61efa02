/*
 * Lists meals with a quick-add control that writes chosen quantities into CartRepository and calls
 * onCartUpdated after each add. Per-row state is kept in maps keyed by adapter position: the
 * quantity, one pending Handler/Runnable pair, and a click lock. Tapping add swaps the add card
 * for a stepper and schedules an add 500 ms later, and each plus or minus restarts that delay, so
 * the cart gets the final quantity once. After the add, the row keeps a red success look for 2
 * seconds and then resets to quantity 1. A plain row tap opens MealBottomSheet when a
 * FragmentActivity is found, and otherwise adds directly.
 */
package com.telteza.beyondmart

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class AdapterMealsCart(
    private var meals: List<MealWithRestaurant>,
    private val onCartUpdated: () -> Unit
) : RecyclerView.Adapter<AdapterMealsCart.MealCartViewHolder>() {

    /**
     * Captured in onCreateViewHolder and tried first when a row tap looks for a host for the
     * bottom sheet. It stays null if the parent's context is not a FragmentActivity.
     */
    private var fragmentActivity: androidx.fragment.app.FragmentActivity? = null

    /**
     * Holds the stepper value for each position and defaults to 1 on first bind.
     * finishSuccessAnimation puts it back to 1.
     */
    private val quantities = mutableMapOf<Int, Int>()
    /**
     * Holds at most one pending auto-add per position, stored here together with its runnable.
     * cancelAutoAdd needs both entries to remove the callback.
     */
    private val handlers = mutableMapOf<Int, Handler>()
    private val runnables = mutableMapOf<Int, Runnable>()
    /**
     * Set to true from onAddClicked until finishSuccessAnimation, so row taps are ignored while a
     * quick-add is in progress.
     */
    private val clickDisabled = mutableMapOf<Int, Boolean>()

    inner class MealCartViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mealImage: ImageView = view.findViewById(R.id.mealImage)
        val mealName: TextView = view.findViewById(R.id.mealName)
        val mealnewPrice: TextView = view.findViewById(R.id.mealnewPrice)
        val mealoldPrice: TextView = view.findViewById(R.id.mealoldPrice)

        val addcard: CardView = view.findViewById(R.id.addcard)
        val add: ImageView = view.findViewById(R.id.add)
        val addlayout: LinearLayout = view.findViewById(R.id.addlayout)
        val decreaseButton: ImageView = view.findViewById(R.id.decreaseButton)
        val increaseButton: ImageView = view.findViewById(R.id.increaseButton)
        val quantityText: TextView = view.findViewById(R.id.quantityText)

        // The stepper starts transparent and at 0.8 scale, so onAddClicked's animation fades it in
        // and grows it to full size.
        init {
            addlayout.alpha = 0f
            addlayout.scaleX = 0.8f
            addlayout.scaleY = 0.8f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealCartViewHolder {
        val context = parent.context
        if (context is androidx.fragment.app.FragmentActivity) {
            fragmentActivity = context
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_meal_offer1, parent, false)
        return MealCartViewHolder(view)
    }

    override fun onBindViewHolder(holder: MealCartViewHolder, position: Int) {
        val meal = meals[position]
        val context = holder.itemView.context

        // Existing entries are kept, so a quantity chosen before the row scrolled away shows again
        // when that position is rebound.
        if (!quantities.containsKey(position)) quantities[position] = 1
        if (!clickDisabled.containsKey(position)) clickDisabled[position] = false

        holder.mealName.text = meal.name
        holder.mealoldPrice.text = "${meal.old_price} SYP"
        holder.mealnewPrice.text = "${meal.new_price} SYP"
        holder.quantityText.text = quantities[position].toString()

        Glide.with(context)
            .load(meal.imageUrl)
            .into(holder.mealImage)

        // Rebinding a position cancels its pending auto-add and re-enables row clicks.
        if (runnables.containsKey(position)) {
            cancelAutoAdd(position)
            clickDisabled[position] = false
        }

        holder.add.setOnClickListener { onAddClicked(position, holder, meal) }
        holder.increaseButton.setOnClickListener { onIncreaseClicked(position, holder, meal) }
        holder.decreaseButton.setOnClickListener { onDecreaseClicked(position, holder, meal) }

        holder.itemView.setOnClickListener {
            // التحقق من أن الضغط مسموح
            if (clickDisabled[position] == true) return@setOnClickListener

            // إلغاء أي إضافة تلقائية سابقة
            cancelAutoAdd(position)

            try {
                // استخدام fragmentActivity إذا كان متاحاً
                var activity = fragmentActivity ?: (context as? androidx.fragment.app.FragmentActivity)
                if (activity == null) {
                    var baseContext = context
                    while (baseContext is ContextThemeWrapper) {
                        baseContext = baseContext.baseContext
                    }
                    activity = baseContext as? androidx.fragment.app.FragmentActivity
                }

                if (activity != null) {
                    // عرض الـ BottomSheet بطريقة منفصلة
                    val mealBottomSheet = MealBottomSheet.newInstance(meal) {
                        onCartUpdated()
                    }
                    mealBottomSheet.show(activity.supportFragmentManager, "MealBottomSheet")
                } else {
                    // إذا لم يكن هناك fragmentActivity متاح، نستخدم الإضافة المباشرة
                    val quantity = quantities[position] ?: 1
                    addToCart(meal, quantity, holder)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // في حالة حدوث خطأ، نستخدم الإضافة المباشرة
                val quantity = quantities[position] ?: 1
                addToCart(meal, quantity, holder)
            }
        }
    }

    override fun onViewRecycled(holder: MealCartViewHolder) {
        super.onViewRecycled(holder)
        // Clears the Glide request so that a late image load does not land on the recycled view.
        val imageView = holder.itemView.findViewById<ImageView>(R.id.mealImage)
        if (imageView != null) {
            Glide.with(imageView.context).clear(imageView)
        }
    }

    override fun getItemCount(): Int = meals.size

    private fun onAddClicked(position: Int, holder: MealCartViewHolder, meal: MealWithRestaurant) {
        // Locks the row tap before the stepper appears, so a tap during the quick-add does not
        // also open the bottom sheet.
        clickDisabled[position] = true

        holder.addcard.visibility = View.GONE
        holder.addcard.animate()
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(150)
            .start()

        holder.addlayout.visibility = View.VISIBLE
        holder.addlayout.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .start()

        applyWhiteStyle(holder)
        startAutoAdd(position, holder, meal)
    }

    private fun onIncreaseClicked(position: Int, holder: MealCartViewHolder, meal: MealWithRestaurant) {
        // Each tap restarts the 500 ms timer. For example, three quick taps from 1 give a single
        // add of quantity 4.
        quantities[position] = (quantities[position] ?: 1) + 1
        holder.quantityText.text = quantities[position].toString()
        cancelAutoAdd(position)
        startAutoAdd(position, holder, meal)
        holder.itemView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
    }

    private fun onDecreaseClicked(position: Int, holder: MealCartViewHolder, meal: MealWithRestaurant) {
        val current = quantities[position] ?: 1
        // 1 is the floor. At 1, minus does nothing, and the pending add keeps its original timer.
        if (current > 1) {
            quantities[position] = current - 1
            holder.quantityText.text = quantities[position].toString()
            cancelAutoAdd(position)
            startAutoAdd(position, holder, meal)
            holder.itemView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }
    }

    private fun startAutoAdd(position: Int, holder: MealCartViewHolder, meal: MealWithRestaurant) {
        // Posts on the main looper so the add and its view changes run on the UI thread. The
        // runnable reads quantities when it fires, not when it is scheduled.
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            val quantity = quantities[position] ?: 1
            addToCart(meal, quantity, holder)
        }
        handlers[position] = handler
        runnables[position] = runnable
        handler.postDelayed(runnable, 500) // 500 ميلي ثانية
    }

    private fun cancelAutoAdd(position: Int) {
        // If no runnable is stored for the position, the function returns before touching either
        // map. Otherwise the callback is removed and both entries are dropped.
        handlers[position]?.removeCallbacks(runnables[position] ?: return)
        handlers.remove(position)
        runnables.remove(position)
    }

    private fun addToCart(meal: MealWithRestaurant, quantity: Int, holder: MealCartViewHolder) {
        val context = holder.itemView.context
        // Matches cart items by meal id. An existing line gets the quantity added to it (2 in the
        // cart plus 3 gives 5); otherwise a new CartItem with empty notes is created.
        val existingItem = CartRepository.getCartItems().find { it.id == meal.id }

        if (existingItem != null) {
            existingItem.quantity += quantity
            CartRepository.updateItem(existingItem, context)
        } else {
            CartRepository.addItem(
                CartItem(
                    id = meal.id,
                    restaurant_id = meal.restaurant_id,
                    image = meal.imageUrl,
                    item = meal.name,
                    new_price = meal.new_price,
                    quantity = quantity,
                    describtion = meal.details,
                    category = meal.category,
                    subcategory = meal.subcategory,
                    notes = ""
                ),
                context
            )
        }

        applySuccessAnimation(holder, meal, quantity)
        onCartUpdated()
    }

    private fun applySuccessAnimation(holder: MealCartViewHolder, meal: MealWithRestaurant, quantity: Int) {
        val context = holder.itemView.context
        // Read at add time so that the delayed reset targets this position. NO_POSITION makes
        // finishSuccessAnimation skip both the unlock and the quantity reset.
        val position = holder.adapterPosition

        holder.addlayout.setBackgroundResource(R.drawable.borderbar_red)
        holder.increaseButton.setColorFilter(ContextCompat.getColor(context, R.color.white))
        holder.decreaseButton.setColorFilter(ContextCompat.getColor(context, R.color.white))
        holder.quantityText.setTextColor(ContextCompat.getColor(context, R.color.white))

        // The card's grandparent is tinted only if it is a CardView. Otherwise cardView is null,
        // and the later background reset skips it as well.
        val cardView = holder.addcard.parent?.parent as? CardView
        cardView?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorError))

        holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

        Toast.makeText(context, "تم إضافة $quantity × ${meal.name} إلى السلة", Toast.LENGTH_SHORT).show()

        // The row keeps the red success look for 2000 ms before finishSuccessAnimation restores
        // the add button.
        Handler(Looper.getMainLooper()).postDelayed({
            finishSuccessAnimation(position, holder, cardView, context)
        }, 2000)
    }

    private fun finishSuccessAnimation(position: Int, holder: MealCartViewHolder, cardView: CardView?, context: Context) {
        if (position != RecyclerView.NO_POSITION) {
            clickDisabled[position] = false
        }

        // Hides the stepper without reversing its fade or scale, so its alpha and scale stay at 1
        // for the next onAddClicked.
        holder.addlayout.visibility = View.GONE
        holder.addcard.visibility = View.VISIBLE
        holder.addcard.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .start()

        holder.addlayout.setBackgroundResource(R.drawable.borderbar)
        cardView?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.backgroundAd))

        if (position != RecyclerView.NO_POSITION) {
            quantities[position] = 1
            holder.quantityText.text = "1"
        }
    }

    /**
     * Applied when the stepper first appears. applySuccessAnimation overrides it with white on
     * red, and the next onAddClicked applies it again.
     */
    private fun applyWhiteStyle(holder: MealCartViewHolder) {
        holder.addlayout.setBackgroundResource(R.drawable.borderbar_white)
        val color = ContextCompat.getColor(holder.itemView.context, R.color.primary_color)
        holder.increaseButton.setColorFilter(color)
        holder.decreaseButton.setColorFilter(color)
        holder.quantityText.setTextColor(color)
    }

    /**
     * Replaces the list and clears every per-position map, so each row starts again at quantity 1
     * and unlocked. notifyDataSetChanged then rebinds all rows.
     */
    fun updateMeals(newMeals: List<MealWithRestaurant>) {
        meals = newMeals
        quantities.clear()
        handlers.clear()
        runnables.clear()
        clickDisabled.clear()
        notifyDataSetChanged()
    }
}
