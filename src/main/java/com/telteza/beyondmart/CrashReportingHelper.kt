/*
 * Wraps Firebase Crashlytics behind two flags so the app runs unchanged when Firebase is absent.
 * initialize must run first: until it sets isAvailable, every other public call returns
 * immediately and its data is dropped. Exceptions from Crashlytics calls are caught and only
 * written to logcat, so reporting calls do not pass them to their callers.
 */
package com.telteza.beyondmart

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crash reporting helper using Firebase Crashlytics
 * Gracefully handles the case when Firebase is not configured
 */
object CrashReportingHelper {
    private const val TAG = "CrashReporting"
    /**
     * True only after initializeApp returned an app; every public operation checks it.
     */
    private var isAvailable = false
    /**
     * Set on every outcome, including failure, so initialize never retries within the process.
     */
    private var isInitialized = false

    private fun ensureAvailable() {
        if (!isAvailable) {
            Log.d(TAG, "Crashlytics not available, operation skipped")
        }
    }

    /**
     * Initialize Firebase and Crashlytics
     * Gracefully handles missing configuration
     */
    fun initialize(context: Context) {
        if (isInitialized) return
        
        try {
            // Try to initialize Firebase
            val app = FirebaseApp.initializeApp(context)

            if (app != null) {
                // Firebase is configured, enable Crashlytics
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                isAvailable = true
                isInitialized = true
                Log.d(TAG, "Crashlytics initialized successfully")
            } else {
                // Firebase not configured
                Log.d(TAG, "Firebase not configured (no google-services.json), skipping Crashlytics")
                isInitialized = true
                isAvailable = false
            }
        } catch (e: Exception) {
            isInitialized = true
            isAvailable = false
            Log.d(TAG, "Firebase initialization failed, Crashlytics disabled: ${e.message}")
        }
    }

    /**
     * Log a message to Crashlytics
     */
    fun log(message: String) {
        if (!isAvailable) return
        try {
            FirebaseCrashlytics.getInstance().log(message)
        } catch (e: Exception) {
            Log.d(TAG, "Failed to log to Crashlytics: ${e.message}")
        }
    }

    /**
     * Record an exception
     */
    fun reportException(exception: Exception, message: String? = null) {
        if (!isAvailable) return
        try {
            // The exception is recorded before the optional message, and the message goes through
            // log, which rechecks availability.
            FirebaseCrashlytics.getInstance().recordException(exception)
            if (message != null) {
                log(message)
            }
            // Written to logcat only after recordException succeeds.
            Log.e(TAG, "Exception reported: ${exception.message}")
        } catch (e: Exception) {
            Log.d(TAG, "Failed to report exception: ${e.message}")
        }
    }

    /**
     * Set custom key
     */
    fun setCustomKey(key: String, value: String) {
        if (!isAvailable) return
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        } catch (e: Exception) {
            Log.d(TAG, "Failed to set custom key: ${e.message}")
        }
    }

    /**
     * Set user identifier
     */
    fun setUserId(userId: String) {
        if (!isAvailable) return
        try {
            FirebaseCrashlytics.getInstance().setUserId(userId)
        } catch (e: Exception) {
            Log.d(TAG, "Failed to set user ID: ${e.message}")
        }
    }

    /**
     * Set current user context
     */
    fun setUserContext(userId: String?, email: String?, name: String?) {
        if (!isAvailable) return
        // Null arguments are skipped one by one, and email and name are stored as Crashlytics
        // custom keys under fixed literal key names.
        userId?.let { setUserId(it) }
        email?.let { setCustomKey("user@example.com", it) }
        name?.let { setCustomKey("Example User", it) }
    }
}
