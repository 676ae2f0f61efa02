/*
 * Shows categories as rows with a name and an image from item_category. Images come from
 * categoryImages, keyed by the category name, and a tap on a row passes that name to
 * onCategoryClick.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class AdapterFeaturedCategories(
    private val categories: List<String>,
    private val categoryImages: Map<String, Int>,
    private val onCategoryClick: (String) -> Unit
) : RecyclerView.Adapter<AdapterFeaturedCategories.CategoryViewHolder>() {

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryImage: ImageView = view.findViewById(R.id.categoryImage)
        val categoryName: TextView = view.findViewById(R.id.categoryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.categoryName.text = category
        // A category with no entry in categoryImages falls back to ic_placeholder, so every row
        // gets an image. For example, a name missing from the map shows the placeholder.
        holder.categoryImage.setImageResource(categoryImages[category] ?: R.drawable.ic_placeholder)

        // Pass the clicked category to the callback
        holder.itemView.setOnClickListener {
            // The click listener captures the category bound at this moment, so a recycled row
            // reports the category it was last bound to.
            onCategoryClick(category)
        }
    }

    override fun getItemCount(): Int = categories.size
}
