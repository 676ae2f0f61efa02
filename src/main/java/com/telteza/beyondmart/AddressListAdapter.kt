/*
 * Binds a fixed list of saved addresses to RecyclerView rows, showing each one's icon, name,
 * coordinates and formatted add time. The caller supplies callbacks: a row tap and the delete icon
 * each hand the bound AddressModel back. The adapter only reads the list it was given, so any
 * change to the list is handled by the caller.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AddressListAdapter(
    private val addresses: List<AddressModel>,
    private val onItemClick: (AddressModel) -> Unit,
    private val onDeleteClick: (AddressModel) -> Unit,
    private val onSetDefaultClick: (AddressModel) -> Unit
) : RecyclerView.Adapter<AddressListAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once when the holder is created, so binding reuses these references
     * instead of searching the view tree on every scroll.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgIcon: ImageView = view.findViewById(R.id.imgAddressIcon)
        val txtAddressName: TextView = view.findViewById(R.id.txtAddressName)
        val txtAddressDetails: TextView = view.findViewById(R.id.txtAddressDetails)
        val txtAddressDate: TextView = view.findViewById(R.id.txtAddressDate)
        val btnDelete: ImageView = view.findViewById(R.id.btnDeleteAddress)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_address, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val address = addresses[position]
        holder.imgIcon.setImageResource(address.iconResId)
        holder.txtAddressName.text = address.name

        // عرض الإحداثيات بدلاً من العنوان
        holder.txtAddressDetails.text = String.format("%.4f, %.4f", address.latitude, address.longitude)

        // تحويل وقت الإضافة إلى نص مفهوم
        val dateString = try {
            // Built per bind with the device locale, so digits follow that locale; the fixed "HH"
            // pattern always gives a 24-hour clock.
            val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            // dateAdded is epoch milliseconds; if formatting throws, the Arabic not-available text
            // is shown instead.
            sdf.format(Date(address.dateAdded))
        } catch (e: Exception) {
            "تاريخ غير متاح"
        }
        holder.txtAddressDate.text = "أضيف في: $dateString"

        // عند الضغط على العنصر
        holder.itemView.setOnClickListener {
            // Listeners are set again on every bind, so a recycled row reports the address at its
            // current position rather than the one it showed before.
            onItemClick(address)
        }

        holder.btnDelete.setOnClickListener {
            onDeleteClick(address)
        }
    }

    /**
     * The count comes straight from the constructor list, so it only changes if the caller's list
     * object changes.
     */
    override fun getItemCount(): Int = addresses.size
}
