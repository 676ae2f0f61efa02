/*
 * Binds a list of ChatContact rows into cards showing photo, name, last message, relative time,
 * unread count, online dot and role badge. Tapping a card goes to onItemClick. In selection mode
 * the tap first flips the contact's id in a local selected set and redraws that row. Long presses
 * go to an optional listener that is set afterwards. The screen drives selection through
 * setSelectionMode, updateSelections and clearSelections, each of which redraws all rows, and
 * swaps data with updateList.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ChatContactAdapter(
    private var contacts: List<ChatContact>,
    private val onItemClick: (ChatContact) -> Unit
) : RecyclerView.Adapter<ChatContactAdapter.ViewHolder>() {

    private var onLongClickListener: ((ChatContact) -> Boolean)? = null
    private var isSelectionMode = false
    /**
     * Selection is keyed by ChatContact.id, not by position, so a selection stays tied to its
     * contact if the list is reordered.
     */
    private val selectedContacts = mutableSetOf<String>()

    fun setOnLongClickListener(listener: (ChatContact) -> Boolean) {
        onLongClickListener = listener
    }

    fun setSelectionMode(enable: Boolean) {
        isSelectionMode = enable
        // Leaving selection mode drops every selected id, so re-entering starts empty unless
        // updateSelections is called.
        if (!enable) selectedContacts.clear()
        notifyDataSetChanged()
    }

    fun updateSelections(selections: Set<String>) {
        selectedContacts.clear()
        selectedContacts.addAll(selections)
        notifyDataSetChanged()
    }

    /**
     * Flips membership only, and the caller redraws the row.
     */
    private fun toggleSelection(contactId: String) {
        if (selectedContacts.contains(contactId)) {
            selectedContacts.remove(contactId)
        } else {
            selectedContacts.add(contactId)
        }
    }

    fun clearSelections() {
        selectedContacts.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: MaterialCardView = itemView.findViewById(R.id.cardView)
        val profileImage: ImageView = itemView.findViewById(R.id.profileImage)
        val nameText: TextView = itemView.findViewById(R.id.nameText)
        val lastMessageText: TextView = itemView.findViewById(R.id.lastMessageText)
        val timeText: TextView = itemView.findViewById(R.id.timeText)
        val unreadBadge: TextView = itemView.findViewById(R.id.unreadBadge)
        val onlineIndicator: View = itemView.findViewById(R.id.onlineIndicator)
        val selectionIndicator: ImageView = itemView.findViewById(R.id.selectionIndicator)
        val roleBadge: TextView = itemView.findViewById(R.id.roleBadge)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chat_contact, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contact = contacts[position]

        // Load profile image
        if (contact.photo.isNotEmpty()) {
            Glide.with(holder.itemView.context)
                .load(contact.photo)
                .transform(CircleCrop())
                .placeholder(R.drawable.accountdrawer)
                .into(holder.profileImage)
        } else {
            holder.profileImage.setImageResource(R.drawable.accountdrawer)
        }

        holder.nameText.text = contact.name
        holder.lastMessageText.text = if (contact.lastMessage.isNotBlank()) {
            contact.lastMessage
        } else {
            "ابدأ المحادثة الآن"
        }

        // Format time
        holder.timeText.text = formatMessageTime(contact.lastMessageTime)

        // Show unread badge
        if (contact.unreadCount > 0) {
            holder.unreadBadge.visibility = View.VISIBLE
            // Counts above 99 are capped, so 150 shows as 99+.
            holder.unreadBadge.text = if (contact.unreadCount > 99) "99+" else contact.unreadCount.toString()
        } else {
            holder.unreadBadge.visibility = View.GONE
        }

        // Show online indicator
        holder.onlineIndicator.visibility = if (contact.isOnline) View.VISIBLE else View.GONE

        // Show role badge
        holder.roleBadge.text = when (contact.role.lowercase()) {
            "captin" -> "سائق"
            "delivery" -> "توصيل"
            else -> ""
        }
        // Visibility follows the mapped text, so roles other than the two matched ones hide the
        // badge.
        holder.roleBadge.visibility = if (holder.roleBadge.text.isNotEmpty()) View.VISIBLE else View.GONE

        // Handle selection mode
        if (isSelectionMode) {
            holder.selectionIndicator.visibility = View.VISIBLE
            holder.selectionIndicator.setImageResource(
                if (selectedContacts.contains(contact.id)) {
                    R.drawable.ic_check_circle
                } else {
                    R.drawable.ic_circle_outline
                }
            )
        } else {
            holder.selectionIndicator.visibility = View.GONE
        }

        // The listener captures the contact and position of this bind, so a tap reports that
        // contact.
        holder.cardView.setOnClickListener {
            if (isSelectionMode) {
                toggleSelection(contact.id)
                notifyItemChanged(position)
                // The screen keeps its own copy of the selection, so it hears of each toggle.
                onItemClick(contact)
            } else {
                onItemClick(contact)
            }
        }

        holder.cardView.setOnLongClickListener {
            // Without a listener the press returns false and is not consumed.
            onLongClickListener?.invoke(contact) ?: false
        }
    }

    /**
     * Picks a label from elapsed milliseconds, using integer division for the counts. A message
     * 5,400,000 ms old (90 minutes) is under 86,400,000, so it gets 5,400,000 / 3,600,000 = 1
     * hour. One that is 259,200,000 ms old gets 3 days. Anything a week or older shows as
     * dd/MM/yyyy. A future timestamp gives a negative diff and lands in the first branch.
     */
    private fun formatMessageTime(timestamp: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - timestamp
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp

        return when {
            diff < 60_000 -> "الآن" // Less than 1 minute
            diff < 3600_000 -> "منذ ${diff / 60_000} دقيقة" // Less than 1 hour
            diff < 86400_000 -> "منذ ${diff / 3600_000} ساعة" // Less than 1 day
            // Any age from 24 up to 48 hours gets the yesterday label, measured by elapsed time
            // rather than by calendar day.
            diff < 172800_000 -> "أمس" // Less than 2 days
            diff < 604800_000 -> "منذ ${diff / 86400_000} أيام" // Less than 1 week
            else -> SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(timestamp))
        }
    }

    override fun getItemCount(): Int = contacts.size

    fun updateList(newList: List<ChatContact>) {
        // Only swaps the list that getItemCount and onBindViewHolder read, so rows change on the
        // next notify or rebind.
        contacts = newList
    }
}
