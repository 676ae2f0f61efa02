/*
 * Shows MainSection rows with a name and a shimmer-loaded image, and passes the tapped section to
 * onClick. submitList swaps the backing list and lets DiffUtil notify only the rows that changed,
 * matching rows by id and rebinding those whose value differs.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class AdapterMainSections(
    private var items: List<MainSection>,
    private val onClick: (MainSection) -> Unit
) : RecyclerView.Adapter<AdapterMainSections.VH>() {

    init {
        // ثبات المعرفات
        setHasStableIds(true)
    }

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.sectionImage)
        val name: TextView = view.findViewById(R.id.sectionName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_main_section, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.name.text = item.name

        // تحميل صورة القسم مع شيمر
        holder.image.loadWithShimmer(item.imageUrl)

        // The listener captures the item bound at this moment, so a recycled holder always reports
        // the section it was last bound to.
        holder.itemView.setOnClickListener {
            onClick.invoke(item)
        }
    }

    override fun getItemCount(): Int = items.size

    // إرجاع معرف ثابت لكل عنصر مبني على معرف القسم
    override fun getItemId(position: Int): Long {
        // The id's hashCode is widened to Long, so sections with equal ids get the same stable id.
        return items[position].id.hashCode().toLong()
    }

    // تحديث القائمة باستخدام DiffUtil
    fun submitList(newItems: List<MainSection>) {
        val oldItems = items
        // The list is swapped before the diff so that the rebinds triggered by dispatchUpdatesTo
        // read the new list, while the callback reads old positions through oldItems.
        items = newItems
        
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size
            override fun getNewListSize(): Int = newItems.size
            
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition].id == newItems[newItemPosition].id
            }
            
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == newItems[newItemPosition]
            }
        }).dispatchUpdatesTo(this)
    }
}
