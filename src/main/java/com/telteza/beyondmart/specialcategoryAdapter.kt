/*
 * RecyclerView adapter that shows categories ordered by their sort value and reports taps to the
 * given callback. The list as given is kept in originalCategories. Each mutator replaces that
 * list, rebuilds sortedCategories and then calls notifyDataSetChanged. Binding and the item count
 * read only the sorted copy.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class specialcategoryAdapter(
    private var originalCategories: List<category>,
    private val onCategoryClick: (category) -> Unit
) : RecyclerView.Adapter<specialcategoryAdapter.CategoryViewHolder>() {

    /**
     * This must be declared before the init block, because property initializers and init blocks
     * run in order, and a later initializer would overwrite the sorted result with an empty list.
     */
    private var sortedCategories: List<category> = emptyList()
    private val shimmerDrawable by lazy { ShimmerDrawable() }

    init {
        sortCategories()
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryImage: ImageView = view.findViewById(R.id.categoryImage)
        val categoryName: TextView = view.findViewById(R.id.categoryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_special, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = sortedCategories[position]

        // Handle image loading
        val imageUrl = category.imagecategory?.normalizeSupabaseUrl() ?: ""
        shimmerDrawable.resetAndStart()
        holder.categoryImage.loadWithShimmer(imageUrl)

        // Set category name
        holder.categoryName.text = category.itemcategory

        // Click handling
        holder.itemView.setOnClickListener {
            handleCategoryClick(category, it)
        }
    }

    private fun handleCategoryClick(category: category, view: View) {
        onCategoryClick.invoke(category)
    }

    /**
     * Example: "a//storage/x/mart//b c.png" becomes "a/storage/x/mart/b%20c.png". Spaces are the
     * only characters that get encoded.
     */
    private fun String.normalizeSupabaseUrl(): String =
        replace("//storage", "/storage")
            .replace("/mart//", "/mart/")
            .replace(" ", "%20")

    private fun sortCategories() {
        // Categories without a sort value count as Int.MAX_VALUE, so they go last. sortedWith is
        // stable, so ties keep their input order: sort values 2, null, 1 give 1, 2, null.
        sortedCategories = originalCategories.sortedWith(
            compareBy { it.sort ?: Int.MAX_VALUE }
        )
    }

    fun addCategory(category: category) {
        // The new item is prepended, so it comes before existing items that have an equal sort
        // value. Duplicate ids are not checked.
        originalCategories = listOf(category) + originalCategories
        sortCategories()
        notifyDataSetChanged()
    }

    fun removeCategory(category: category) {
        // Matching is by id alone, so every entry sharing that id is removed.
        originalCategories = originalCategories.filter { it.id != category.id }
        sortCategories()
        notifyDataSetChanged()
    }

    override fun getItemCount() = sortedCategories.size

    /**
     * Returns the unsorted list, not the display order.
     */
    fun getOriginalCategories(): List<category> = originalCategories

    fun getSortedCategories(): List<category> = sortedCategories

    fun updateCategories(newCategories: List<category>) {
        originalCategories = newCategories
        sortCategories()
        notifyDataSetChanged()
    }
}
