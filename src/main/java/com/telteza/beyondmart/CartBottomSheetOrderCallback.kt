/*
 * Receives the result of an order submission for the cart sheet and moves the sheet into its next
 * state. invoke takes one of three paths. If the sheet is detached, it only resets the progress
 * flags. On success it clears the cart, shows a success message and, after 1500 ms, dismisses the
 * sheet through resetOrderState. On failure it shows the response message and keeps the sheet
 * open. The confirm button is re-enabled on every path.
 */
package com.telteza.beyondmart

import android.os.Handler
import android.os.Looper
import android.widget.Toast

internal class CartBottomSheetOrderCallback(private val sheet: CartBottomSheet) : (SupabaseClientOrders.Response) -> Unit {

        companion object {
                /**
                 * The shared end state for success and for a UI error after success; unlike the
                 * other paths, it also dismisses the sheet.
                 */
                private fun resetOrderState(sheet: CartBottomSheet) {
                        sheet.hideProgressDialog()
                        sheet.dismiss()
                        sheet.isOrderInProgress = false
                        sheet.confirmOrderButton.isEnabled = true
                }
        }

        override fun invoke(response: SupabaseClientOrders.Response) {
                // When the sheet is detached, no toast or dismiss is attempted, because
                // requireContext throws when the fragment has no context.
                if (!sheet.isAdded) {
                        DebugLogger.e("CartBottomSheet", "Fragment detached during callback")
                        sheet.hideProgressDialog()
                        sheet.confirmOrderButton.isEnabled = true
                        sheet.isOrderInProgress = false
                        return
                }
                // Re-enabled before branching, while on success isOrderInProgress stays true until
                // the delayed reset runs.
                sheet.confirmOrderButton.isEnabled = true
                if (response.isSuccessful) {
                        try {
                                // Clear cart after successful order
                                CartRepository.clearCart()
                                sheet.cartItems.clear()
                                sheet.cartAdapter.notifyDataSetChanged()
                                sheet.updateSummary()

                                // Show success dialog
                                sheet.showProgressDialog("تم إرسال الطلب بنجاح!")

                                // Close dialog after 1.5 seconds
                                Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                                resetOrderState(sheet)
                                        },
                                        1500
                                )
                        } catch (e: Exception) {
                                // The repository may already be cleared when an exception is
                                // caught here, since clearCart runs first in the try block.
                                DebugLogger.e("CartBottomSheet", "Error updating UI after order", e)
                                Toast.makeText(
                                                sheet.requireContext(),
                                                "فشل في تحديث الطلب، يرجى التواصل معنا",
                                                Toast.LENGTH_SHORT
                                        )
                                        .show()
                                resetOrderState(sheet)
                        }
                } else {
                        // The sheet is not dismissed on failure, so the user can correct the order
                        // and try again.
                        sheet.hideProgressDialog()
                        sheet.showError(response.message)
                        sheet.isOrderInProgress = false
                        sheet.confirmOrderButton.isEnabled = true
                }
        }
}
