/*
 * Shows a fixed list of category names in a RecyclerView, with each row inflated from
 * item_category1. Binding puts the name in the row's text view and makes a tap on the whole row
 * report that name to onCategoryClick.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class AdapterCategories(
    private val categories: List<String>,
    private val onCategoryClick: (String) -> Unit
) : RecyclerView.Adapter<AdapterCategories.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.categoryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category1, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes straight into categories, and getItemCount keeps it in range.
        val category = categories[position]
        holder.textView.text = category

        // Set click listener using the callback
        holder.itemView.setOnClickListener { onCategoryClick(category) }
    }

    /**
     * The adapter never changes the list, so the row count is always its size.
     */
    override fun getItemCount(): Int = categories.size
}
