/*
 * Keeps a single cart banner alive across the app by holding its views in singleton fields. show
 * inflates a card, pins it to the bottom of a container in the given activity, wires taps to open
 * CartBottomSheet, and then calls update. update reads CartRepository and fills in the count,
 * badge and total, or hides the card when the cart is empty. hide detaches the card and clears
 * every field, and show calls it first, so a new activity never ends up with two banners. Nothing
 * here listens to the cart, so callers must call update or refresh after the cart changes.
 */
package com.telteza.beyondmart

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

object CartSummaryHelper {
    
    /**
     * Null until show succeeds and again after hide; while it is null, update returns without
     * touching any view.
     */
    private var cartBanner: MaterialCardView? = null
    private var itemsCountBadge: TextView? = null
    private var cartItemsCount: TextView? = null
    private var cartTotalText: TextView? = null
    private var viewCartButton: MaterialButton? = null
    private var currentActivity: Activity? = null
    
    /**
     * Show cart summary banner in any activity
     */
    fun show(activity: Activity, containerId: Int = android.R.id.content) {
        try {
            // Check if already shown in this activity
            if (cartBanner != null && cartBanner?.isAttachedToWindow == true && cartBanner?.context == activity) {
                // Reached only when this same activity still has the card attached, so the
                // existing views are refreshed instead of adding a second card.
                update() // Just update the content
                return
            }

            // Remove from previous activity if any
            hide()
            // hide above has already detached any card left in an earlier activity and nulled
            // every reference, so the fields below are filled from scratch.
            currentActivity = activity

            // Inflate banner
            val inflater = LayoutInflater.from(activity)
            // Inflated with no parent, so no layout params come from the XML root; they are built
            // by hand below before addView.
            cartBanner = inflater.inflate(R.layout.view_cart_summary, null) as MaterialCardView

            // Get references
            itemsCountBadge = cartBanner?.findViewById(R.id.itemsCountBadge)
            cartItemsCount = cartBanner?.findViewById(R.id.cartItemsCount)
            cartTotalText = cartBanner?.findViewById(R.id.cartTotalText)
            viewCartButton = cartBanner?.findViewById(R.id.viewCartButton)

            // Add to activity's root view at the bottom
            val rootView = activity.findViewById<ViewGroup>(containerId)
            // Full width, content height and BOTTOM gravity pin the card to the bottom edge;
            // gravity only takes effect when the container is a FrameLayout such as
            // android.R.id.content.
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            }
            cartBanner?.layoutParams = layoutParams

            rootView.addView(cartBanner)

            // Setup click listeners
            viewCartButton?.setOnClickListener {
                // Each listener captures this activity, so a tap opens the sheet in the activity
                // that showed the card.
                openCart(activity)
            }
            cartBanner?.setOnClickListener {
                openCart(activity)
            }

            // Update content
            update()

            DebugLogger.d("CartSummaryHelper", "Cart banner shown in ${activity.localClassName}")
        } catch (e: Exception) {
            // Every failure is logged and swallowed, so show never throws to its caller.
            DebugLogger.e("CartSummaryHelper", "Failed to show cart banner", e)
        }
    }
    
    /**
     * Update cart summary content
     */
    fun update() {
        try {
            val cartItems = CartRepository.getCartItems()
            val totalItems = cartItems.size
            // totalItems counts cart lines rather than units; for example, lines priced 1500×2 and
            // 750×1 give totalItems 2 and totalPrice 3750.
            val totalPrice = cartItems.sumOf { it.new_price * it.quantity }
            
            // Because of this check, update and refresh do nothing until show has attached a card.
            if (cartBanner == null) return
            
            // Show/hide banner based on cart items
            if (totalItems > 0) {
                cartBanner?.visibility = android.view.View.VISIBLE
                
                // Update badge
                itemsCountBadge?.text = if (totalItems > 99) "99+" else totalItems.toString()
                // The badge text is capped; for example, 120 lines show "99+", while 7 lines show
                // "7".
                itemsCountBadge?.visibility = android.view.View.VISIBLE
                
                // Update items count
                cartItemsCount?.text = "$totalItems عنصر${if (totalItems > 1) "ات" else ""}"
                
                // Update total price
                val formattedTotal = String.format("%,d ل.س", totalPrice.toLong())
                // The total is truncated to Long and grouped by the default locale, so 3750.9
                // prints as "3,750" followed by the currency suffix.
                cartTotalText?.text = formattedTotal
            } else {
                // Hide if cart is empty
                cartBanner?.visibility = android.view.View.GONE
                // GONE removes the whole card from layout while the cart is empty; the texts are
                // reset so they hold no stale values.
                itemsCountBadge?.visibility = android.view.View.GONE
                cartItemsCount?.text = ""
                cartTotalText?.text = "0 ل.س"
            }
            
            DebugLogger.d("CartSummaryHelper", "Cart updated: $totalItems items, $totalPrice")
        } catch (e: Exception) {
            DebugLogger.e("CartSummaryHelper", "Failed to update cart banner", e)
        }
    }
    
    /**
     * Refresh cart summary display
     */
    fun refresh() {
        // Same as update; it exists so callers can use either name.
        update()
    }
    
    /**
     * Hide cart summary banner
     */
    fun hide() {
        try {
            // Does nothing if the card has no parent; the fields below are cleared in either case.
            cartBanner?.let { banner ->
                (banner.parent as? ViewGroup)?.removeView(banner)
            }
            cartBanner = null
            itemsCountBadge = null
            cartItemsCount = null
            cartTotalText = null
            viewCartButton = null
            currentActivity = null
        } catch (e: Exception) {
            DebugLogger.e("CartSummaryHelper", "Failed to hide cart banner", e)
        }
    }
    
    /**
     * Open cart bottom sheet
     */
    private fun openCart(activity: Activity) {
        try {
            // In a host that is not a FragmentActivity the cast yields null, so taps do nothing.
            val fragmentActivity = activity as? androidx.fragment.app.FragmentActivity
            fragmentActivity?.let {
                CartBottomSheet().show(it.supportFragmentManager, "CartBottomSheet")
            }
        } catch (e: Exception) {
            DebugLogger.e("CartSummaryHelper", "Failed to open cart", e)
        }
    }
}
