/*
 * A cache hit returns the stored list for that file name. On a miss, the whole asset is read as
 * text, each usable feature is converted, and the list is cached, so later calls get that same
 * list.
 */
package com.telteza.beyondmart

import android.content.res.AssetManager

import org.json.JSONArray
import org.json.JSONObject
import org.maplibre.android.geometry.LatLng

/**
 * Reads the coverage polygons of a GeoJSON asset (Polygon features, outer ring) into PolygonData.
 * GeoJSON gives [lon, lat]; PolygonData holds (lat, lon). Each asset is parsed once per process and
 * kept in CoverageCache.
 */
class GeoJsonCoverageLoader(private val assets: AssetManager) {

    fun loadFeatures(fileName: String): List<PolygonData> {
        CoverageCache.get(fileName)?.let { return it }

        val text = assets.open(fileName).bufferedReader().use { it.readText() }
        val features = JSONObject(text).getJSONArray("features")
        val polygons = mutableListOf<PolygonData>()

        for (i in 0 until features.length()) {
            val feature = features.getJSONObject(i)
            // Features with no geometry, or of another type such as MultiPolygon, are skipped.
            val geometry = feature.optJSONObject("geometry") ?: continue
            if (geometry.optString("type") != "Polygon") continue
            // Missing properties give a blank name and status.
            val properties = feature.optJSONObject("properties") ?: JSONObject()

            // Only ring 0 is read, so inner rings (holes) are ignored.
            val ring: JSONArray = geometry.getJSONArray("coordinates").getJSONArray(0)
            val pairs = (0 until ring.length()).map { j ->
                val coordinate = ring.getJSONArray(j)
                // Example: [46.7, 24.6] becomes (24.6, 46.7).
                Pair(coordinate.getDouble(1), coordinate.getDouble(0))
            }
            polygons.add(
                PolygonData(
                    name = properties.optString("name"),
                    status = properties.optString("status"),
                    points = pairs.map { LatLng(it.first, it.second) },
                    latLngPairs = pairs
                )
            )
        }

        CoverageCache.put(fileName, polygons)
        return polygons
    }
}
