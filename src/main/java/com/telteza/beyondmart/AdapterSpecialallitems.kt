/*
 * Lists discounted meals with image, name, description, struck-through old price, new price,
 * computed discount badge, rating and a favorite toggle. Each bind reads the "meal_ids" string set
 * from preferences to draw the heart. It keeps that state in a BooleanRef shared by the favorite
 * listener and toggleFavorite, so repeated taps on one bound row keep flipping it. Favorite taps
 * pass through onFavoriteClick into toggleFavorite, which updates the set, shows a toast, writes
 * the set back and redraws the icon. Row taps reach showMealBottomSheet, which shows a
 * MealBottomSheet when an activity was given and otherwise calls onMealClick.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kotlin.jvm.internal.Ref

class AdapterSpecialallitems(
    private var spiceal: List<MealWithRestaurant>,
    private val onMealClick: (MealWithRestaurant) -> Unit,
    private val onMealIdClick: (MealWithRestaurant) -> Unit,
    private val isDetailsPage: Boolean = false,
    private val isOffersPage: Boolean = false,
    private var sharedPrefs: SharedPreferences,
    private val activity: FragmentActivity? = null
) : RecyclerView.Adapter<AdapterSpecialallitems.MealViewHolder>() {

    /**
     * Each layout chosen in onCreateViewHolder must contain all nine ids, because a null from
     * findViewById assigned to these non-null properties throws while the holder is built.
     */
    inner class MealViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        val discount: TextView = view.findViewById(AppResources.id.discountBadge)
        val mealImage: ImageView = view.findViewById(AppResources.id.mealImage)
        val mealName: TextView = view.findViewById(AppResources.id.mealName)
        val mealDescription: TextView = view.findViewById(AppResources.id.mealDescription)
        val mealoldPrice: TextView = view.findViewById(AppResources.id.mealoldPrice)
        val mealnewPrice: TextView = view.findViewById(AppResources.id.mealnewPrice)
        val ratingBar: RatingBar = view.findViewById(AppResources.id.ratingBar)
        val ratingNumber: TextView = view.findViewById(AppResources.id.ratingNumber)
        val favoriteButton: ImageView = view.findViewById(AppResources.id.favoriteButton)
    }

    private fun updateFavoriteIcon(favoriteButton: ImageView, isFavorite: Boolean) {
        val iconResId = if (isFavorite) AppResources.drawable.favorite else AppResources.drawable.notfavorite
        favoriteButton.setBackgroundResource(iconResId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        val context = parent.context
        // Type 1 (details page) uses the secondary layout, the other types the offer layout
        val layout = when (viewType) {
            1 -> AppResources.layout.item_meal_special_secondary // Details page
            2 -> AppResources.layout.item_meal_offerallitems // Offers page
            else -> AppResources.layout.item_meal_offerallitems // Main page - use offer layout
        }
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        // Refreshing sharedPrefs here means the reads in onBindViewHolder and toggleFavorite use
        // the "favorites" file, not the preferences passed to the constructor.
        sharedPrefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
        return MealViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: MealViewHolder, position: Int) {
        val meal = spiceal[position]

        holder.mealImage.loadWithShimmer(meal.imageUrl)
        holder.mealName.text = meal.name
        val oldPrice = meal.old_price
        val newPrice = meal.new_price
        // This is the share of the old price saved. With old 1000.0 and new 750.0 it is 250.0 /
        // 1000.0 * 100 = 25.0, which the badge rounds with %.0f to 25%.
        val discount = ((oldPrice - newPrice) / oldPrice ) * 100  // Calculate percentage discount
        // Locale.ENGLISH keeps Western digits in the percentage whatever the device locale.
        holder.discount.text = "وفر ${String.format(Locale.ENGLISH, "%.0f%%", discount)}"
        holder.mealoldPrice.text = "${meal.old_price} ل.س "
        holder.mealoldPrice.paintFlags = holder.mealoldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.mealoldPrice.setTextColor(Color.GRAY)  // Set old price color to gray

        // Set the new price, keeping its default text color
        holder.mealnewPrice.text = "${meal.new_price} ل.س "

        holder.mealDescription.text = meal.details
        holder.ratingBar.rating = meal.rating.toFloat()
        holder.ratingNumber.text = meal.rating.toString()

        // toMutableSet makes a copy. The set returned by the preferences is never edited in place,
        // and the copy read at each tap is written back whole.
        val favoriteMeals = sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        val isFavorite = favoriteMeals.contains(meal.id)
        // Each bind makes a fresh ref holding this row's shown state, and the favorite listener
        // captures it so toggleFavorite can read and update it across taps.
        val isFavoriteRef = Ref.BooleanRef().apply { element = isFavorite }
        updateFavoriteIcon(holder.favoriteButton, isFavorite)

        holder.favoriteButton.setOnClickListener { view ->
            val storedFavorites = sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
            onFavoriteClick(isFavoriteRef, storedFavorites, meal, holder, this, view)
        }

        holder.itemView.setOnClickListener { view ->
            onMealItemClick(this, meal, view)
        }
    }

    override fun getItemCount() = spiceal.size
    
    /**
     * Every position gets the same type; with both flags set, offers wins with 2, which inflates
     * the same layout as the main page.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isOffersPage -> 2
            isDetailsPage -> 1
            else -> 0
        }
    }

    fun updateMeals(newMeals: List<MealWithRestaurant>) {
        spiceal = newMeals
        notifyDataSetChanged()
    }

    companion object {
        private fun onMealItemClick(adapter: AdapterSpecialallitems, meal: MealWithRestaurant, view: View) {
            adapter.showMealBottomSheet(meal)
        }

        private fun onFavoriteClick(
            isFavoriteRef: Ref.BooleanRef,
            favoriteMeals: MutableSet<String>,
            meal: MealWithRestaurant,
            holder: MealViewHolder,
            adapter: AdapterSpecialallitems,
            view: View
        ) {
            toggleFavorite(isFavoriteRef, favoriteMeals, meal, holder, adapter, view)
        }

        private fun toggleFavorite(isFavoriteRef: Ref.BooleanRef, favoriteMeals: MutableSet<String>, meal: MealWithRestaurant, holder: MealViewHolder, adapter: AdapterSpecialallitems, view: View) {
            // The ref decides the new state, not the stored set. False becomes true and the id is
            // added, and true becomes false and the id is removed. Adding an id already present or
            // removing an absent one leaves the set as it was.
            var isFavorite = isFavoriteRef.element
            isFavorite = !isFavorite
            if (isFavorite) {
                favoriteMeals.add(meal.id)
                Toast.makeText(holder.itemView.context, "تم إضافة ${meal.name} إلى المفضلة \u2764\ufe0f", Toast.LENGTH_SHORT).show()
            } else {
                favoriteMeals.remove(meal.id)
                Toast.makeText(holder.itemView.context, "تمت إزالة ${meal.name} من المفضلة \ud83e\udd0d", Toast.LENGTH_SHORT).show()
            }
            // This replaces the whole "meal_ids" set with the copy read at this tap. apply() writes
            // it in the background.
            adapter.sharedPrefs.edit().putStringSet("meal_ids", favoriteMeals).apply()
            adapter.updateFavoriteIcon(holder.favoriteButton, isFavorite)
            // Storing the flipped value lets the next tap on this bound row toggle back the other
            // way.
            isFavoriteRef.element = isFavorite
        }
    }

    /**
     * The sheet appears only when a FragmentActivity was passed to the constructor, and
     * "MealBottomSheet" is its tag in that activity's fragment manager.
     */
    private fun showMealBottomSheet(meal: MealWithRestaurant) {
        val act = activity
        if (act != null) {
            val bottomSheet = MealBottomSheet.newInstance(meal)
            bottomSheet.show(act.supportFragmentManager, "MealBottomSheet")
        } else {
            // Fallback to callback if activity is not available
            onMealClick(meal)
        }
    }
}
