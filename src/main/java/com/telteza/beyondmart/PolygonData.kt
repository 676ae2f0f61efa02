/*
 * Holds a named polygon with a status, a list of LatLng points and a separate list of double
 * pairs.
 */
package com.telteza.beyondmart

import org.maplibre.android.geometry.LatLng

class PolygonData(
    val name: String,
    val status: String,
    val points: List<LatLng>,
    val latLngPairs: List<Pair<Double, Double>>
)
