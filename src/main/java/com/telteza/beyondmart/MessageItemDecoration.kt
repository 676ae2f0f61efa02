/*
 * Adds a density-scaled vertical gap around every chat row.
 */
package com.telteza.beyondmart

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the conversation's bubbles: 3dp above and below each row.
 */
class MessageItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // At density 2.0, 3dp is 6 px, so two neighbouring rows sit 12 px apart.
        val spacing = (3 * view.resources.displayMetrics.density).toInt()
        outRect.top = spacing
        outRect.bottom = spacing
    }
}
