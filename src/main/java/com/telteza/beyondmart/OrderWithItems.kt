/*
 * Bundles an order with its items and an optional customer name, phone and captain.
 */
package com.telteza.beyondmart

data class OrderWithItems(
    val order: Order,
    val items: List<OrderItem>,
    val userName: String? = null,
    val userPhone: String? = null,
    val captain: Captain? = null
)
