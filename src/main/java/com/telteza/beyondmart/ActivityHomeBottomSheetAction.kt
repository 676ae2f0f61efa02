package com.telteza.beyondmart

// No-op action for the bottom sheet
    val bottomSheetCallback = object : () -> Unit {
        // Passed where a () -> Unit is required; calling it has no effect.
        override fun invoke() {
            // Nothing to do
        }
    }
