/*
 * Tests each way out of LocationManagerHelper's mandatory location dialog, hosted in a plain
 * AppCompatActivity. showDialog builds the host, calls init, registers a launcher for the manual
 * picker, and shows the dialog with callbacks that record confirmed locations and reopen requests.
 * Each test taps one dialog button and idles the main looper. It then checks those two records
 * along with whatever dialog or sheet is showing.
 */
package com.telteza.beyondmart

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.telteza.beyondmart.LocationTestSupport.context
import com.telteza.beyondmart.LocationTestSupport.grantLocation
import com.telteza.beyondmart.LocationTestSupport.idleUntil
import com.telteza.beyondmart.LocationTestSupport.reportFix
import com.telteza.beyondmart.LocationTestSupport.rowsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * LocationManagerHelper's mandatory dialog, hosted the way ActivityHome hosts it: its launcher for
 * the manual picker, its permission results routed to handlePermissionResult.
 */
@RunWith(RobolectricTestRunner::class)
class MandatoryLocationDialogTest {

    private lateinit var host: AppCompatActivity
    /**
     * Each entry is (latitude, longitude, radius) as passed to onLocationConfirmed; the tests
     * expect at most one.
     */
    private val confirmed = mutableListOf<Triple<Double, Double, Double>>()
    /**
     * Counts onLaunchMapRequested calls; the tests expect one whenever the dialog closes without a
     * location.
     */
    private var reopenRequests = 0

    @Before
    fun showDialog() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LocationManagerHelper.init(host)
        // The result callback is empty: the manual test only checks that the picker was started
        // for a result, and no result is delivered.
        val launcher = host.activityResultRegistry.register("manual", ActivityResultContracts.StartActivityForResult()) {}
        LocationManagerHelper.showMandatoryLocationDialog(
            activity = host,
            locationLauncher = launcher,
            onLocationConfirmed = { lat, lon, radius -> confirmed.add(Triple(lat, lon, radius)) },
            onLaunchMapRequested = { reopenRequests++ }
        )
        // Runs anything the helper posted to the main looper, so the dialog is in place before a
        // test looks it up.
        shadowOf(host.mainLooper).idle()
    }

    /**
     * This is a getter, not a stored value: it returns whichever dialog was shown last, so after a
     * denied permission it yields the settings hint; tests copy it into a local when they need the
     * first dialog.
     */
    private val dialog: Dialog get() = ShadowDialog.getLatestDialog()

    private fun tap(id: Int) {
        // The button is looked up in the latest dialog, so this works only while the mandatory
        // dialog is the newest one.
        dialog.findViewById<MaterialButton>(id).performClick()
        shadowOf(host.mainLooper).idle()
    }

    /** What ActivityHome.onRequestPermissionsResult does with the answer. */
    private fun answerPermission(granted: Boolean) {
        // The permission is granted in the shadow first, so it matches the result code passed next
        // and later location calls are allowed.
        if (granted) grantLocation()
        // The TextView is a throwaway, and the prefs are the same MyAppPreferences store that
        // HomeTestSupport writes.
        LocationManagerHelper.handlePermissionResult(
            host, 1001, intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED),
            TextView(host), host.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        )
    }

    @Test
    fun currentLocationWithPermissionTakesTheGpsFix() {
        // Granting before the tap lets the button go straight to a fix, with no permission prompt.
        grantLocation()
        tap(R.id.btn_gps)
        // The fix is reported only after the tap, once the helper can be listening for it.
        reportFix(36.5024, 40.7477)
        // Delivery goes through the looper, so the test polls instead of idling once.
        idleUntil("the fix") { confirmed.isNotEmpty() }

        // The coordinates come back exactly as reported, with a radius of 10000.0.
        assertEquals(Triple(36.5024, 40.7477, 10000.0), confirmed.single())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun currentLocationAsksPermissionAndTheGrantedAnswerCarriesTheFixBackToTheDialog() {
        tap(R.id.btn_gps)
        // Without the permission, the tap only requests ACCESS_FINE_LOCATION and leaves the dialog
        // up until the answer comes.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(host).lastRequestedPermission.requestedPermissions.single())
        assertTrue(dialog.isShowing)

        // The granted answer goes through handlePermissionResult, and the fix reported afterwards
        // still reaches the same onLocationConfirmed callback.
        answerPermission(granted = true)
        reportFix(36.5030, 40.7480)
        idleUntil("the fix") { confirmed.isNotEmpty() }

        assertEquals(Triple(36.5030, 40.7480, 10000.0), confirmed.single())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aDeniedPermissionClosesTheDialogAndAsksTheHostToShowItAgain() {
        // Kept before the tap because dialog points at the settings hint afterwards.
        val mandatory = dialog
        tap(R.id.btn_gps)
        answerPermission(granted = false)
        // A second idle runs anything the result handling posted.
        shadowOf(host.mainLooper).idle()

        assertTrue(confirmed.isEmpty())
        assertEquals(1, reopenRequests)
        assertFalse(mandatory.isShowing)
        // The settings hint for a denied permission is what shows now.
        assertTrue(dialog is androidx.appcompat.app.AlertDialog && dialog.isShowing)
    }

    @Test
    fun manualOpensTheMapPickerForAResult() {
        // Saved so its state can still be checked after the picker is started.
        val shownDialog = dialog
        tap(R.id.btn_manual)

        // Pops the start made through the launcher registered in showDialog.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(ManualLocationActivity::class.java.name, started.intent.component?.className)
        assertFalse(shownDialog.isShowing)
    }

    @Test
    fun savedOpensTheAddressesAndAChosenOneIsConfirmedWithItsRadius() {
        // One address is saved so the sheet has exactly one row; its radius of 15000.0 differs
        // from the 10000.0 in the GPS tests, so the check below shows that the saved radius is the
        // one confirmed.
        AddressPrefsManager.saveAddress(context, AddressModel(name = "البيت", latitude = 36.5010, longitude = 40.7460, radius = 15000.0))
        tap(R.id.btn_saved_addresses)

        // The sheet is found by the tag it is shown under.
        val sheet = host.supportFragmentManager.findFragmentByTag("AddressBottomSheet") as AddressBottomSheet
        // rowsOf lays the list out by hand, because the sheet's window is not measured.
        val rows = rowsOf(sheet.requireView().findViewById<RecyclerView>(R.id.recyclerAddresses))
        rows.single().performClick()
        shadowOf(host.mainLooper).idle()

        assertEquals(Triple(36.5010, 40.7460, 15000.0), confirmed.single())
        // After a choice the sheet is gone and no reopen is requested, unlike when it is closed
        // empty.
        assertNull(host.supportFragmentManager.findFragmentByTag("AddressBottomSheet"))
        assertEquals(0, reopenRequests)
    }

    @Test
    fun savedClosedWithoutAChoiceAsksTheHostToShowTheDialogAgain() {
        tap(R.id.btn_saved_addresses)
        val sheet = host.supportFragmentManager.findFragmentByTag("AddressBottomSheet") as AddressBottomSheet
        // This uses the sheet's own close button rather than a back press or dismiss.
        sheet.requireView().findViewById<android.view.View>(R.id.btnclose).performClick()
        shadowOf(host.mainLooper).idle()

        assertTrue(confirmed.isEmpty())
        assertEquals(1, reopenRequests)
    }
}
