/*
 * Counts API requests per screen and per endpoint within each screen, crediting each request to
 * the screen last passed to enterScreen unless the caller names one, and logs a sorted summary on
 * demand. Counters are AtomicIntegers in concurrent maps, so calls may come from several threads.
 */
package com.telteza.beyondmart

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object ApiRequestMetrics {

    private const val TAG = "ApiRequestMetrics"

    /**
     * Volatile so a screen set on one thread is seen by recordRequest on another; it stays
     * "unknown" until enterScreen runs.
     */
    @Volatile
    private var currentScreen: String = "unknown"

    private val totalByScreen = ConcurrentHashMap<String, AtomicInteger>()
    private val endpointByScreen = ConcurrentHashMap<String, ConcurrentHashMap<String, AtomicInteger>>()

    fun enterScreen(screen: String) {
        currentScreen = screen
        DebugLogger.d(TAG, "screen=$screen active")
    }

    fun recordRequest(endpoint: String, screenOverride: String? = null) {
        val screen = screenOverride ?: currentScreen
        totalByScreen.computeIfAbsent(screen) { AtomicInteger(0) }.incrementAndGet()

        val screenEndpoints = endpointByScreen.computeIfAbsent(screen) {
            ConcurrentHashMap()
        }

        val endpointCount = screenEndpoints.computeIfAbsent(endpoint) { AtomicInteger(0) }.incrementAndGet()
        DebugLogger.d(TAG, "screen=$screen endpoint=$endpoint count=$endpointCount")
    }

    fun logSummary(screen: String = currentScreen) {
        val total = totalByScreen[screen]?.get() ?: 0
        // Endpoints are listed highest count first, e.g. "a=3, b=1"; a screen with no requests
        // logs total 0 and empty details.
        val details = endpointByScreen[screen]
            ?.entries
            ?.sortedByDescending { it.value.get() }
            ?.joinToString { entry -> "${entry.key}=${entry.value.get()}" }
            .orEmpty()

        DebugLogger.d(TAG, "summary screen=$screen total=$total details=[$details]")
    }
}
