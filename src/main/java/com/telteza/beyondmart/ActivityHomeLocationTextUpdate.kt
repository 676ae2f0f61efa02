package com.telteza.beyondmart

import kotlinx.coroutines.CoroutineScope

// Coroutine block that shows the given address in the location text
    fun ActivityHome.locationTextUpdate(address: String): suspend CoroutineScope.() -> Unit = {
        locationText.text = address
    }
