/*
 * Mirrors CartItem field for field as a @Serializable type so the cart can be written to and read
 * from JSON, with toCartItem and fromCartItem copying all ten fields unchanged in each direction.
 * The property names, including describtion, become the JSON keys, so renaming one changes the
 * stored format and earlier saved carts stop matching.
 */
package com.telteza.beyondmart

import kotlinx.serialization.Serializable

/**
 * Cart Item Serializable
 * DTO for secure cart persistence with kotlinx.serialization
 */
@Serializable
data class CartItemSerializable(
    val id: String,
    val image: String,
    val item: String,
    val new_price: Double,
    val quantity: Int,
    val describtion: String,
    val category: List<String>?,
    val subcategory: String?,
    val notes: String,
    val restaurant_id: String
) {
    /**
     * Straight copy back to the in-app type after decoding; no value is checked or defaulted.
     */
    fun toCartItem(): CartItem {
        return CartItem(
            id = id,
            image = image,
            item = item,
            new_price = new_price,
            quantity = quantity,
            describtion = describtion,
            category = category,
            subcategory = subcategory,
            notes = notes,
            restaurant_id = restaurant_id
        )
    }
    
    companion object {
        /**
         * Used before encoding so only this serializable shape reaches the JSON encoder.
         */
        fun fromCartItem(cartItem: CartItem): CartItemSerializable {
            return CartItemSerializable(
                id = cartItem.id,
                image = cartItem.image,
                item = cartItem.item,
                new_price = cartItem.new_price,
                quantity = cartItem.quantity,
                describtion = cartItem.describtion,
                category = cartItem.category,
                subcategory = cartItem.subcategory,
                notes = cartItem.notes,
                restaurant_id = cartItem.restaurant_id
            )
        }
    }
}
