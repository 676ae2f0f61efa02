/*
 * Keeps the cart in one process-wide in-memory list and writes it as JSON to
 * SecurePreferencesHelper under a single key after each change. Every mutator changes the list
 * first and then persists only if a Context is passed, so calls without one leave storage behind
 * memory until a later save. loadCart must be called to restore a saved cart.
 */
package com.telteza.beyondmart

import android.content.Context
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Simple Cart Repository
object CartRepository {
    /**
     * Insertion order matters: the first item decides the current restaurant.
     */
    private val _cartItems = mutableListOf<CartItem>()
    private const val CART_PREFS_KEY = "cart_items"

    fun addItem(item: CartItem, context: Context? = null) {
        _cartItems.add(item)
        saveCart(context)
    }

    fun getCartItems(): List<CartItem> = _cartItems.toList()

    /**
     * Null when the cart is empty.
     */
    fun getCurrentRestaurantId(): String? = _cartItems.firstOrNull()?.restaurant_id

    /**
     * With items from restaurant "A", "A" is allowed and "B" refused; an empty cart allows any.
     * addItem does not check this itself.
     */
    fun canAddForRestaurant(restaurantId: String): Boolean {
        val currentRestaurantId = getCurrentRestaurantId()
        return currentRestaurantId == null || currentRestaurantId == restaurantId
    }

    fun clearCart(context: Context? = null) {
        _cartItems.clear()
        saveCart(context)
    }

    fun removeItem(item: CartItem, context: Context? = null) {
        // Matches on both id and restaurant, unlike removeItemById, which drops every item with
        // that id.
        _cartItems.removeAll { it.id == item.id && it.restaurant_id == item.restaurant_id }
        saveCart(context)
    }

    fun updateItem(updatedItem: CartItem, context: Context? = null) {
        // Only the first item with this id is replaced; if none exists nothing changes and nothing
        // is saved.
        val index = _cartItems.indexOfFirst { it.id == updatedItem.id }
        if (index != -1) {
            _cartItems[index] = updatedItem
            saveCart(context)
        }
    }

    fun replaceAll(items: List<CartItem>, context: Context? = null) {
        _cartItems.clear()
        _cartItems.addAll(items)
        saveCart(context)
    }

    fun removeItemById(itemId: String, context: Context? = null) {
        _cartItems.removeAll { it.id == itemId }
        saveCart(context)
    }

    fun isEmpty(): Boolean = _cartItems.isEmpty()

    /**
     * Load cart from SecurePreferences
     * Uses kotlinx.serialization for type-safe deserialization
     */
    fun loadCart(context: Context) {
        try {
            val cartJson = SecurePreferencesHelper.getString(context, CART_PREFS_KEY)
            // A null or blank stored value leaves the in-memory list as it is.
            if (!cartJson.isNullOrBlank()) {
                // Decoding runs before the clear, so a decode failure keeps the current items.
                val serializableItems = Json.decodeFromString<List<CartItemSerializable>>(cartJson)
                _cartItems.clear()
                _cartItems.addAll(serializableItems.map { it.toCartItem() })
                DebugLogger.d("CartRepository", "Loaded ${_cartItems.size} items from cart")
            }
        } catch (e: Exception) {
            DebugLogger.e("CartRepository", "Failed to load cart", e)
        }
    }

    /**
     * Save cart to SecurePreferences
     * Uses kotlinx.serialization for type-safe serialization
     */
    private fun saveCart(context: Context?) {
        // Without a Context the change lives only in memory.
        if (context == null) return
        try {
            val serializableItems = _cartItems.map { CartItemSerializable.fromCartItem(it) }
            val cartJson = Json.encodeToString(serializableItems)
            SecurePreferencesHelper.saveString(context, CART_PREFS_KEY, cartJson)
            DebugLogger.d("CartRepository", "Saved ${_cartItems.size} items to cart")
        } catch (e: Exception) {
            DebugLogger.e("CartRepository", "Failed to save cart", e)
        }
    }
}
