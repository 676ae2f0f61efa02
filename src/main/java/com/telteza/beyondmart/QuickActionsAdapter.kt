/*
 * Shows a fixed list of quick actions as cards in a RecyclerView and hands the tapped action back
 * to the caller. The list and click callback are fixed at construction; each bind fills a recycled
 * ViewHolder's icon and title and reattaches the click handler for that position's action.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class QuickActionsAdapter(
    private val actions: List<QuickAction>,
    private val onActionClick: (QuickAction) -> Unit
) : RecyclerView.Adapter<QuickActionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_quick_action, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val action = actions[position]
        holder.icon.setImageResource(action.iconResId)
        holder.title.text = action.title
        // The listener goes on the actionCard view, not the whole row; rebinding replaces it, so a
        // recycled holder always reports its current action.
        holder.cardView.setOnClickListener { onActionClick(action) }
    }

    override fun getItemCount(): Int = actions.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.actionIcon)
        val title: TextView = itemView.findViewById(R.id.actionTitle)
        val cardView: View = itemView.findViewById(R.id.actionCard)
    }
}
