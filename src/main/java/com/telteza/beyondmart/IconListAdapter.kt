/*
 * Shows a fixed list of icon-and-label items in a RecyclerView and reports the tapped item through
 * a callback; the adapter never changes the list it was given.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * An icon a saved address can show: a drawable and its label.
 */
data class IconItem(val iconResId: Int, val name: String)

/**
 * The icons of AddressMapActivity's picker (item_icon); a tap hands the icon to onIconClick.
 */
class IconListAdapter(
    private val icons: List<IconItem>,
    private val onIconClick: (IconItem) -> Unit
) : RecyclerView.Adapter<IconListAdapter.ViewHolder>() {

    /**
     * Both views are looked up once per holder, so binding only sets their contents.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconImage: ImageView = view.findViewById(R.id.iconImage)
        val iconName: TextView = view.findViewById(R.id.iconName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_icon, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = icons[position]
        holder.iconImage.setImageResource(item.iconResId)
        holder.iconName.text = item.name
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows.
        holder.itemView.setOnClickListener { onIconClick(item) }
    }

    override fun getItemCount(): Int = icons.size
}
