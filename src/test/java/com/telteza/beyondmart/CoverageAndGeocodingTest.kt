/*
 * Loads the shipped coverage GeoJSON from assets and checks point-in-polygon answers in and around
 * the town, then makes one reverse-geocoding lookup through the backend route.
 */
package com.telteza.beyondmart

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoverageAndGeocodingTest {

    /**
     * Reads the asset again on each call and tests the point against every feature's lat/lng
     * pairs, passing if any polygon holds it.
     */
    private fun covered(lat: Double, lon: Double): Boolean =
        GeoJsonCoverageLoader(LocationTestSupport.context.assets).loadFeatures("coverage_hassakeh.geojson")
            .any { OptimizedGeometryUtils.isPointInPolygon(lat, lon, it.latLngPairs) }

    @Test
    fun theShippedCoverageHoldsTheTownAndNothingFarOff() {
        val polygons = GeoJsonCoverageLoader(LocationTestSupport.context.assets).loadFeatures("coverage_hassakeh.geojson")
        assertEquals(1, polygons.size)
        // Each polygon's pair list must be as long as its point list.
        assertEquals(polygons[0].latLngPairs.size, polygons[0].points.size)

        // Two points inside, two outside, then the town centre with its coordinates swapped.
        assertTrue(covered(36.5024, 40.7477)) // the seeded town centre
        assertTrue(covered(36.5073, 40.7378)) // AddressMapActivity's default centre
        assertFalse(covered(36.5030, 40.9000)) // east of the town
        assertFalse(covered(36.7000, 40.7477)) // north of the town
        // GeoJSON is [lon, lat]: read the other way round the town would fall outside.
        assertFalse(covered(40.7477, 36.5024))
    }

    /**
     * The resolved address is the assertion message, so a failure shows what came back.
     */
    @Test
    fun reverseGeocodingAnswersFromTheStandInRoute() = runBlocking {
        // A point no other test asks for, so the answer is not from the resolver's cache.
        val address = AddressResolverOnline.resolve(36.5100, 40.7425)
        assertTrue(address, address.startsWith("بجوار ساحة الرئيس"))
        assertTrue(address, address.contains("مدينة الحسكة"))
    }
}
