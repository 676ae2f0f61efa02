/*
 * One cart line. Only quantity and notes can change after the item is created.
 */
package com.telteza.beyondmart

data class CartItem(
    val id: String,
    val image: String,
    val item: String,
    val new_price: Double,
    var quantity: Int,
    val describtion: String,
    val category: List<String>?,
    val subcategory: String?,
    var notes: String,
    val restaurant_id: String
)
