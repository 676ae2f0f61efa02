/*
 * Lists meals in one of two row layouts, with the same price, discount, rating and favourite
 * toggle as the search list, and hides the add-to-cart card and delivery label on every bind.
 * getItemViewType turns the isOffersPage and isDetailsPage flags into a view type.
 * onCreateViewHolder picks the layout from that type and points sharedPrefs at the "favorites"
 * file. A row tap opens a MealBottomSheet when an activity was given and otherwise calls
 * onMealClick. updateMeals swaps the list and rebinds it.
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
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

/**
 * activity defaults to null, and then row taps go to onMealClick instead of a bottom sheet. The
 * page flags only choose the view type.
 */
class AdapterSpecial(
    private var spiceal: List<MealWithRestaurant>,
    private val onMealClick: (MealWithRestaurant) -> Unit,
    private val onMealIdClick: (MealWithRestaurant) -> Unit,
    private val isDetailsPage: Boolean = false,
    private val isOffersPage: Boolean = false,
    private var sharedPrefs: SharedPreferences,
    private val activity:FragmentActivity?=null

) : RecyclerView.Adapter<AdapterSpecial.MealViewHolder>() {

    override fun onBindViewHolder(holder: MealViewHolder, position: Int) {

        val meal = spiceal[position]
        holder.mealImage.loadWithShimmer(meal.imageUrl)
        holder.mealName.text = meal.name
        val old_price = meal.old_price
        val new_price = meal.new_price
        // Example: old 12000 and new 9000 give 3000 / 12000 * 100 = 25.0. Equal prices give 0.0.
        val discountPercent = ((old_price - new_price) / old_price) * 100
        val locale = Locale.ENGLISH
        // Rounded to a whole percent with Latin digits, so 25.0 shows as "25%" followed by the
        // Arabic "save" label.
        holder.discount.text = String.format(locale, "%.0f%% وفر",discountPercent)

        holder.mealoldPrice.text = meal.old_price.toString() + " ل.س "
        holder.mealoldPrice.paintFlags =
            holder.mealoldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.mealoldPrice.setTextColor(Color.GRAY)
        // Both views are hidden on every bind, in either layout, so a reused row never shows them.
        holder.addcard.visibility = View.GONE
        holder.delibery.visibility = View.GONE
        holder.mealnewPrice.text = "${meal.new_price} ل.س "
        holder.mealDescription.text = meal.details
        holder.ratingBar.rating = meal.rating.toFloat()
        holder.ratingNumber.text = meal.rating.toString()

        // إعداد SharedPreferences
        val favoriteMealIds =
            sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        // تحديد إذا كانت الأكلة مفضلة
        var isFavorite = favoriteMealIds.contains(meal.id)
        // تحديث الأيقونة عند البداية
        updateFavoriteIcon(holder.favoriteButton, isFavorite)

        // Same toggle as the search list. It flips the bind-time flag, updates a copy of the set
        // read at click time and saves the whole set to "meal_ids".
        holder.favoriteButton.setOnClickListener {
            // A missing key gives an empty set. The copy leaves the stored set unchanged until the
            // put below replaces it.
            val favoriteMealIds =
                sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
            isFavorite = !isFavorite
            if (isFavorite) {
                favoriteMealIds.add(meal.id)
                Toast.makeText(
                    holder.itemView.context,
                    "تم إضافة ${meal.name} إلى المفضلة ❤️",
                    Toast.LENGTH_SHORT
                ).show()

            } else {
                favoriteMealIds.remove(meal.id)
                Toast.makeText(
                    holder.itemView.context,
                    "تمت إزالة ${meal.name} من المفضلة 🤍",
                    Toast.LENGTH_SHORT
                ).show()

            }

            // حفظ في SharedPreferences
            sharedPrefs.edit().putStringSet("meal_ids", favoriteMealIds).apply()

            // تحديث الأيقونة فورًا
            updateFavoriteIcon(holder.favoriteButton, isFavorite)

        }

        // Row taps go through showMealBottomSheet, which decides between the sheet and the
        // callback.
        holder.itemView.setOnClickListener {
            showMealBottomSheet(meal)

        }


    }

    private fun showMealBottomSheet(meal: MealWithRestaurant) {
        val fragmentActivity = activity

        // The bottom sheet needs the activity's supportFragmentManager, so it is shown only when
        // an activity was passed in. "MealBottomSheet" is the fragment's tag in that manager.
        if (fragmentActivity != null)
        // إنشاء BottomSheet
            MealBottomSheet.newInstance(meal)
                .show(fragmentActivity.supportFragmentManager, "MealBottomSheet")

        else{
            onMealClick.invoke(meal)

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        // Only view type 1, the details page, has its own layout. Types 0 and 2 both inflate
        // item_meal_offer, so isOffersPage gives type 2 and the offer layout.
        val layout = when (viewType) {
            1 -> R.layout.item_meal_resturant_details
            else -> R.layout.item_meal_offer
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Each new holder resets sharedPrefs to the "favorites" file, overriding the constructor
        // argument for later binds and taps.
        this.sharedPrefs = parent.context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
        return MealViewHolder(view, viewType)
    }

    override fun getItemCount(): Int = spiceal.size


    /**
     * Both layouts must contain every id below, including addcard and delibery, because the
     * properties are non-null.
     */
    inner class MealViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        val discount: TextView = view.findViewById(R.id.discountBadge)
        val mealImage: ImageView = view.findViewById(R.id.mealImage)
        val mealName: TextView = view.findViewById(R.id.mealName)
        val mealDescription: TextView = view.findViewById(R.id.mealDescription)
        val mealoldPrice: TextView = view.findViewById(R.id.mealoldPrice)
        val mealnewPrice: TextView = view.findViewById(R.id.mealnewPrice)
        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
        val ratingNumber: TextView = view.findViewById(R.id.ratingNumber)
        val favoriteButton: ImageView = view.findViewById(R.id.favoriteButton)
        val addcard: CardView = view.findViewById(R.id.addcard)
        val delibery: TextView = view.findViewById(R.id.delibery)
    }

    private fun updateFavoriteIcon(favoriteButton: ImageView, isFavorite: Boolean) {
        if (isFavorite) {
            favoriteButton.setBackgroundResource(R.drawable.favorite) // أيقونة الإضافة للمفضلة
        } else {
            favoriteButton.setBackgroundResource(R.drawable.notfavorite) // أيقونة عدم الإضافة
        }
    }

    fun updateMeals(newMeals: List<MealWithRestaurant>) {
        spiceal = newMeals
        // Rebinds every visible row, which re-reads each meal's favourite state.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // isOffersPage is checked first, so it wins when both flags are true. The result ignores
        // position, so the whole list uses one layout.
        return when {
            isOffersPage -> 2
            isDetailsPage -> 1
            else -> 0
        }
    }
}
