/*
 * Tests the customer's order history end to end: the list and its search, the details and tracking
 * sheets, the map screen, and messaging the driver. customerWithOrder submits one order that is on
 * its way, with one item, for a new customer and signs that customer in. Each test then opens
 * screens and waits on rows or texts that background loads fill in.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.telteza.beyondmart.OrdersTestSupport.rowsOf
import com.telteza.beyondmart.OrdersTestSupport.texts
import com.telteza.beyondmart.OrdersTestSupport.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Order history (search, status), the details sheet, the tracking sheet with its driver card, and the map. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {

    /** A new customer with one order on its way, driven by the seeded captain. */
    private fun customerWithOrder(): Pair<Int, Int> {
        val user = ChatTestSupport.newUser("زبون")
        // Set by the submit callback, whose response message carries the new order's id as text.
        var id = 0
        // runBlocking waits for the suspend submit, so id is set before signIn and the return.
        runBlocking {
            // captain_id = 1 ties the order to the captain whose name the driver card shows.
            SupabaseClientOrders.submitOrder(
                Order(0, user, 60000.0, "جار التوصيل", 36.5024, 40.7477, null, 1, null, 10000.0, "rest-1", captain_id = 1),
                listOf(OrderItem("meal-1", "شيش طاووق", 2, 25000.0))
            ) { r: SupabaseClientOrders.Response -> id = r.message.toInt() }
        }
        OrdersTestSupport.signIn(user)
        return user to id
    }

    @Test
    fun historyListsOrderAndOpensDetailsTrackingAndMap() {
        val (_, orderId) = customerWithOrder()
        val activity = Robolectric.buildActivity(ActivityUserOrderHistory::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.orderHistoryRecyclerView)
        waitUntil("the order row") { rowsOf(list).any { "الطلب #$orderId" in texts(it) } }
        // A new customer has only this order, so the total reads 1.
        assertEquals("1", activity.findViewById<TextView>(R.id.totalOrdersText).text.toString())

        activity.findViewById<EditText>(R.id.searchEditText).setText("لا يوجد طلب كهذا")
        // Idling applies the search filter before the rows are read.
        OrdersTestSupport.idle()
        assertTrue(rowsOf(list).isEmpty())
        // Clearing the query brings the single row back.
        activity.findViewById<EditText>(R.id.searchEditText).setText("")
        OrdersTestSupport.idle()

        val row = rowsOf(list).single()
        row.findViewById<MaterialButton>(R.id.detailsButton).performClick()
        OrdersTestSupport.idle()
        val details = activity.supportFragmentManager.findFragmentByTag("order_details") as DialogFragment
        waitUntil("the order's items") { rowsOf(details.requireView().findViewById(R.id.itemsRecyclerView)).isNotEmpty() }
        assertTrue("شيش طاووق" in texts(details.requireView()))
        // Dismissed before the tracking sheet is opened from the same row.
        details.dismiss()

        row.findViewById<MaterialButton>(R.id.trackButton).performClick()
        OrdersTestSupport.idle()
        val tracking = activity.supportFragmentManager.findFragmentByTag("order_tracking") as DialogFragment
        val driverName = tracking.requireView().findViewById<TextView>(R.id.captinname)
        waitUntil("the driver card") { driverName.text.toString() == "خالد الكابتن" }
        assertEquals("جار التوصيل", tracking.requireView().findViewById<TextView>(R.id.trackingStatusText).text.toString())

        tracking.requireView().findViewById<MaterialButton>(R.id.viewMapBtn).performClick()
        // nextStartedActivity pops the intent so the map screen can be built from it by hand.
        val mapIntent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityOrderTrackingMap::class.java.name, mapIntent.component?.className)
        val map = Robolectric.buildActivity(ActivityOrderTrackingMap::class.java, mapIntent).setup().get()
        waitUntil("the driver and customer on the map") {
            // At least two markers are expected: the driver's and the customer's.
            LocationTestSupport.mapOf(map.findViewById<MapView>(R.id.map)).markers.size >= 2
        }
    }

    @Test
    fun messageDriverOpensChatWithTheCaptainsUser() {
        val (_, orderId) = customerWithOrder()
        // The order is reloaded from the server, so the sheet receives it as stored.
        val order = runBlocking { SupabaseClientOrders.fetchSingleOrder(orderId)!! }
        val host = OrdersTestSupport.host()
        OrderTrackingBottomSheet.newInstance(order).show(host.supportFragmentManager, "t")
        OrdersTestSupport.idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("t") as DialogFragment
        // The driver card fills in after a load, so the test waits for the name before tapping.
        waitUntil("the driver card") { sheet.requireView().findViewById<TextView>(R.id.captinname).text.toString() == "خالد الكابتن" }
        sheet.requireView().findViewById<MaterialButton>(R.id.messageDriverBtn).performClick()
        // The chat screen may start only after further work, so the test polls for a started
        // activity before popping it.
        waitUntil("the chat screen") { shadowOf(host).peekNextStartedActivity() != null }
        val chat = shadowOf(host).nextStartedActivity
        assertEquals(ChatConversationActivity::class.java.name, chat.component?.className)
        // The expected contact is id 2, the user behind captain 1, not the captain id itself.
        assertEquals(2, chat.getIntExtra("contact_id", 0))
    }
}
