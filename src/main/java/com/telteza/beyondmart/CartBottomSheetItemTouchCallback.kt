/*
 * Lets the user swipe cart rows left to delete them from the cart bottom sheet. Only the row's
 * foreground_layout child is moved by dX, while the base helper is given 0f, so the item view
 * stays put and a delete drawable is painted in the strip the foreground uncovers. getSwipeDirs
 * asks the adapter for each row whether swiping is allowed and caches the answer in swipeEnabled,
 * which onChildDraw then reads. A finished swipe posts handleSwipe to the row's view, which
 * removes the item from CartRepository and the sheet's list, then refreshes the adapter, summary,
 * suggestions and empty state.
 */
package com.telteza.beyondmart

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

internal class CartBottomSheetItemTouchCallback(
        private val sheet: CartBottomSheet
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        /**
         * Written by getSwipeDirs and read by onChildDraw, so it holds the answer for the row
         * queried last rather than one value per row.
         */
        private var swipeEnabled = true

        // Draws the delete background in the area uncovered by the swiped item
        private fun drawBackground(canvas: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float) {
                val itemView = viewHolder.itemView
                // If the drawable cannot be loaded the result is null and the safe calls below
                // draw nothing.
                val background: Drawable? =
                        ContextCompat.getDrawable(sheet.requireContext(), R.drawable.bg_swipe_delete)
                // Covers only the uncovered strip: with itemView.right 1080 and dX -300 the bounds
                // run from 780 to 1080 across the row's full height.
                background?.setBounds(
                        itemView.right + dX.toInt(),
                        itemView.top,
                        itemView.right,
                        itemView.bottom
                )
                background?.draw(canvas)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // onChildDraw translates the foreground child itself, so without this reset a row
                // whose swipe ended or was cancelled would keep its offset.
                viewHolder.itemView.findViewById<View>(R.id.foreground_layout)
                        .translationX = 0f
        }

        override fun getSwipeDirs(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
        ): Int {
                val adapterPosition = viewHolder.adapterPosition
                // Rows with no adapter position, such as one already being removed, cannot be
                // swiped.
                if (adapterPosition == RecyclerView.NO_POSITION) return 0
                swipeEnabled = sheet.cartAdapter.isSwipeEnabled(adapterPosition)
                return if (swipeEnabled) {
                        // The base class returns the directions given to the constructor, which
                        // here is LEFT only.
                        super.getSwipeDirs(recyclerView, viewHolder)
                } else {
                        0
                }
        }

        override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
        ) {
                // Uses the flag cached by getSwipeDirs; when it is false nothing is moved or
                // painted for this frame.
                if (!swipeEnabled) return
                if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return
                val foregroundLayout =
                        viewHolder.itemView.findViewById<View>(R.id.foreground_layout)
                foregroundLayout.translationX = dX
                // Only leftward offsets paint the background; a dX of 0 or more draws nothing
                // behind the row.
                if (dX < 0) {
                        drawBackground(canvas, viewHolder, dX)
                }
                // Passing 0f stops the base helper from translating the whole item view, which
                // would carry the background along with the foreground.
                super.onChildDraw(
                        canvas,
                        recyclerView,
                        viewHolder,
                        0f,
                        dY,
                        actionState,
                        isCurrentlyActive
                )
        }

        override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
        ): Boolean {
                // Drag directions are 0 in the constructor, and this returns false in any case, so
                // rows are never reordered.
                return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The position is captured now and handed to handleSwipe, which runs later.
                val position = viewHolder.adapterPosition
                if (position == RecyclerView.NO_POSITION) return
                // Defers the removal to a later pass of the UI thread instead of changing the
                // adapter inside the swipe callback.
                viewHolder.itemView.post {
                        handleSwipe(sheet, position)
                }
        }

        companion object {

                // Removes the swiped item from the cart and refreshes the sheet
                private fun handleSwipe(sheet: CartBottomSheet, position: Int) {
                        // If the list no longer has this index, getOrNull yields null and the
                        // swipe changes nothing.
                        val item = sheet.cartItems.getOrNull(position) ?: return
                        CartRepository.removeItemById(item.id)
                        sheet.cartItems.removeAt(position)
                        sheet.cartAdapter.notifyItemRemoved(position)
                        // Clears the adapter's activation state after positions have shifted.
                        sheet.cartAdapter.clearActivations()
                        sheet.updateSummary()
                        // Recomputes the suggestions owner from the remaining items and reloads
                        // the suggestions for it.
                        sheet.restaurantId = sheet.resolveSuggestionsOwnerId()
                        sheet.loadCartSuggestions(sheet.restaurantId)
                        sheet.showEmptyCartIfNeeded()
                        Toast.makeText(
                                        sheet.requireContext(),
                                        "تم حذف ${item.item} من السلة",
                                        Toast.LENGTH_SHORT
                                )
                                .show()
                }
        }
}
