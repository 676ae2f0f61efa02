/*
 * Shows a category list in which the selected category is highlighted, tracking the selection by
 * its itemcategory name rather than by position or id. A tap plays a short shrink animation,
 * stores the name, rebinds every row and then calls onCategorySelected. setSelectedCategory sets
 * the highlight from outside without invoking the callback.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class CategoryDetailsAdapter(
    private var categories: List<category>,
    private val onCategorySelected: (category) -> Unit
) : RecyclerView.Adapter<CategoryDetailsAdapter.CategoryViewHolder>() {

    /**
     * Null means nothing is selected, so every row is dimmed; categories that share a name are
     * highlighted together.
     */
    private var selectedCategoryName: String? = null

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryImage: ImageView = view.findViewById(R.id.categoryImage)
        val categoryName: TextView = view.findViewById(R.id.categoryName)
        val maincard: LinearLayout = view.findViewById(R.id.maincard)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_categorymarket, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        val imageUrl = normalizeSupabaseUrl(category.imagecategory ?: "")

        holder.categoryImage.loadWithShimmer(
            imageUrl,
        )
        holder.categoryName.text = category.itemcategory

        // مقارنة بالاسم الكامل
        if (category.itemcategory == selectedCategoryName) {
            // The text color is the same in both branches, so only alpha (1.0 versus 0.4) and the
            // background mark the selection.
            holder.itemView.alpha = 1.0f
            holder.categoryName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_primary))
            holder.maincard.setBackgroundResource(R.drawable.selected_category_bg)
        } else {
            holder.itemView.alpha = 0.4f
            holder.maincard.setBackgroundResource(R.drawable.default_category_bg)
            holder.categoryName.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_primary))
        }

        holder.itemView.setOnClickListener {
            applyRippleEffect(it)
            selectedCategoryName = category.itemcategory
            // Rebinding every row dims the previously selected one.
            notifyDataSetChanged()
            onCategorySelected(category)
        }
    }

    override fun getItemCount(): Int = categories.size

/**
 * Same normalization as in CategoryAdapter.
 */
private fun normalizeSupabaseUrl(url: String): String {
    return url.replace("//storage", "/storage")
        .replace("/mart//", "/mart/")
        .replace(" ", "%20")
}

    // Add method to set selected category from outside
    fun setSelectedCategory(categoryName: String) {
        // The name is not checked against the list; an unknown name leaves every row dimmed.
        selectedCategoryName = categoryName
        notifyDataSetChanged()
    }

    fun updateCategories(newCategories: List<category>) {
        // The selected name is kept, so it stays highlighted if the new list contains a category
        // with that name.
        categories = newCategories
        notifyDataSetChanged()
    }

    private fun applyRippleEffect(view: View) {
        // Shrinks to 95% over 100 ms and then restores over another 100 ms, giving 200 ms of press
        // feedback.
        view.animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
            .start()
    }

}
