/*
 * Lists categories as buttons inflated from item_category_button. Tapping a button sends its
 * category to onCategoryClick.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

class AdapterFilter(
    private val categories: List<String>,
    private val onCategoryClick: (String) -> Unit
) : RecyclerView.Adapter<AdapterFilter.CategoryViewHolder>() {

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoryButton: Button = view.findViewById(R.id.categoryButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_button, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Each position maps straight to one category, and its text is the button label.
        val category = categories[position]
        holder.categoryButton.text = category

        // The listener is on the button, not on itemView, so only taps on the button itself reach
        // the callback.
        holder.categoryButton.setOnClickListener {
            onCategoryClick(category) // pass category back
        }
    }

    override fun getItemCount(): Int = categories.size
}
