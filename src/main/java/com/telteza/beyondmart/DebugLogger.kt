package com.telteza.beyondmart

import android.util.Log

/**
 * Logging utility for debugging and monitoring.
 * Output is suppressed while ENABLED is false.
 */
object DebugLogger {
    /**
     * Every method checks this flag. Setting it true writes all output to the system log,
     * including api() response bodies and sensitive() messages.
     */
    private const val ENABLED = false
    
    /**
     * Log informational message
     */
    fun i(tag: String, message: String, throwable: Throwable? = null) {
        if (ENABLED) {
            Log.i(tag, message, throwable)
        }
    }
    
    /**
     * Log debug message
     */
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        if (ENABLED) {
            Log.d(tag, message, throwable)
        }
    }
    
    /**
     * Log warning message
     */
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        if (ENABLED) {
            Log.w(tag, message, throwable)
        }
    }
    
    /**
     * Log error message
     */
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        if (ENABLED) {
            Log.e(tag, message, throwable)
        }
    }
    
    /**
     * Log verbose message
     */
    fun v(tag: String, message: String, throwable: Throwable? = null) {
        if (ENABLED) {
            Log.v(tag, message, throwable)
        }
    }
    
    /**
     * Log API response for debugging
     */
    fun api(tag: String, endpoint: String, response: String) {
        if (ENABLED) {
            Log.d("[API] $tag", "Endpoint: $endpoint\nResponse: $response")
        }
    }
    
    /**
     * Log sensitive data
     */
    fun sensitive(tag: String, message: String) {
        if (ENABLED) {
            Log.d("[SENSITIVE] $tag", message)
        }
    }
}
