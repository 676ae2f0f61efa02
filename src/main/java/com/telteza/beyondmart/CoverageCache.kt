/*
 * In-memory polygon lists keyed by string, kept for the process lifetime; put replaces any
 * existing entry.
 */
package com.telteza.beyondmart

// Global cache for coverage data
object CoverageCache {
    private val cache = mutableMapOf<String, List<PolygonData>>()

    fun get(key: String): List<PolygonData>? = cache[key]

    fun put(key: String, data: List<PolygonData>) {
        cache[key] = data
    }
}
