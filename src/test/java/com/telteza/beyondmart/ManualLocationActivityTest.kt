/*
 * Tests ManualLocationActivity's picker: where the map starts, the coverage status and address
 * shown for its centre, and the result it returns or refuses. The first test starts from a GPS fix
 * reported before launch. The second test passes a start point in the current_lat and current_lon
 * extras and then moves the camera. Each status text is awaited by polling the looper.
 */
package com.telteza.beyondmart

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.telteza.beyondmart.LocationTestSupport.grantLocation
import com.telteza.beyondmart.LocationTestSupport.idleUntil
import com.telteza.beyondmart.LocationTestSupport.mapOf
import com.telteza.beyondmart.LocationTestSupport.reportFix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ManualLocationActivityTest {

    @Test
    fun startsOnTheGpsFixShowsCoverageAndAddressAndReturnsTheCentre() {
        grantLocation()
        // The fix is reported before the activity is built, so it is already there when the
        // activity asks for a location at start.
        reportFix(36.5024, 40.7477)
        val activity = Robolectric.buildActivity(ManualLocationActivity::class.java).setup().get()
        val status = activity.findViewById<TextView>(R.id.statusText)
        val address = activity.findViewById<TextView>(R.id.currentLocationText)

        // The address comes from the stand-in's /reverse route (the nearest seeded place).
        idleUntil("the centre's address") { address.text.contains("دوار الصباغ") }
        // The centre is shown to five decimals, so 36.5024 becomes 36.50240.
        assertEquals("36.50240, 40.74770", activity.findViewById<TextView>(R.id.precisionText).text.toString())
        assertEquals("داخل نطاق التوصيل", status.text.toString())
        assertTrue(address.text.contains("الحسكة"))

        activity.findViewById<MaterialButton>(R.id.saveBtn).performClick()

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The saved centre is the starting fix, compared with a 1e-9 tolerance for round-off; the
        // radius below is compared exactly.
        assertEquals(36.5024, result.getDoubleExtra("selected_lat", 0.0), 1e-9)
        assertEquals(40.7477, result.getDoubleExtra("selected_lon", 0.0), 1e-9)
        assertEquals(10000.0, result.getDoubleExtra("selected_radius", 0.0), 0.0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCentreMovedOutsideCoverageCannotBeSaved() {
        // No permission is granted here, so the start point comes from these extras.
        val intent = Intent(LocationTestSupport.context, ManualLocationActivity::class.java)
            .putExtra("current_lat", 36.5030).putExtra("current_lon", 40.7480)
        val activity = Robolectric.buildActivity(ManualLocationActivity::class.java, intent).setup().get()
        val status = activity.findViewById<TextView>(R.id.statusText)
        val save = activity.findViewById<MaterialButton>(R.id.saveBtn)
        idleUntil("coverage inside") { status.text.toString() == "داخل نطاق التوصيل" }
        // Save is enabled inside coverage; this is the baseline for the disabled check below.
        assertTrue(save.isEnabled)

        // The user drags the map east of the town.
        mapOf(activity.findViewById(R.id.map)).moveCamera(CameraUpdateFactory.newLatLng(LatLng(36.5030, 40.9000)))
        idleUntil("coverage outside") { status.text.toString() == "خارج نطاق التوصيل" }
        assertFalse(save.isEnabled)

        // performClick calls the listener even on a disabled view, which is how the refusal toast
        // is reached.
        save.performClick()
        assertEquals("المكان خارج نطاق التوصيل", ShadowToast.getTextOfLatestToast())
        // The refusal leaves the picker open.
        assertFalse(activity.isFinishing)
    }
}
