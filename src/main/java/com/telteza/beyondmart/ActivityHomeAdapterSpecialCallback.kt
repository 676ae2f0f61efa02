package com.telteza.beyondmart

/**
 * Shared single instance for any (String) -> Unit slot where the value is not needed.
 */
object ActivityHomeAdapterSpecialCallback : (String) -> Unit {
        override fun invoke(it: String) {
            // Intentionally ignores the value
        }
    }
