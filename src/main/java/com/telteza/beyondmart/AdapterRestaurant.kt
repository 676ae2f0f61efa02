/*
 * Shows restaurants in a RecyclerView, with one of two row layouts chosen for the whole adapter by
 * isCategoryPage. onCreateViewHolder inflates the matching layout. onBindViewHolder copies the
 * name, categories, rating, delivery details and open state into the holder's views, then attaches
 * a click callback that receives the bound restaurant. Item count, ids and binding all read the
 * restaurants field. updateRestaurants replaces that field and lets DiffUtil send fine-grained
 * change notifications. Recycled rows have their Glide image request cleared.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * restaurants is internal and mutable, but assigning it directly sends no change notifications;
 * only updateRestaurants sends them.
 */
class AdapterRestaurant(
    internal var restaurants: List<PopularRestaurant>,
    private val onRestaurantClick: (PopularRestaurant) -> Unit,
    private val isCategoryPage: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_DEFAULT = 0
        const val VIEW_TYPE_CATEGORY = 1
    }

    init {
        // RecyclerView throws if stable ids are toggled after observers attach, so this is set at
        // construction.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The item id is the restaurant id's hashCode widened to Long, so equal ids always give
        // the same item id.
        return restaurants[position].id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Position is ignored, so every row in one adapter instance gets the same view type.
        return if (isCategoryPage) VIEW_TYPE_CATEGORY else VIEW_TYPE_DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CATEGORY) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_resturantlist1, parent, false)
            CategoryViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_resturant, parent, false)
            DefaultViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val restaurant = restaurants[position]

        when (holder) {
            is DefaultViewHolder -> bindDefaultViewHolder(holder, restaurant)
            is CategoryViewHolder -> bindCategoryViewHolder(holder, restaurant)
        }

        // The listener is replaced on every bind, so a recycled view calls back with the
        // restaurant it now shows, not an earlier one.
        holder.itemView.setOnClickListener {
            onRestaurantClick(restaurant)
        }
    }

    private fun bindDefaultViewHolder(holder: DefaultViewHolder, restaurant: PopularRestaurant) {
        holder.name.text = restaurant.name
        // Categories ["Pizza", "Grill"] display as "Pizza, Grill", and an empty list displays as
        // an empty string.
        holder.category.text = restaurant.category.joinToString(", ")
        // One rating value feeds both widgets: 4.5 shows the text "4.5" and sets the bar to 4.5f.
        holder.ratingNumber.text = restaurant.rating.toString()
        holder.ratingBar.rating = restaurant.rating.toFloat()

        // Bind the delivery and status data
        holder.deliveryTime?.text = "${restaurant.avg_delivery_time} دقيقة"
        holder.deliveryPrice?.text = "${restaurant.delivery_price} ل.س"

        // Both branches set the text, colour and background, so a recycled row never keeps the
        // chip style of a previous restaurant.
        if(restaurant.is_open){
            holder.restaurantStatus?.text = "مفتوح"
            holder.restaurantStatus?.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.bm_success))
            holder.restaurantStatus?.setBackgroundResource(R.drawable.bg_chip_success)
        } else {
            holder.restaurantStatus?.text = "مغلق"
            holder.restaurantStatus?.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.bm_primary_dark))
            holder.restaurantStatus?.setBackgroundResource(R.drawable.bg_chip_soft)
        }

        holder.image.loadWithShimmer(restaurant.imageUrl)
    }

    private fun bindCategoryViewHolder(holder: CategoryViewHolder, restaurant: PopularRestaurant) {
        holder.name.text = restaurant.name
        holder.category.text = restaurant.category.joinToString(", ")

        // Show rating in category view (consistent with default view)
        holder.ratingNumber.text = restaurant.rating.toString()
        // Here the bar is nullable, so a layout without it still shows the numeric rating.
        holder.ratingBar?.rating = restaurant.rating.toFloat()

        // Bind the delivery and status data
        holder.deliveryTime.text = "${restaurant.avg_delivery_time} دقيقة"
        holder.deliveryPrice.text = "${restaurant.delivery_price} ل.س"

        if(restaurant.is_open){
            holder.restaurantStatus.text = "مفتوح"
            holder.restaurantStatus.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.bm_success))
            holder.restaurantStatus.setBackgroundResource(R.drawable.bg_chip_success)
        } else {
            holder.restaurantStatus.text = "مغلق"
            holder.restaurantStatus.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.bm_primary_dark))
            holder.restaurantStatus.setBackgroundResource(R.drawable.bg_chip_soft)
        }

        holder.image.loadWithShimmer(restaurant.imageUrl)
    }

    override fun getItemCount(): Int = restaurants.size

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Clearing the view cancels any pending Glide load, so a late image cannot land in a row
        // that has since been rebound. The safe call skips rows without this view id.
        holder.itemView.findViewById<ImageView>(R.id.restaurantImage)?.let {
            Glide.with(it.context).clear(it)
        }
    }

    class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.resturantname)
        val image: ImageView = view.findViewById(R.id.mealImage)
        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
        val category: TextView = view.findViewById(R.id.category)
        val ratingNumber: TextView = view.findViewById(R.id.ratingNumber)

        // Delivery and status labels (optional in this layout)
        val deliveryTime: TextView? = view.findViewById(R.id.deliveryTime)
        val deliveryPrice: TextView? = view.findViewById(R.id.deliveryPrice)
        val restaurantStatus: TextView? = view.findViewById(R.id.restaurantStatus)
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.resturantname)
        val image: ImageView = view.findViewById(R.id.mealImage)
        val ratingBar: RatingBar? = view.findViewById(R.id.ratingBar)
        val category: TextView = view.findViewById(R.id.category)
        val ratingNumber: TextView = view.findViewById(R.id.ratingNumber)

        // Delivery and status labels
        val deliveryTime: TextView = view.findViewById(R.id.deliveryTime)
        val deliveryPrice: TextView = view.findViewById(R.id.deliveryPrice)
        val restaurantStatus: TextView = view.findViewById(R.id.restaurantStatus)
    }

    fun updateRestaurants(newRestaurants: List<PopularRestaurant>) {
        val oldRestaurants = restaurants
        // The field is reassigned before dispatch, so the notifications that follow make
        // RecyclerView bind from the new list.
        restaurants = newRestaurants
        DiffUtil.calculateDiff(object: DiffUtil.Callback() {
            override fun getOldListSize() = oldRestaurants.size
            override fun getNewListSize() = newRestaurants.size
            // Identity is the id alone, so a restaurant whose other fields change is reported as
            // changed, not as removed and reinserted.
            override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean = oldRestaurants[oldPos].id == newRestaurants[newPos].id
            // Equality uses ==, so any difference that PopularRestaurant's equals detects triggers
            // a rebind of that row.
            override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean = oldRestaurants[oldPos] == newRestaurants[newPos]
        }).dispatchUpdatesTo(this)
    }
}
