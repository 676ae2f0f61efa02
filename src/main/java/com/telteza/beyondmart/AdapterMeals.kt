/*
 * Binds a list of meals, each with its restaurant, into RecyclerView rows using one of four
 * layouts picked by constructor flags, and shows prices, a discount badge, rating, preparation
 * time and a favorite toggle saved as a string set in shared preferences. Tapping add swaps the
 * add card for a quantity bar and starts a 500 ms timer on the main looper; each plus or minus tap
 * restarts that timer, so the cart is only changed after the taps stop. When the timer fires,
 * addToCart asks CartRepository whether the restaurant conflicts with the cart, may offer to clear
 * it, and then performAddToCart merges or inserts the item, plays a two-second success style and
 * calls onCartUpdated. Per-row state lives in maps keyed by adapter position, and updateMeals
 * wipes it before dispatching DiffUtil changes.
 */
package com.telteza.beyondmart

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Build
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

import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView

/**
 * onCreateViewHolder reassigns sharedPrefs to the "favorites" file, so favorite reads and writes
 * in onBindViewHolder use that file rather than the instance passed in here.
 */
class AdapterMeals(
    meals: List<MealWithRestaurant>, // ✅ يستقبل فقط الوجبات مع المطعم
    private val onMealClick: (MealWithRestaurant) -> Unit,
    private val onMealIdClick: (String) -> Unit,
    private val isDetailsPage: Boolean = false,
    private val isOffersPage: Boolean = false,
    private val selection3: Boolean = false,
    private var sharedPrefs: SharedPreferences,
    private val onCartUpdated: () -> Unit

) : RecyclerView.Adapter<AdapterMeals.MealViewHolder>() {

    private var fragmentActivity: FragmentActivity? = null
    private var meals: List<MealWithRestaurant> = meals

/**
 * Chosen quantity per adapter position; a missing entry is read as 1 everywhere.
 */
private val quantities = mutableMapOf<Int, Int>()
    // 🧠 خريطة لتخزين Handler/Runnable لكل عنصر
    private val handlers = mutableMapOf<Int, Handler>()
    /**
     * Pending auto-add callback per position, kept beside its Handler so cancelAutoAdd can remove
     * exactly that callback.
     */
    private val runnables = mutableMapOf<Int, Runnable>()
    /**
     * Set to true when add is tapped and back to false in the delayed reset after a successful
     * add; cleared by updateMeals.
     */
    private val clickDisabled = mutableMapOf<Int, Boolean>()
    init {
        // Stable ids come from getItemId, which hashes the meal id string.
        setHasStableIds(true)
    }

    // 🟢 تحديد نوع العنصر
    override fun getItemViewType(position: Int): Int {
        // The flags are tested in order, and position is ignored, so every row shares one type;
        // with isOffersPage and isDetailsPage both true the result is 2.
        return when {
            selection3 -> 3
            isOffersPage -> 2       // ✅ عروض
            isDetailsPage -> 1      // ✅ داخل المطعم
            else -> 0               // ✅ الشكل الافتراضي
        }
    }

    override fun getItemId(position: Int): Long {
        // String.hashCode gives an Int, which is widened to Long here.
        return meals[position].id.hashCode().toLong()
    }


    inner class MealViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        val mealImage: ShapeableImageView = view.findViewById(R.id.mealImage)
        val mealName: TextView = view.findViewById(R.id.mealName)
        val mealnewPrice: TextView = view.findViewById(R.id.mealnewPrice)
        val mealoldPrice: TextView = view.findViewById(R.id.mealoldPrice)
        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
        val ratingNumber: TextView = view.findViewById(R.id.ratingNumber)
        val delibery: TextView = view.findViewById(R.id.delibery)
        val mealDescription: TextView = view.findViewById(R.id.mealDescription)
        val restaurantName: TextView? = view.findViewById(R.id.restaurantName)
        val favoriteButton: ImageView = view.findViewById(R.id.favoriteButton)
        val discountBadge: TextView = view.findViewById(R.id.discountBadge) // 🔸 شارة الخصم
     val addcard:CardView = view.findViewById(R.id.addcard)
        val addbuttom:ImageView = view.findViewById(R.id.add)
        val addlayout: LinearLayout = view.findViewById(R.id.addlayout)
        val decreaseButton: ImageView = view.findViewById(R.id.decreaseButton)
        val increaseButton: ImageView = view.findViewById(R.id.increaseButton)
        val quantityText: TextView = view.findViewById(R.id.quantityText)

        /**
         * True only for viewType 0, which onCreateViewHolder maps to item_meal_resturant_offer,
         * not for the details layout 1.
         */
        val isDetails: Boolean = viewType == 0
        val isOffersPage: Boolean = viewType == 2
    }

    /**
     * Clearing the Glide request stops an image load that is still running from landing in this
     * view after it is reused for another meal.
     */
    override fun onViewRecycled(holder: MealViewHolder) {
        super.onViewRecycled(holder)

        // نمنع إعادة تحميل الصورة القديمة (توفير ذاكرة)
        val imageView: ImageView? = holder.itemView.findViewById(R.id.mealImage)
        if (imageView != null) {
            Glide.with(imageView.context).clear(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        // Type 0 and any unknown type fall through to the offer layout.
        val layout = when (viewType) {
            1 -> R.layout.item_meal_resturant_details
            2 -> R.layout.item_meal_special_secondary
            3 -> R.layout.item_meal
            else -> R.layout.item_meal_resturant_offer
        }

        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Runs on every holder creation, so sharedPrefs always points at "favorites" before any
        // bind.
        sharedPrefs = parent.context.getSharedPreferences("favorites", Context.MODE_PRIVATE)

        return MealViewHolder(view, viewType)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override  fun
            onBindViewHolder(holder: MealViewHolder, position: Int) {
        val meal = meals[position]

        // ✅ تحميل الصورة
        holder.mealImage.loadWithShimmer(meal.imageUrl)

        // ✅ البيانات الأساسية
        holder.mealName.text = meal.name
        // Prices are shown as stored, followed by a currency suffix.
        holder.mealnewPrice.text = "${meal.new_price} ل.س "
        holder.mealoldPrice.text = "${meal.old_price} ل.س "
        // OR keeps the view's other paint flags and only adds the strike-through to the old price.
        holder.mealoldPrice.paintFlags = holder.mealoldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // ✅ التقييم
        holder.ratingBar.rating = meal.rating.toFloat()
        holder.ratingNumber.text = meal.rating.toString()

        holder.delibery.text = meal.preparation_time.toString()

        // ✅ الوصف
        holder.mealDescription.text = meal.details

        // ✅ اسم المطعم
        holder.restaurantName?.apply {
            text = meal.restaurantName()
        }

        // 🧮 احسب نسبة الخصم
        val old = meal.old_price
        val new = meal.new_price

        holder.discountBadge.apply {
            // The badge shows only when the old price is above the new one; if the new price is
            // not negative this also keeps old from being zero in the division.
            if (old > new ) {
                // If the prices are floating point, old 200 and new 150 give (50 / 200) * 100 =
                // 25, shown as 25; toInt drops any fraction, so 33.3 shows as 33.
                val discount = ((old - new) / old) * 100
                text = "${discount.toInt()}% خصم"
                visibility = View.VISIBLE
            } else {
                // Hiding the badge and clearing its text stops a recycled row from keeping another
                // meal's discount.
                holder.discountBadge.visibility = View.GONE
                text = ""
            }
        }


        // ✅ عناصر المفضلة
        val favoriteMeals =
            sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        // A var because the favorite click listener below flips it on each tap.
        var isFavorite = favoriteMeals.contains(meal.id)

        updateFavoriteIcon(holder.favoriteButton, isFavorite)

        // ✅ عند نقر مفضلة
        holder.favoriteButton.setOnClickListener {
            // isFavorite is captured at bind time and repeated taps toggle it. Each tap reads the
            // stored set again and writes the whole set back.
            val favoriteMeals =
                sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
            isFavorite = !isFavorite
            if (isFavorite) {
                favoriteMeals.add(meal.id)
                Toast.makeText(
                    holder.itemView.context,
                    "تم إضافة وجبة ${meal.name} إلى المفضلة \u2764\ufe0f",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                favoriteMeals.remove(meal.id)
                Toast.makeText(
                    holder.itemView.context,
                    "تمت إزالة وجبة ${meal.name} من المفضلة \uD83E\uDD0D",
                    Toast.LENGTH_SHORT
                ).show()
            }

            // The set written back is the copy made by toMutableSet, not the instance getStringSet
            // returned, which Android code must not modify; apply saves it asynchronously.
            sharedPrefs.edit().putStringSet("meal_ids", favoriteMeals).apply()
            updateFavoriteIcon(holder.favoriteButton, isFavorite)
        }

        holder.addbuttom.setOnClickListener {
            // Quantities, handlers and runnables are keyed by the row's position at the tap, as a
            // list update may move the row without binding it again.
            onAddButtonClick(this,holder.adapterPosition,holder,meal,it)
        }
        // Plus and minus read the position at tap time, the same way the add button does.
        holder.increaseButton.setOnClickListener {
            onIncreaseClick(this,holder.adapterPosition,holder,meal,it)
        }
        holder.decreaseButton.setOnClickListener {
            onDecreaseClick(this,holder.adapterPosition,holder,meal,it)
        }
        // A tap anywhere on the row goes to onMealItemClick, which hands the bound meal to
        // onMealClick.
        holder.itemView.setOnClickListener {
            onMealItemClick(this,meal,it)
        }

    }

    /**
     * The icon is set as the background resource, not the image source.
     */
    private fun updateFavoriteIcon(favoriteButton: ImageView, isFavorite: Boolean) {
        if (isFavorite) {
            favoriteButton.setBackgroundResource(R.drawable.favorite)
        } else {
            favoriteButton.setBackgroundResource(R.drawable.notfavorite)
        }
    }

    override fun getItemCount(): Int = meals.size
    /**
     * Removes the pending callback if both entries exist, then drops both map entries; with no
     * timer running it does nothing.
     */
    fun cancelAutoAdd(position: Int) {
        val handler = handlers[position]
        if (handler != null) {
            // If a handler exists but has no runnable, this returns early and leaves the handler
            // entry in the map.
            val runnable = runnables[position] ?: return
            handler.removeCallbacks(runnable)
        }
        handlers.remove(position)
        runnables.remove(position)
    }

    // ▶️ بدء مؤقت الإضافة التلقائي
    fun startAutoAdd(position: Int, holder: MealViewHolder, meal: MealWithRestaurant) {
        // Only the latest handler and runnable per position are kept, so callers that restart the
        // timer call cancelAutoAdd first, as plus and minus do.
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            // The quantity is read when the callback runs, not when it is scheduled. Add, then
            // plus at 100 ms and 300 ms, leaves quantity 3; each plus restarts the timer, so 3 is
            // added 500 ms after the last tap.
            addToCart(meal, quantities[position] ?: 1, holder)
        }
        handlers[position] = handler
        runnables[position] = runnable
        handler.postDelayed(runnable, 500)
    }

    // 🛒 إضافة الوجبة للسلة + التحقق من المطعم
    fun addToCart(meal: MealWithRestaurant, quantity: Int, holder: MealViewHolder) {
        val context = holder.itemView.context
        val restaurantId = meal.restaurant_id



        // ✅ إذا مسموحة الإضافة
        if (CartRepository.canAddForRestaurant(restaurantId)) {
            performAddToCart(meal, quantity, holder, context)
        } else {
            // ❌ عناصر من مطعم آخر — نعرض تحذير
            val restaurantName = meal.restaurantName()

            // On a restaurant conflict the add waits for the user: the positive button clears the
            // cart and then adds, and the negative button only dismisses the dialog.
            AlertDialog.Builder(context)
                .setTitle("ملاحظة")
                .setMessage("السلة تحتوي على عناصر من مطعم آخر. مسح السلة الحالية وإضافة عنصر من ${restaurantName ?: "المطعم الجديد"}؟"
                )
                .setPositiveButton("مسح وإضافة") { _, _ ->
                    CartRepository.clearCart(context)
                    performAddToCart(meal, quantity, holder, context)
                }
                .setNegativeButton("إلغاء", null)
                .show()
        }
    }

    private fun applySuccessAnimation(holder: MealViewHolder, meal: MealWithRestaurant, quantity: Int) {
        val context = holder.itemView.context

        // Captured once, so the delayed reset below uses the position the row had when the add
        // succeeded.
        val position = holder.adapterPosition
        // ✅ تغيير نمط زر الإضافة إلى "نجاح" (تحويل لللون الأحمر/التحذيري)
        holder.addlayout.setBackgroundResource(R.drawable.borderbar_red)
        holder.increaseButton.setColorFilter(ContextCompat.getColor(context, R.color.white))

        holder.decreaseButton.setColorFilter(ContextCompat.getColor(context, R.color.white))
        holder.quantityText.setTextColor(ContextCompat.getColor(context, R.color.white))

        // 💡 تغيير لون خلفية الـ CardView للنجاح (مثل الأحمر/التحذيري)
        val cardView = holder.addcard.parent?.parent as? CardView
        cardView?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorError))

        // ✅ الموبايل يخبط
        holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

        Toast.makeText(context, "تم إضافة $quantity × ${meal.name} إلى السلة", Toast.LENGTH_SHORT).show()
        // ✅ إرجاع العنصر بعد 2 ثانية لحالته الطبيعية
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({

            // 🛑 إعادة تفعيل النقر
            if (position != RecyclerView.NO_POSITION) {
                clickDisabled[position] = false
            }

            // ✅ إرجاع نمط زر الإضافة إلى حالته الطبيعية
            holder.addlayout.visibility = View.GONE
            // onAddButtonClick scaled the add card to 0, so it is shown again and scaled back to
            // 1.
            holder.addcard.visibility = View.VISIBLE
            holder.addcard.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(200)
                .start()
            // The white colour filters set above are not undone here; applyWhiteStyle resets them
            // on the next add tap.
            holder.addlayout.setBackgroundResource(R.drawable.borderbar) // ✅ يرجع للشكل الأصلي
            // 💡 إرجاع لون خلفية الـ CardView للأصل (اللون الأولي)
            cardView?.setCardBackgroundColor(ContextCompat.getColor(context, R.color.backgroundAd))

            // ✅ إعادة الكمية إلى 1
            if (position != RecyclerView.NO_POSITION) {
                // The quantity goes back to 1 in both the map and the text, ready for the next
                // add.
                quantities[position] = 1
                holder.quantityText.text = "1"
            }

        }, 2000) // ⏱️ زمن الانتظار للتحويل العكسي

    }


    /**
     * إعادة تلوين زر الإضافة والأزرار الفرعية إلى لون محايد (مثل اللون الأساسي).
     */
    private fun applyWhiteStyle(holder: MealViewHolder) {
        // 1. تعيين خلفية شريط الأزرار
        holder.addlayout.setBackgroundResource(R.drawable.borderbar_white)
        // 2. تعيين فلتر الألوان لأيقونات الإنقاص والإضافة
        val normalColor = ContextCompat.getColor(holder.itemView.context, R.color.primary_color) // لون نصوص/أيقونات قياسي
        // Undoes the white filters left by applySuccessAnimation, so each add cycle starts from
        // the primary colour.
        holder.increaseButton.setColorFilter(normalColor)
        holder.decreaseButton.setColorFilter(normalColor)
        holder.quantityText.setTextColor(normalColor)

        // ملاحظة: لا يتم تغيير CardView.background هنا، فقط نتركه كأساس
    }




    private fun performAddToCart(meal: MealWithRestaurant, quantity: Int, holder: MealViewHolder, context: Context) {
        // Matched by meal id. An existing line with quantity 2 plus an add of 3 becomes 5, and the
        // object is changed in place and then passed to updateItem.
        val existing = CartRepository.getCartItems().find { it.id == meal.id }

        if (existing != null) {
            existing.quantity += quantity
            CartRepository.updateItem(existing, context)
        } else {
            val newCartItem = com.telteza.beyondmart.CartItem(
                meal.id,
                meal.imageUrl,
                meal.name,
                meal.new_price,
                quantity,
                meal.details,
                meal.category,
                meal.subcategory,
                "",
                meal.restaurant_id
            )
            // No line for this meal yet, so a new CartItem is built from the meal's fields with
            // the chosen quantity.
            CartRepository.addItem(newCartItem, context)
        }

        // The success style plays before onCartUpdated tells the host that the cart changed.
        applySuccessAnimation(holder, meal, quantity)
        onCartUpdated.invoke()
    }

    /**
     * Per-position state is cleared first because the positions may now belong to other meals.
     */
    fun updateMeals(newMeals: List<MealWithRestaurant>) {
        val oldList = meals // 💡 قائمة العناصر الحالية قبل التحديث

        this.meals = newMeals
        quantities.clear()

        // removeCallbacksAndMessages(null) drops every pending auto-add, so no timer can fire with
        // a stale position and holder.
        handlers.values.forEach { it.removeCallbacksAndMessages(null) }
        handlers.clear()
        runnables.clear()
        clickDisabled.clear()
        // Compares the snapshot taken before the swap with the new list: rows are the same when
        // their ids match, and unchanged when the two objects are equal by ==.
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newMeals.size // 💡 استخدام newMeals للحجم الجديد

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // نستخدم ID للتأكد من أن العنصرين هما نفس الكائن
                return oldList[oldItemPosition].id == newMeals[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newMeals[newItemPosition]
            }
        }

        // calculateDiff runs on the calling thread, and dispatchUpdatesTo turns the result into
        // notify calls on this adapter.
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // 💡 تطبيق التغييرات بدقة
        diffResult.dispatchUpdatesTo(this)
    }

     /**
      * These handlers take the adapter as a parameter; being in the companion, they can still
      * reach its private maps and methods.
      */
     companion object {

        private fun onDecreaseClick(
            adapter: AdapterMeals, // يمرر النسخة المشتركة
            i: Int,
            holder: MealViewHolder,
            meal: MealWithRestaurant,
            it: View
        ) {
            // The minus button stops at 1: at quantity 1 nothing happens, not even a timer
            // restart. At 3 it sets 2 and restarts the 500 ms timer.
            var qty = adapter.quantities[i] ?: 1

            if (qty > 1) {
                qty -= 1
                adapter.quantities[i] = qty
                holder.quantityText.text = qty.toString()

                // 💡 إلغاء وإعادة تشغيل الإضافة التلقائية
                adapter.cancelAutoAdd(i)
                adapter.startAutoAdd(i, holder, meal)

                // ✅ الموبايل يسمحي يخبط
                holder.itemView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }
        }

        private fun onIncreaseClick(
            adapter: AdapterMeals, // يمرر النسخة المشتركة
            i: Int,
            holder: MealViewHolder,
            meal: MealWithRestaurant,
            it: View
        ) {
            // The plus button has no upper limit; each tap adds 1 and restarts the timer.
            var qty = adapter.quantities[i] ?: 1
            qty += 1
            adapter.quantities[i] = qty
            holder.quantityText.text = qty.toString()

            // 💡 إلغاء وإعادة تشغيل الإضافة التلقائية
            adapter.cancelAutoAdd(i)
            adapter.startAutoAdd(i, holder, meal)

            // ✅ الموبايل يسمحي يخبط
            holder.itemView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }

        private fun onMealItemClick(
            adapter: AdapterMeals, // يمرر النسخة المشتركة
            meal: MealWithRestaurant,
            it: View
        ) {
            // Both branches make the same call, so isDetailsPage has no effect on the result.
            if (adapter.isDetailsPage) {
                adapter.onMealClick(meal)
            } else {
                adapter.onMealClick(meal)
            }
        }

         private fun onAddButtonClick(
            adapter: AdapterMeals, // يمرر النسخة المشتركة
            i: Int,
            holder: MealViewHolder,
            meal: MealWithRestaurant,
            it: View
        ) {
            // Switches the row into quantity mode and starts the timer without cancelling first.
            // With no further taps, the stored quantity, or 1 if none, is added after 500 ms.
            adapter.clickDisabled[i] = true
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
            adapter.applyWhiteStyle(holder)
            adapter.startAutoAdd(i, holder, meal)
        }
    }


}
