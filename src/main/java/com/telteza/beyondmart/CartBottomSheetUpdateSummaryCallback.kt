/*
 * Wraps the sheet's updateSummary as a function value that takes no arguments.
 */
package com.telteza.beyondmart

internal class CartBottomSheetUpdateSummaryCallback(
        private val receiver: CartBottomSheet
) : () -> Unit {
        override fun invoke() {
                receiver.updateSummary()
        }
}
