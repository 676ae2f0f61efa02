package com.telteza.beyondmart

/**
 * No-op callback passed to MealBottomSheet.newInstance from initViews.
 */
object InitViewsBottomSheetCallback : () -> Unit { override fun invoke() {} }
