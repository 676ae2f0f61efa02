/*
 * Pairs an order with its captain, which defaults to null.
 */
package com.telteza.beyondmart

data class OrderWithCaptain(
    val order: Order,
    val captain: Captain? = null
)
