/*
 * Makes each test's application run androidx.startup's InitializationProvider, as a device would
 * before the app starts.
 */
package com.telteza.beyondmart

import android.app.Application
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * The host's part that Robolectric leaves out: Android creates the manifest's content providers before the
 * app runs, and androidx.startup's provider starts WorkManager (ActivityHome, the order and chat screens
 * schedule their polls at once). Set for every test in robolectric.properties.
 */
class HostApplication : Application() {
    override fun onCreate() {
        // The application is set up first so the provider's initializers find a working context.
        super.onCreate()
        // The provider is registered under this authority, which the initializers are then run
        // through.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telteza.beyondmart.androidx-startup")
    }
}
