/*
 * Drives AddressBottomSheet on a plain host activity, together with AddressMapActivity, with
 * AddressPrefsManager as the store both read and write. showSheet records every address the sheet
 * hands to its listener in chosen. openMap waits until the map's coverage polygons are loaded,
 * because whether save works depends on the map's target lying inside them. Adding goes from the
 * sheet to the started map screen and back to the host as a result, which the test relays by hand
 * with receiveResult.
 */
package com.telteza.beyondmart

import android.app.Dialog
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.telteza.beyondmart.LocationTestSupport.context
import com.telteza.beyondmart.LocationTestSupport.idleUntil
import com.telteza.beyondmart.LocationTestSupport.mapOf
import com.telteza.beyondmart.LocationTestSupport.rowsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The saved-addresses sheet and the map screen that adds an address to it. */
@RunWith(RobolectricTestRunner::class)
class SavedAddressesTest {

    /**
     * Built anew for every test, since JUnit makes a new instance per test method, so each test
     * gets its own fragment manager.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val chosen = mutableListOf<AddressModel>()

    private fun showSheet(): AddressBottomSheet {
        val sheet = AddressBottomSheet()
        sheet.setOnAddressSelectedListener { chosen.add(it) }
        sheet.show(host.supportFragmentManager, "AddressBottomSheet")
        shadowOf(host.mainLooper).idle()
        return sheet
    }

    private fun names(sheet: AddressBottomSheet): List<String> =
        rowsOf(sheet.requireView().findViewById(R.id.recyclerAddresses))
            .map { it.findViewById<TextView>(R.id.txtAddressName).text.toString() }

    /** The add screen as the sheet started it, its map ready and its coverage loaded. */
    private fun openMap(intent: Intent): ActivityController<AddressMapActivity> {
        val controller = Robolectric.buildActivity(AddressMapActivity::class.java, intent).setup()
        val map = mapOf(controller.get().findViewById(R.id.map))
        idleUntil("the coverage polygons") { map.polygons.isNotEmpty() }
        return controller
    }

    @Test
    fun listsDeletesAndChoosesSavedAddresses() {
        AddressPrefsManager.saveAddress(context, AddressModel(name = "البيت", latitude = 36.5010, longitude = 40.7460))
        AddressPrefsManager.saveAddress(context, AddressModel(name = "العمل", latitude = 36.5050, longitude = 40.7500))
        val sheet = showSheet()
        // Rows follow the order the addresses were saved in.
        assertEquals(listOf("البيت", "العمل"), names(sheet))

        rowsOf(sheet.requireView().findViewById(R.id.recyclerAddresses))[0]
            .findViewById<android.view.View>(R.id.btnDeleteAddress).performClick()
        val confirm: Dialog = ShadowDialog.getLatestDialog()
        // Deleting asks in this dialog first; the row and the stored address go only after
        // confirming.
        confirm.findViewById<AppCompatButton>(R.id.btn_confirm).performClick()
        shadowOf(host.mainLooper).idle()
        assertEquals(listOf("العمل"), names(sheet))
        assertEquals(listOf("العمل"), AddressPrefsManager.getAllAddresses(context).map { it.name })

        rowsOf(sheet.requireView().findViewById(R.id.recyclerAddresses))[0].performClick()
        shadowOf(host.mainLooper).idle()
        assertEquals("العمل", chosen.single().name)
        // Choosing a row dismisses the sheet, so its tag no longer finds a fragment.
        assertNull(host.supportFragmentManager.findFragmentByTag("AddressBottomSheet"))
    }

    @Test
    fun aNewAddressAddedOnTheMapComesBackAsTheChoice() {
        val sheet = showSheet()
        assertEquals("لا توجد عناوين محفوظة\nاضف عنوان جديد", sheet.requireView().findViewById<TextView>(R.id.txtEmptyState).text.toString())
        sheet.requireView().findViewById<MaterialButton>(R.id.btnAddNewAddress).performClick()
        // The sheet starts the map screen for a result with MODE ADD; the test then builds that
        // screen itself from the recorded intent.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals("ADD", started.intent.getStringExtra("MODE"))

        val mapScreen = openMap(started.intent).get()
        mapScreen.findViewById<TextInputEditText>(R.id.editAddressName).setText("بيت الأهل")
        // The icon picker: the third icon (school).
        mapScreen.findViewById<android.view.View>(R.id.icon).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // Index 2 is the third icon, which the saved address must carry as ic_school.
        rowsOf(picker.findViewById<RecyclerView>(R.id.iconListView))[2].performClick()
        // The camera target, a point inside coverage, becomes the saved point; its latitude is
        // checked to within 1e-9.
        mapOf(mapScreen.findViewById(R.id.map)).moveCamera(CameraUpdateFactory.newLatLng(LatLng(36.5024, 40.7477)))
        mapScreen.findViewById<MaterialButton>(R.id.saveBtn).performClick()

        val result = shadowOf(mapScreen)
        assertEquals(AddressMapActivity.RESULT_ADDRESS_SAVED, result.resultCode)
        // Robolectric does not deliver the result by itself. receiveResult hands the map screen's
        // code and intent to the host, and from there the sheet passes the new address to its
        // listener and closes.
        shadowOf(host).receiveResult(started.intent, result.resultCode, result.resultIntent)
        shadowOf(host.mainLooper).idle()

        val added = chosen.single()
        assertEquals("بيت الأهل", added.name)
        assertEquals(36.5024, added.latitude, 1e-9)
        assertEquals(R.drawable.ic_school, added.iconResId)
        assertNull(host.supportFragmentManager.findFragmentByTag("AddressBottomSheet"))
    }

    @Test
    fun editingAnAddressStartsAtItAndKeepsItsPointWhenSavedUnmoved() {
        // Edit mode finds the address by the id in ADDRESS_ID. The camera is never moved, so the
        // kept point shows the screen started at the address.
        val home = AddressModel(name = "البيت", latitude = 36.5024, longitude = 40.7477)
        AddressPrefsManager.saveAddress(context, home)
        val intent = Intent(context, AddressMapActivity::class.java).putExtra("MODE", "EDIT").putExtra("ADDRESS_ID", home.id)
        val mapScreen = openMap(intent).get()
        mapScreen.findViewById<TextInputEditText>(R.id.editAddressName).setText("بيتي")
        mapScreen.findViewById<MaterialButton>(R.id.saveBtn).performClick()

        // single() shows that editing replaces the address instead of adding a second one.
        val saved = AddressPrefsManager.getAllAddresses(context).single()
        assertEquals("بيتي", saved.name)
        assertEquals(36.5024, saved.latitude, 1e-9)
        assertEquals(40.7477, saved.longitude, 1e-9)
    }

    @Test
    fun theMapSavesNothingOutsideCoverage() {
        val mapScreen = openMap(Intent(context, AddressMapActivity::class.java).putExtra("MODE", "ADD")).get()
        val save = mapScreen.findViewById<MaterialButton>(R.id.saveBtn)
        mapScreen.findViewById<TextInputEditText>(R.id.editAddressName).setText("مزرعة")
        // With a name entered and the map at its starting place, save is enabled.
        assertTrue(save.isEnabled)

        // Only the latitude changes, to 36.7, which is outside coverage, so save is disabled.
        mapOf(mapScreen.findViewById(R.id.map)).moveCamera(CameraUpdateFactory.newLatLng(LatLng(36.7000, 40.7477)))
        assertFalse(save.isEnabled)
        // performClick runs the click listener even on a disabled button, so the toast shows that
        // the save handler itself refuses a point outside coverage.
        save.performClick()

        assertEquals("المكان خارج نطاق التوصيل", ShadowToast.getTextOfLatestToast())
        assertFalse(mapScreen.isFinishing)
        assertTrue(AddressPrefsManager.getAllAddresses(context).isEmpty())
    }
}
