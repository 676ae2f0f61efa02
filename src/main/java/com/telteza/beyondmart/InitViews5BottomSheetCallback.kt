/*
 * Holds an argument-free callback whose invoke does nothing at all.
 */
package com.telteza.beyondmart

object InitViews5BottomSheetCallback : () -> Unit { override fun invoke() {} }
