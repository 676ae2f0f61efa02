/*
 * Pairs a map coordinate with a distance, compared by value through data-class equality.
 */
package com.telteza.beyondmart

import org.maplibre.android.geometry.LatLng

data class NearestPoint(val point: LatLng, val distance: Double)
