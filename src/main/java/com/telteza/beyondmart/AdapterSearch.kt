/*
 * Shows meals with their image, name, details, old and new prices, discount badge, rating and a
 * favourite toggle, and passes a tapped row to onItemClick. onCreateViewHolder inflates
 * item_meal_offer and points sharedPrefs at the private "favorites" file, so later binds and taps
 * read and write the "meal_ids" string set there. onBindViewHolder fills each row and wires both
 * listeners. onViewRecycled stops the row's image load, and updateOffers swaps the whole list.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Locale

/**
 * offersList is a var so updateOffers can replace it, and sharedPrefs is a var because
 * onCreateViewHolder overwrites it.
 */
class AdapterSearch(
    private var offersList: List<MealWithRestaurant>,
    private val onItemClick: (MealWithRestaurant) -> Unit,
    private var sharedPrefs: SharedPreferences,
) : RecyclerView.Adapter<AdapterSearch.SearchViewHolder>() {


    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val meal = offersList[position]
        holder.mealImage.loadWithShimmer(meal.imageUrl)
        holder.mealName.text = meal.name
        holder.mealDescription.text = meal.details
        val old_price = meal.old_price
        val new_price = meal.new_price
        // Percentage saved against the old price, and a zero old price gives 0.0 instead of
        // dividing by zero. Example: old 20000 and new 15000 give 5000 / 20000 * 100 = 25.0.
        val discountPercent = if (old_price > 0) ((old_price - new_price) / old_price) * 100 else 0.0
        // %.0f rounds to a whole number, so 33.3 becomes "33". Locale.ENGLISH keeps Latin digits
        // whatever the device language. The badge reads "25%" with "off" on the next line.
        holder.discount.text = String.format(Locale.ENGLISH,"%.0f%%\noff",discountPercent)
        holder.mealoldPrice.text = "${meal.old_price} ل.س "
        // ORing the strike-through flag into the existing flags keeps the view's other paint flags
        // set.
        holder.mealoldPrice.paintFlags =
            holder.mealoldPrice.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
        holder.mealoldPrice.setTextColor(Color.GRAY)
        holder.mealnewPrice.text = "${meal.new_price} ل.س "
        holder.ratingBar.rating = meal.rating.toFloat()
        holder.ratingNumber.text = meal.rating.toString()

        // إعداد SharedPreferences
        val favoriteMealIds =
            sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()

        // تحديد إذا كانت الأكلة مفضلة
        var isFavorite = favoriteMealIds.contains(meal.id)

        // تحديث الأيقونة عند البداية
        updateFavoriteIcon(holder.favoriteButton, isFavorite)

        // Each tap reads the saved set again, flips this meal's entry and writes the whole set
        // back.
        holder.favoriteButton.setOnClickListener {
            // A missing key yields an empty set. toMutableSet works on a copy, so the set held by
            // SharedPreferences is not edited in place before the put below.
            val favoriteMealIds =
                sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
            // The new state comes from the set read just now, not from the bind-time flag, so a
            // change saved by another list since this bind is respected.
            isFavorite = !favoriteMealIds.contains(meal.id)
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
        holder.itemView.setOnClickListener {
            onItemClick.invoke(meal)

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_meal_offer, parent, false)
        // Runs for every new holder, so from then on binds and taps use the "favorites" file
        // instead of the SharedPreferences passed to the constructor.
        this.sharedPrefs = parent.context.getSharedPreferences(
            "favorites",
            Context.MODE_PRIVATE
        )

        return SearchViewHolder(view)
    }

    override fun onViewRecycled(holder: SearchViewHolder) {
        super.onViewRecycled(holder)
        // إلغاء تحميل الصورة لمنع الأخطاء
        val imageView = holder.itemView.findViewById<ImageView>(R.id.mealImage)
        // Clearing the Glide request cancels a pending load, so a late image can't land in this
        // row after it is reused for another meal.
        imageView?.let {
            Glide.with(it.context).clear(it)
        }
    }

    override fun getItemCount(): Int = offersList.size

    /**
     * Each view is looked up once per holder. Every id must exist in item_meal_offer because the
     * properties are non-null.
     */
    inner class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val discount: TextView = view.findViewById(R.id.discountBadge)
        val mealImage: ImageView = view.findViewById(R.id.mealImage)
        val mealName: TextView = view.findViewById(R.id.mealName)
        val mealDescription: TextView = view.findViewById(R.id.mealDescription)
        val mealoldPrice: TextView = view.findViewById(R.id.mealoldPrice)
        val mealnewPrice: TextView = view.findViewById(R.id.mealnewPrice)
        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
        val ratingNumber: TextView = view.findViewById(R.id.ratingNumber)
        val favoriteButton: ImageView = view.findViewById(R.id.favoriteButton)
    }

    /**
     * The state is shown through the background resource, not the image source.
     */
    private fun updateFavoriteIcon(favoriteButton: ImageView, isFavorite: Boolean) {
        if (isFavorite) {
            favoriteButton.setBackgroundResource(R.drawable.favorite) // أيقونة الإضافة للمفضلة
        } else {
            favoriteButton.setBackgroundResource(R.drawable.notfavorite) // أيقونة عدم الإضافة
        }
    }

    fun updateOffers(newOffers: List<MealWithRestaurant>) {
        offersList = newOffers
        // Rebinds every visible row, which also re-reads each favourite state from the stored set.
        notifyDataSetChanged()
    }

}
