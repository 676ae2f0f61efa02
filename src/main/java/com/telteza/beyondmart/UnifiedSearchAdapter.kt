/*
 * Shows a mixed list of restaurant and meal search results in one RecyclerView, choosing a row
 * layout and view holder by each result's subtype. getItemViewType maps each entry to a type code,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder to that
 * same kind before filling it, so the three must stay in step. Row taps go to the two callbacks
 * passed in, while meal rows also read and write a set of favorite meal ids in the given
 * SharedPreferences. updateResults swaps the whole list and redraws every row.
 */
package com.telteza.beyondmart

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.telteza.beyondmart.SupabaseClientMeals.SearchResult
import com.bumptech.glide.Glide

class UnifiedSearchAdapter(
    private var results: List<SearchResult>,
    private val onRestaurantClick: (SearchResult.RestaurantResult) -> Unit,
    private val onMealClick: (SearchResult.MealResult) -> Unit,
    private val sharedPrefs: SharedPreferences
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_RESTAURANT = 1
         private const val TYPE_MEAL = 2
    }

    /**
     * The when is exhaustive over the two result subtypes, so a new subtype needs its own type
     * code here and a matching branch in both methods below.
     */
    override fun getItemViewType(position: Int) = when (results[position]) {
        is SearchResult.RestaurantResult -> TYPE_RESTAURANT
        is SearchResult.MealResult -> TYPE_MEAL
    }

    override fun getItemCount() = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // Any view type other than TYPE_RESTAURANT falls through to the meal layout.
            TYPE_RESTAURANT -> RestaurantViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_restaurant, parent, false)
            )
            else -> MealViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_meal_resturant_details, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(val item = results[position]) {
            is SearchResult.RestaurantResult -> {
                (holder as RestaurantViewHolder).bind(item)
                // The listener is set again on each bind, so a recycled row calls back with the
                // item it now shows, not the one it held before.
                holder.itemView.setOnClickListener { onRestaurantClick(item) }
            }
            is SearchResult.MealResult -> {
                (holder as MealViewHolder).bind(item, sharedPrefs)
                holder.itemView.setOnClickListener { onMealClick(item) }
            }
        }
    }

    fun getCurrentList(): List<SearchResult> = results

    fun updateResults(newResults: List<SearchResult>) {
        results = newResults
        // Every row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    inner class MealViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val mealImage = view.findViewById<ImageView>(R.id.mealImage)
        private val mealName = view.findViewById<TextView>(R.id.mealName)
        private val mealDescription = view.findViewById<TextView>(R.id.delibery)
        private val mealoldPrice = view.findViewById<TextView>(R.id.mealoldPrice)
        private val mealnewPrice = view.findViewById<TextView>(R.id.mealnewPrice)
        private val restaurantName: TextView = view.findViewById(R.id.restaurantName)
        private val favoriteButton = view.findViewById<ImageView>(R.id.favoriteButton)

        fun bind(meal: SearchResult.MealResult, sharedPrefs: SharedPreferences) {
            // The restaurant name is made visible on every bind, so the meal row shows it whatever
            // the layout's starting state is.
            restaurantName.visibility = View.VISIBLE

            mealName.text = meal.name
            mealDescription.text = meal.details
            // Prices are rounded to whole numbers before the fixed suffix is added, so 12500.6
            // becomes "12501".
            mealoldPrice.text = "${String.format("%.0f", meal.oldPrice)} ل.س"
            mealnewPrice.text = "${String.format("%.0f", meal.newPrice)} ل.س"
            restaurantName.text = meal.restaurantName

            // Load image with Glide
            Glide.with(itemView.context)
                .load(meal.imageUrl)
                .placeholder(R.drawable.resturant)
                .into(mealImage)

            // Set favorite status
            val favoriteMeals = sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
            // A meal is a favorite when its id is in the string set stored under "meal_ids", and a
            // missing key gives an empty set, so nothing is marked.
            val isFavorite = favoriteMeals.contains(meal.id)
            favoriteButton.setImageResource(
                if (isFavorite) R.drawable.favorite else R.drawable.notfavorite
            )

            favoriteButton.setOnClickListener {
                // The stored set is read again at the tap and a new set is written instead of
                // editing it in place.
                val mutableFavorites = sharedPrefs.getStringSet("meal_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
                // isFavorite is the value read at bind time. A tap toggles from it, removing the
                // id if it is present and adding it otherwise, and shows a toast naming the meal.
                if (isFavorite) {
                    mutableFavorites.remove(meal.id)
                    Toast.makeText(itemView.context, "تم إزالة ${meal.name} من المفضلة", Toast.LENGTH_SHORT).show()
                } else {
                    mutableFavorites.add(meal.id)
                    Toast.makeText(itemView.context, "تم إضافة ${meal.name} إلى المفضلة", Toast.LENGTH_SHORT).show()
                }
                sharedPrefs.edit().putStringSet("meal_ids", mutableFavorites).apply()
                // Rebinding this row reads the stored set again, so the icon and the captured
                // isFavorite match the new state before the next tap.
                notifyItemChanged(adapterPosition) // Update UI
            }
        }
    }

    inner class RestaurantViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val restaurantName = view.findViewById<TextView>(R.id.restaurantName)
        private val restaurantIcon = view.findViewById<ImageView>(R.id.restaurantIcon)
        private val restaurantLocation = view.findViewById<TextView>(R.id.restaurantLocation)
        private val restaurantRating = view.findViewById<TextView>(R.id.restaurantRating)
        private val restaurantStatus = view.findViewById<TextView>(R.id.restaurantStatus)

        fun bind(restaurant: SearchResult.RestaurantResult) {
            restaurantName.text = restaurant.name
            // The location reads as "town, province".
            restaurantLocation.text = "${restaurant.town}, ${restaurant.province}"
            // The rating keeps one decimal, so 4.27 shows as "⭐ 4.3".
            restaurantRating.text = "⭐ ${String.format("%.1f", restaurant.rating)}"
            restaurantStatus.text = if (restaurant.isOpen) "🟢 مفتوح" else "🔴 مغلق"

            // Load icon with Glide
            Glide.with(itemView.context)
                .load(restaurant.iconUrl)
                .placeholder(R.drawable.resturant)
                .into(restaurantIcon)
        }
    }
}
