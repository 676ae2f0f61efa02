package com.telteza.beyondmart

// No-op action used by the new sections setup
    val setupNewSectionsAction = object : () -> Unit {
        // Passed where a () -> Unit is required; calling it has no effect.
        override fun invoke() {
            // Nothing to do
        }
    }
