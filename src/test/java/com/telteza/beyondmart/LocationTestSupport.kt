/*
 * Drives the location code under Robolectric by granting the fine-location permission and feeding
 * fixes through the shadowed LocationManager. It waits by repeatedly idling the main looper,
 * because callbacks arrive there from other threads. mapOf builds on idleUntil to reach a
 * MapView's map, and rowsOf lays a list out by hand so a test can click its rows.
 */
package com.telteza.beyondmart

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the location area's tests. */
object LocationTestSupport {

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    fun idleUntil(what: String, condition: () -> Boolean) {
        // The deadline is measured in wall-clock time.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The condition is checked right after each idle, so one that already holds returns
            // without sleeping.
            if (condition()) return
            // check throws IllegalStateException with this message once the deadline has passed.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The short sleep lets work on background threads progress before the next idle.
            Thread.sleep(20)
        }
    }

    /** A GPS fix the device reports, through Robolectric's LocationManager. */
    fun reportFix(lat: Double, lon: Double) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // simulateLocation hands the fix to listeners registered with the shadowed manager, and
        // its time is set to now.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lon
            accuracy = 5f
            time = System.currentTimeMillis()
        })
    }

    fun grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** The map behind a MapView (the stand-in hands out the same map each time). */
    fun mapOf(view: MapView): MapLibreMap {
        var map: MapLibreMap? = null
        // The callback may run later on the main looper, so the map is read only after idleUntil
        // sees it set; the !! below cannot fail once idleUntil returns.
        view.getMapAsync { map = it }
        idleUntil("the map") { map != null }
        return map!!
    }

    /** Lays out a list inside a dialog window, which Robolectric does not measure by itself. */
    fun rowsOf(list: RecyclerView): List<View> {
        // The width is exactly 1080 px and the height at most 1920, so only as many rows as fit in
        // that height are laid out and returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // childCount counts only the views attached by this layout, not the adapter's item count.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
