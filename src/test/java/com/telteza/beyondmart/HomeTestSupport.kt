/*
 * Writes the delivery location that the home-screen tests need into the MyAppPreferences store
 * before ActivityHome starts; context always resolves to the current Robolectric application.
 */
package com.telteza.beyondmart

import android.content.Context
import org.robolectric.RuntimeEnvironment

/** Shared steps of the screen tests that open ActivityHome. */
object HomeTestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** The location home loads for (MyAppPreferences, as saveLocation writes it). */
    fun saveLocation(lat: Double = 36.5024, lon: Double = 40.7477, radius: Float = 10000f) {
        // commit() stores the values before the method returns, and lat and lon are narrowed to
        // Float because they are written with putFloat.
        context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).edit()
            .putFloat("latitude", lat.toFloat()).putFloat("longitude", lon.toFloat()).putFloat("coverage_radius", radius).commit()
    }
}
