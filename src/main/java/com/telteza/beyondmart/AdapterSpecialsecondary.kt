/*
 * Shows a list of discounted meals, each row with its image, old and new price, rating and a heart
 * button that adds or removes the meal's id in a string set saved under "meal_ids". The set is
 * read from SharedPreferences on every bind and again on every heart tap, so the stored set, not
 * the adapter, holds favorite state. A tap elsewhere on a row hands its meal to onMealClick, and
 * updateMeals swaps the whole list and rebinds every row.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import java.util.Locale

/**
 * spiceal is replaced only through updateMeals; sharedPrefs is a var because onCreateViewHolder
 * swaps it.
 */
class AdapterSpecialsecondary(
    private var spiceal: List<MealWithRestaurant>,
    private val onMealClick: (MealWithRestaurant) -> Unit,
    private val onMealIdClick: (MealWithRestaurant) -> Unit,
    private var sharedPrefs: SharedPreferences
) : RecyclerView.Adapter<AdapterSpecialsecondary.MealViewHolder>() {

    inner class MealViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val discount: TextView = view.findViewById(R.id.discountBadge)
        val mealImage: ShapeableImageView = view.findViewById(R.id.mealImage)
        val mealName: TextView = view.findViewById(R.id.mealName)
        val mealDescription: TextView = view.findViewById(R.id.mealDescription)
        val mealoldPrice: TextView = view.findViewById(R.id.mealoldPrice)
        val mealnewPrice: TextView = view.findViewById(R.id.mealnewPrice)

        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
        val ratingNumber: TextView = view.findViewById(R.id.ratingNumber)
        val favoriteButton: ImageButton = view.findViewById(R.id.favoriteButton)
        val delibery: TextView = view.findViewById(R.id.delibery)
        val addcard: CardView = view.findViewById(R.id.addcard)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_meal_resturant_details, parent, false)
        // Replaces the constructor's preferences with the "favorites" file each time a holder is
        // made, so every bind, which always follows a creation, reads and writes that file.
        sharedPrefs = parent.context.getSharedPreferences("favorites", Context.MODE_PRIVATE)

        return MealViewHolder(view)
    }

    override fun onBindViewHolder(holder: MealViewHolder, position: Int) {
        val meal = spiceal[position]
        holder.mealImage.loadWithShimmer(meal.imageUrl)
        holder.mealName.text = meal.name

        val oldPrice = meal.old_price
        val newPrice = meal.new_price
        // With prices 300 and 200 this is 100 / 300 * 100, about 33.3, which the badge shows
        // rounded as 33% with "off" on a second line.
        val discountPercent = ((oldPrice - newPrice) / oldPrice) * 100

        holder.discount.text = String.format(Locale.ENGLISH, "%.0f%%\noff", discountPercent)

        holder.mealoldPrice.text = "${meal.old_price} ل.س "
        // OR adds strike-through while keeping the view's other paint flags, so setting it again
        // on a recycled view changes nothing.
        holder.mealoldPrice.paintFlags = holder.mealoldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.mealoldPrice.setTextColor(Color.GRAY)
        holder.mealnewPrice.text = "${meal.new_price} ل.س "
        holder.mealDescription.text = meal.details
        holder.ratingBar.rating = meal.rating.toFloat()
        holder.ratingNumber.text = meal.rating.toString()
        // The row layout's cart card and delivery label are hidden in this list.
        holder.addcard.visibility = View.GONE;
        holder.delibery.visibility = View.GONE;
        // ✅ 1. استرجاع قائمة المفضلة المخزنة
        val favoriteMeals = sharedPrefs.getStringSet("meal_ids", setOf())?.toMutableSet() ?: mutableSetOf()

        // ✅ 2. تحديد ما إذا كان هذا العنصر في المفضلة
        var isFavorite = favoriteMeals.contains(meal.id)
        // Every bind sets the icon from the stored set, so a recycled view never keeps the
        // previous row's heart.
        updateFavoriteIcon(holder.favoriteButton, isFavorite)

        // ✅ 3. مستمع الضغط على زر المفضلة
        holder.favoriteButton.setOnClickListener {
            // isFavorite belongs to this binding only. A rebind replaces this
            // listener, so a recycled view never acts on an old row's state.
            val favoriteMeals = sharedPrefs.getStringSet("meal_ids", setOf())?.toMutableSet() ?: mutableSetOf()
            // Flipping the captured flag rather than re-checking the set means a second tap on the
            // same binding undoes the first.
            isFavorite = !isFavorite

            if (isFavorite) {
                // The set stored at click time is re-read, changed and written back whole.
                favoriteMeals.add(meal.id)
                Toast.makeText(holder.itemView.context, "تم إضافة ${meal.name} إلى المفضلة ❤️", Toast.LENGTH_SHORT).show()
            } else {
                favoriteMeals.remove(meal.id)
                Toast.makeText(holder.itemView.context, "تمت إزالة ${meal.name} من المفضلة 🤍", Toast.LENGTH_SHORT).show()
            }

            // ✅ حفظ التعديلات في SharedPreferences
            sharedPrefs.edit().putStringSet("meal_ids", favoriteMeals).apply()

            // ✅ تحديث شكل الأيقونة
            updateFavoriteIcon(holder.favoriteButton, isFavorite)
        }

        // ✅ 4. مستمع الضغط على العنصر بالكامل
        holder.itemView.setOnClickListener {
            onMealClick(meal)
        }
    }

    override fun getItemCount(): Int = spiceal.size

    fun updateMeals(newMeals: List<MealWithRestaurant>) {
        spiceal = newMeals
        // Rebinding every row also re-reads favorites, so hearts changed elsewhere show up.
        notifyDataSetChanged()
    }
    private fun updateFavoriteIcon(favoriteButton: ImageView, isFavorite: Boolean) {
        // The heart is drawn as the button's background, not its image source.
        favoriteButton.setBackgroundResource(
            if (isFavorite) R.drawable.favorite else R.drawable.notfavorite
        )

    }}
