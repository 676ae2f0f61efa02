/*
 * Shows meals as images only, loading each picture with a shimmer placeholder, and opens
 * Special2Activity for the tapped meal. The list passed to the constructor is used for binding
 * until updateMeals replaces it and redraws every row. getItemViewType picks a type from the page
 * flags, but all three types inflate the same layout. A row tap goes from the listener set in
 * onBindViewHolder to openMealDetails, which reduces the meal's subcategory field to one string
 * and sends it as an intent extra with the image, details, name and id.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray

class AdapterSpecial3(
    private var spiceal: List<MealWithRestaurant>,
    private val onMealClick: (MealWithRestaurant) -> Unit,
    private val onMealIdClick: (MealWithRestaurant) -> Unit,
    private val isDetailsPage: Boolean = false,
    private val isOffersPage: Boolean = false,
    private var sharedPrefs: SharedPreferences
) : RecyclerView.Adapter<AdapterSpecial3.MealViewHolder>() {

    inner class MealViewHolder(view: View, viewType: Int) : RecyclerView.ViewHolder(view) {
        val mealImage: ImageView = view.findViewById(AppResources.id.categoryImage)
    }

    private fun updateFavoriteIcon(favoriteButton: ImageView, isFavorite: Boolean) {
        val iconResId = if (isFavorite) AppResources.drawable.favorite else AppResources.drawable.notfavorite
        favoriteButton.setBackgroundResource(iconResId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        val context = parent.context
        // Every view type uses the same category layout
        val layout = when (viewType) {
            1 -> AppResources.layout.item_category_special
            2 -> AppResources.layout.item_category_special
            else -> AppResources.layout.item_category_special
        }
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        // Each new holder replaces the constructor's preferences with the "favorites" file from
        // the parent's context.
        sharedPrefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
        return MealViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: MealViewHolder, position: Int) {
        val meal = spiceal[position]

        holder.mealImage.loadWithShimmer(meal.imageUrl)

        holder.itemView.setOnClickListener { view ->
            openMealDetails(holder, meal, view)
        }
    }

    override fun getItemCount() = spiceal.size
    /**
     * Every position gets the same type; when both flags are set, the offers check runs first and
     * 2 is returned.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isOffersPage -> 2
            isDetailsPage -> 1
            else -> 0
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so nothing checks which items changed.
     */
    fun updateMeals(newMeals: List<MealWithRestaurant>) {
        spiceal = newMeals
        notifyDataSetChanged()
    }

    companion object {
        private fun openMealDetails(holder: MealViewHolder, meal: MealWithRestaurant, view: View) {
            val context = holder.itemView.context
            // The subcategory may be a JSON array; its first entry is used, otherwise the raw value
            val subcategory = try {
                // For ["Drinks","Hot"] this yields "Drinks"; for "[]" the array is empty and the
                // raw "[]" is kept; for plain text "Drinks", or a null field parsed as an empty
                // string, the constructor throws and the catch supplies the value.
                JSONArray(meal.subcategory ?: "").let { jsonArray ->
                    if (jsonArray.length() > 0) jsonArray.getString(0) else meal.subcategory ?: ""
                }
            } catch (e: Exception) {
                meal.subcategory ?: ""
            }
            val intent = Intent(context, Special2Activity::class.java).apply {
                putExtra("subcategory", subcategory)
                putExtra("image", meal.imageUrl)
                putExtra("details", meal.details)
                putExtra("name", meal.name)
                putExtra("excludedMealId", meal.id)
            }
            context.startActivity(intent)
        }
    }
}
