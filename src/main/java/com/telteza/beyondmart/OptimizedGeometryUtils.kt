/*
 * Flips an inside flag at each polygon edge the point's eastward ray crosses, so an odd number of
 * crossings means inside.
 */
package com.telteza.beyondmart

object OptimizedGeometryUtils {
    // Ray-casting point-in-polygon test; polygon points are (lat, lon) pairs
    fun isPointInPolygon(lat: Double, lon: Double, polygon: List<Pair<Double, Double>>): Boolean {
        if (polygon.size < 3) return false
        var j = polygon.size - 1
        var c = false
        for (i in polygon.indices) {
            val latI = polygon[i].first
            val lonI = polygon[i].second
            val latJ = polygon[j].first
            val lonJ = polygon[j].second
            // An edge counts only if its ends lie on opposite sides of lat, which also keeps latJ
            // - latI nonzero, and it meets that latitude at a lon greater than the point's.
            if (((latI > lat) != (latJ > lat)) &&
                (lon < (lonJ - lonI) * (lat - latI) / (latJ - latI) + lonI)
            ) {
                c = !c
            }
            j = i
        }
        return c
    }
}
