/*
 * Shows cart items in a RecyclerView and lets the user change quantities, edit notes and
 * long-press a row to slide its foreground partly open. Each quantity or note change is written
 * through CartRepository before the adapter is notified, and quantity changes also call the
 * listener's onCartUpdated. The activatedPositions set drives the slide offset in
 * onBindViewHolder, is exposed through isSwipeEnabled, and holds at most one position because
 * toggleActivated clears it before adding. When a row is removed, its entry is dropped and higher
 * positions are shifted down so they still match the list.
 */
package com.telteza.beyondmart

import android.media.AudioManager
import android.media.ToneGenerator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class CartAdapter(
    private val cartItems: MutableList<CartItem>,
    private val listener: CartAdapterListener,
    private val fragmentManager: FragmentManager
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {

    interface CartAdapterListener {
        fun onCartUpdated()
        fun getRestaurantId(): String
    }

    /**
     * Positions of rows currently slid open, reindexed in the decrease handler whenever a row is
     * removed.
     */
    private val activatedPositions = mutableSetOf<Int>()
    /**
     * One generator shared by all rows, playing on the system stream at volume 80.
     */
    private val toneGenerator = ToneGenerator(AudioManager.STREAM_SYSTEM, 80)

    inner class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mealImage: ImageView = itemView.findViewById(R.id.mealImage)
        val mealName: TextView = itemView.findViewById(R.id.mealName)
        val mealPrice: TextView = itemView.findViewById(R.id.mealPrice)
        val notes: TextView = itemView.findViewById(R.id.notes)
        val editnote: ImageView = itemView.findViewById(R.id.editnote)

        val quantityText: TextView = itemView.findViewById(R.id.quantityText)
        val increaseButton: ImageView = itemView.findViewById(R.id.increaseButton)
        val decreaseButton: ImageView = itemView.findViewById(R.id.decreaseButton)
        val foregroundLayout: View = itemView.findViewById(R.id.foreground_layout)

        // Searches from the item's root view first and falls back to the item's own hierarchy.
        val swipeBackground: View =
            itemView.rootView.findViewById(R.id.swipe_background)
                ?: itemView.findViewById(R.id.swipe_background)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cart, parent, false)
        return CartViewHolder(view)
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val item = cartItems[position]

        Glide.with(holder.itemView.context).load(item.image).into(holder.mealImage)

        holder.mealName.text = item.item
        holder.mealPrice.text = "${item.new_price} SYP"
        holder.notes.text = item.notes
        holder.quantityText.text = item.quantity.toString()

        // The callback stores the note on the bound item, persists it and rebinds the row at the
        // position captured during this bind.
        holder.editnote.setOnClickListener {
            showEditNoteDialog(item) { newNote ->
                item.notes = newNote
                CartRepository.updateItem(item, holder.itemView.context)
                notifyItemChanged(position)
            }
        }

        // An activated row slides left by half the background's width, so a 200 px background
        // gives -100f, while every other row returns to 0.
        val translationX = if (activatedPositions.contains(position)) {
            -holder.swipeBackground.width.toFloat() / 2
        } else 0f

        holder.foregroundLayout.animate()
            .translationX(translationX)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(180)
            .start()

        // Returning true consumes the long press so no click fires after it.
        holder.itemView.setOnLongClickListener {
            toggleActivated(position, holder)
            true
        }

        holder.increaseButton.setOnClickListener {
            // The position is read at click time so the handler acts on the row's current index,
            // and NO_POSITION is ignored.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                val itm = cartItems[pos]
                itm.quantity++
                CartRepository.updateItem(itm, holder.itemView.context)
                notifyItemChanged(pos)
                listener.onCartUpdated()
                performHaptic(holder.itemView)
                playIncreaseSound()
            }
        }

        holder.decreaseButton.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                val itm = cartItems[pos]
                // A quantity of 1 is never decremented to 0; the item is removed instead.
                if (itm.quantity > 1) {
                    itm.quantity--
                    CartRepository.updateItem(itm, holder.itemView.context)
                    notifyItemChanged(pos)
                } else {
                    cartItems.removeAt(pos)
                    // Drops the removed index and shifts higher ones down: removing position 2
                    // turns {2} into {} and {4} into {3}.
                    val shifted = activatedPositions.filter { it != pos }.map { if (it > pos) it - 1 else it }
                    activatedPositions.clear()
                    activatedPositions.addAll(shifted)
                    CartRepository.removeItemById(itm.id, holder.itemView.context)
                    notifyItemRemoved(pos)
                    // Rebinds the rows after the removed one so the positions captured by their
                    // note and long-press listeners are refreshed.
                    notifyItemRangeChanged(pos, cartItems.size - pos)
                }
                listener.onCartUpdated()
                performHaptic(holder.itemView)
                playDecreaseSound()
            }
        }
    }

    override fun getItemCount(): Int = cartItems.size

    fun isSwipeEnabled(position: Int): Boolean = activatedPositions.contains(position)

    fun clearActivations() {
        activatedPositions.clear()
        notifyDataSetChanged()
    }

    fun toggleActivated(position: Int, holder: CartViewHolder) {
        // Long-pressing the open row closes it, while any other row replaces the previously open
        // one.
        if (activatedPositions.contains(position)) activatedPositions.remove(position)
        else {
            activatedPositions.clear()
            activatedPositions.add(position)
        }
        // A full rebind lets the previously open row animate back to 0.
        notifyDataSetChanged()
    }

    private fun performHaptic(view: View) {
        // Any exception from haptic feedback is swallowed so the click's other effects still
        // complete.
        try {
            view.performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP)
        } catch (_: Exception) {
        }
    }

    private fun playIncreaseSound() {
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 80)
    }

    private fun playDecreaseSound() {
        toneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, 80)
    }

    private fun showEditNoteDialog(cartItem: CartItem, onNoteUpdated: (String) -> Unit) {
        // The sheet opens with the item's current notes and passes the entered text to the
        // callback.
        EditNoteBottomSheet.newInstance(cartItem.notes) { newNote ->
            onNoteUpdated(newNote)
        }.show(fragmentManager, "EditNoteBottomSheet")
    }

}
