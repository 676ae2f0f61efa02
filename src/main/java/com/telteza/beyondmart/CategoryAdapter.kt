/*
 * Lists categories in order of their sort field and, on a tap, opens one of two detail screens
 * chosen by the category type before invoking the callback. It keeps the caller's list as
 * originalCategories and rebuilds sortedCategories from it after every change. Binding, clicks and
 * the item count read only the sorted list. Each mutator replaces the original list, re-sorts it
 * and then calls notifyDataSetChanged.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CategoryAdapter(
    originalCategories: List<category>,
    private val onCategoryClick: (category) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Kept in the given order; since the sort is stable, this order decides ties between equal
     * sort values.
     */
    private var originalCategories: List<category> = originalCategories
    /**
     * Empty only until the init block below runs sortCategories; that block is declared after
     * these properties, so originalCategories is already set when it sorts.
     */
    private var sortedCategories: List<category> = listOf()
    private val shimmerDrawable: ShimmerDrawable by lazy {
        ShimmerDrawable()

    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryImage: ImageView = view.findViewById(R.id.categoryImage)
        val categoryName: TextView = view.findViewById(R.id.categoryName)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = sortedCategories[position] // استخدام sorted list
        // A null image becomes an empty string before normalization.
        val imageUrl = normalizeSupabaseUrl(category.imagecategory ?: "")

        // تحميل الصورة مع Shimmer وGlide
        shimmerDrawable.resetAndStart()
        holder.categoryImage.loadWithShimmer(
            imageUrl,
        )

        holder.categoryName.text = category.itemcategory

        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            // Looks up the position captured at bind time in the sorted list as it stands when the
            // tap happens.
            val clickedCategory = sortedCategories[position]

            when {
                // التحقق إذا كان نوع التصنيف "restaurant"
                clickedCategory.type == "restaurant" -> {
                    // Both branches send the same four extras, and a null sort is sent as 0.
                    val intent = Intent(context, ActivityCategoryDetails::class.java).apply {
                        putExtra("CATEGORY_NAME", clickedCategory.itemcategory)
                        putExtra("CATEGORY_IMAGE", clickedCategory.imagecategory)
                        putExtra("CATEGORY_ID", clickedCategory.id)
                        putExtra("CATEGORY_SORT", clickedCategory.sort ?: 0)
                    }
                    context.startActivity(intent)
                }
                // الحالة الافتراضية لأي نوع آخر
                else -> {
                    val intent = Intent(context, CategoryDetailsActivity::class.java).apply {
                        putExtra("CATEGORY_NAME", clickedCategory.itemcategory)
                        putExtra("CATEGORY_IMAGE", clickedCategory.imagecategory)
                        putExtra("CATEGORY_ID", clickedCategory.id)
                        putExtra("CATEGORY_SORT", clickedCategory.sort ?: 0)
                    }
                    context.startActivity(intent)
                }
            }

            // تنفيذ الـ callback في جميع الحالات
            onCategoryClick(clickedCategory)
        }
    }

    override fun getItemCount(): Int = sortedCategories.size

private fun normalizeSupabaseUrl(url: String): String {
    return url.replace("//storage", "/storage")
        .replace("/mart//", "/mart/")
        .replace(" ", "%20")
}

    // دالة لجلب التصنيفات الأصلية
    fun getOriginalCategories(): List<category> {
        return originalCategories
    }

    // دالة لجلب التصنيفات المرتبة
    fun getSortedCategories(): List<category> {
        return sortedCategories
    }

    init {
        sortCategories()
    }

    private fun sortCategories() {
        // A null sort value maps to Int.MAX_VALUE, so entries with sort values 3, null and 1 come
        // out in the order 1, 3, null.
        sortedCategories = originalCategories.sortedWith(
            compareBy { it.sort ?: Int.MAX_VALUE }
        )
    }

    fun addCategory(category: category) {
        // Prepended, so among categories with equal sort values the new one comes first.
        originalCategories = listOf(category) + originalCategories
        sortCategories()
        notifyDataSetChanged() // ✅ Use this for immediate update
    }
    fun removeCategory(category: category) {
        // Matches by id, so every entry sharing that id is dropped.
        originalCategories = originalCategories.filter { it.id != category.id }
        sortCategories()
        notifyDataSetChanged() // ✅ Force immediate update
    }

    fun updateCategories(newCategories: List<category>) {
        // Replaces the list wholesale; nothing is merged with the previous list.
        originalCategories = newCategories
        sortCategories()
        notifyDataSetChanged()
    }
}
