package com.telteza.beyondmart

import android.content.Context
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Shared steps of the screen tests that open ActivityHome. */
object HomeTestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * What Android does at app start and Robolectric does not: creates the manifest's androidx.startup
     * provider, which starts WorkManager (ActivityHome schedules the order poll in onCreate). An instance
     * an earlier test of this JVM set up stays.
     */
    fun startApp() {
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telteza.beyondmart.androidx-startup")
        }
    }

    /** The location home loads for (MyAppPreferences, as saveLocation writes it). */
    fun saveLocation(lat: Double = 36.5024, lon: Double = 40.7477, radius: Float = 10000f) {
        context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).edit()
            .putFloat("latitude", lat.toFloat()).putFloat("longitude", lon.toFloat()).putFloat("coverage_radius", radius).commit()
    }
}
