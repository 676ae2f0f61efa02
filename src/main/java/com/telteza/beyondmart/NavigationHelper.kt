package com.telteza.beyondmart

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Shared bottom navigation setup and click handling for activities.
 */
object NavigationHelper {
    
    /**
     * Reset all bottom navigation items to unselected state
     */
    private fun resetNavItemColors(activity: AppCompatActivity) {
        // Every id used here must exist in the activity's layout, or the call on the missing view
        // throws.
        val unselectedColor = ContextCompat.getColor(activity, R.color.bottom_nav_unselected)
        
        // Reset all navigation items
        activity.findViewById<android.widget.ImageView>(R.id.nav_home_icon).setColorFilter(unselectedColor)
        activity.findViewById<android.widget.TextView>(R.id.nav_home_text).setTextColor(unselectedColor)
        
        activity.findViewById<android.widget.ImageView>(R.id.nav_orders_icon).setColorFilter(unselectedColor)
        activity.findViewById<android.widget.TextView>(R.id.nav_orders_text).setTextColor(unselectedColor)
        
        activity.findViewById<android.widget.ImageView>(R.id.nav_profile_icon).setColorFilter(unselectedColor)
        activity.findViewById<android.widget.TextView>(R.id.nav_profile_text).setTextColor(unselectedColor)
    }
    
    /**
     * Set the specified navigation item to selected state
     */
    private fun setActiveNavItem(activity: AppCompatActivity, activeItemId: Int) {
        // First reset all items to unselected
        resetNavItemColors(activity)
        
        // Then set the active item to selected
        when (activeItemId) {
            // Any other id leaves all three items unselected after the reset.
            R.id.nav_home -> {
                val selectedColor = ContextCompat.getColor(activity, R.color.bottom_nav_selected)
                activity.findViewById<android.widget.ImageView>(R.id.nav_home_icon).setColorFilter(selectedColor)
                activity.findViewById<android.widget.TextView>(R.id.nav_home_text).setTextColor(selectedColor)
            }
            R.id.nav_orders -> {
                val selectedColor = ContextCompat.getColor(activity, R.color.bottom_nav_selected)
                activity.findViewById<android.widget.ImageView>(R.id.nav_orders_icon).setColorFilter(selectedColor)
                activity.findViewById<android.widget.TextView>(R.id.nav_orders_text).setTextColor(selectedColor)
            }
            R.id.nav_profile -> {
                val selectedColor = ContextCompat.getColor(activity, R.color.bottom_nav_selected)
                activity.findViewById<android.widget.ImageView>(R.id.nav_profile_icon).setColorFilter(selectedColor)
                activity.findViewById<android.widget.TextView>(R.id.nav_profile_text).setTextColor(selectedColor)
            }
        }
    }
    
    /**
     * Setup bottom navigation with proper click handlers and active state
     */
    fun setupBottomNavigation(activity: AppCompatActivity, selectedItem: Int, userId: Int? = null) {
        // Get navigation sections
        val navHome = activity.findViewById<android.widget.LinearLayout>(R.id.nav_home)
        // The three containers must be in the calling activity's layout, or setting the listeners
        // throws.
        val navOrders = activity.findViewById<android.widget.LinearLayout>(R.id.nav_orders)
        val navProfile = activity.findViewById<android.widget.LinearLayout>(R.id.nav_profile)
        
        // Set the active state based on the current activity
        setActiveNavItem(activity, selectedItem)
        
        // Set click listeners
        navHome.setOnClickListener {
            // Only update the highlight if we're not already on the home page
            if (selectedItem != R.id.nav_home) {
                // Update UI immediately
                setActiveNavItem(activity, R.id.nav_home)
            }
            
            // Always navigate to ActivityHome
            val intent = Intent(activity, ActivityHome::class.java)
            // Home starts a new ActivityHome on every click, even when already on home; orders and
            // profile ignore clicks on the current item.
            activity.startActivity(intent)
        }
        
        // selectedItem is captured at setup, so this check always compares against the screen that
        // called setup, not the item clicked last.
        navOrders.setOnClickListener {
            // Only navigate if we're not already on the orders page
            if (selectedItem != R.id.nav_orders) {
                // Update UI immediately
                setActiveNavItem(activity, R.id.nav_orders)
                
                // Navigate to ActivityUserOrderHistory
                val intent = Intent(activity, ActivityUserOrderHistory::class.java)
                activity.startActivity(intent)
            }
        }
        
        // A userId of -1 counts as no user, the same as null, and opens Account instead of
        // ProfileActivity.
        navProfile.setOnClickListener {
            // Only navigate if we're not already on the profile page
            if (selectedItem != R.id.nav_profile) {
                // Update UI immediately
                setActiveNavItem(activity, R.id.nav_profile)
                
                // Navigate to ProfileActivity or Account depending on the user id
                if (userId != null && userId != -1) {
                    // User is known, go to profile
                    val intent = Intent(activity, ProfileActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    // No user, go to account
                    val intent = Intent(activity, Account::class.java)
                    activity.startActivity(intent)
                }
            }
        }
    }
    
    /**
     * Setup bottom navigation without a user id
     */
    fun setupBottomNavigationSimple(activity: AppCompatActivity, selectedItem: Int) {
        // With no user id, the profile item always opens Account.
        setupBottomNavigation(activity, selectedItem, null)
    }
}
