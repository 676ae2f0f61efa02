/*
 * Drives CartBottomSheet end to end against the backend. setUp signs in user 1, grants location
 * with GPS on and puts the delivery point inside coverage; openCart seeds CartRepository and shows
 * the sheet; confirm taps the button. On the accepted path the test reports a location fix through
 * LocationTestSupport after confirming and only then waits for the order row, while refusals are
 * read from the latest toast. Backend rows outlive a test, so order counts are compared with a
 * count taken first.
 */
package com.telteza.beyondmart

import android.content.Context
import android.location.LocationManager
import android.widget.Button
import android.widget.TextView
import com.telteza.beyondmart.OrdersTestSupport.cartItem
import com.telteza.beyondmart.OrdersTestSupport.context
import com.telteza.beyondmart.OrdersTestSupport.rows
import com.telteza.beyondmart.OrdersTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Placing an order: the cart's confirm button runs the order steps and writes the order with its items; the refusals. */
@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {
    /**
     * Latitude to longitude of a point inside coverage, used both as the delivery point and as the
     * matching fix.
     */
    private val inside = 36.5024 to 40.7477

    @Before
    fun setUp() {
        OrdersTestSupport.signIn(1)
        LocationTestSupport.grantLocation()
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        OrdersTestSupport.deliveryPoint(inside.first, inside.second)
    }

    private fun openCart(vararg items: CartItem): CartBottomSheet {
        CartRepository.replaceAll(items.toList(), context)
        val sheet = CartBottomSheet()
        sheet.show(OrdersTestSupport.host().supportFragmentManager, "cart")
        OrdersTestSupport.idle()
        return sheet
    }

    private fun confirm(sheet: CartBottomSheet) {
        sheet.requireView().findViewById<Button>(R.id.confirmOrderButton).performClick()
        OrdersTestSupport.idle()
    }

    /**
     * Newest first, so first() is the order just written; user 1 is the one setUp signs in.
     */
    private fun ordersOfUser(): List<org.json.JSONObject> = rows("/rest/v1/orders?user_id=eq.1&order=id.desc")

    @Test
    fun confirmWritesOrderWithItemsAndTotalWithFee() {
        val before = ordersOfUser().size
        val sheet = openCart(cartItem("meal-1", 25000.0, 2, "rest-1", "بدون ثوم"), cartItem("meal-2", 35000.0, 1, "rest-1"))
        // Two of 25000 plus one of 35000 is 85000, and the 10000 delivery fee makes 95000;
        // total_price below holds the same sum, fee included.
        assertEquals("95000.0 ل.س ", sheet.requireView().findViewById<TextView>(R.id.finalTotal).text.toString())
        confirm(sheet)
        LocationTestSupport.reportFix(inside.first, inside.second)
        // Counted against before because orders from earlier runs stay in the backend.
        waitUntil("the order row") { ordersOfUser().size == before + 1 }
        val order = ordersOfUser().first()
        assertEquals(95000.0, order.getDouble("total_price"), 0.0)
        assertEquals(10000.0, order.getDouble("delivery_fee"), 0.0)
        assertEquals("rest-1", order.getString("restaurant_id"))
        assertEquals("قيد المراجعة", order.getString("status"))
        // Sorted by meal_id so meal-1, the item with a note, comes first.
        val itemsPath = "/rest/v1/order_items?order_id=eq.${order.getInt("id")}&order=meal_id.asc"
        waitUntil("the order's items") { rows(itemsPath).size == 2 }
        val items = rows(itemsPath)
        assertEquals(listOf("meal-1", "meal-2"), items.map { it.getString("meal_id") })
        assertEquals(2, items[0].getInt("quantity"))
        assertEquals(25000.0, items[0].getDouble("unit_price"), 0.0)
        assertEquals("بدون ثوم", items[0].getString("notes"))
        waitUntil("the cart to empty") { CartRepository.isEmpty() }
    }

    @Test
    fun emptyCartOutsideCoverageAndFarFixAreRefused() {
        val before = ordersOfUser().size

        // An empty cart is refused before any fix is reported.
        confirm(openCart())
        assertEquals("السلة فارغة، يرجى إضافة عناصر أولاً", ShadowToast.getTextOfLatestToast())

        OrdersTestSupport.deliveryPoint(33.5138, 36.2765) // far outside the coverage polygons
        // Refused on the delivery point alone; no fix is reported for this attempt.
        confirm(openCart(cartItem("meal-1", 25000.0, 1, "rest-1")))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("خارج منطقة التغطية"))

        OrdersTestSupport.deliveryPoint(inside.first, inside.second)
        val sheet = openCart(cartItem("meal-1", 25000.0, 1, "rest-1"))
        confirm(sheet)
        // The delivery point is inside coverage here, so only the fix's distance from it is
        // refused. After that the button is enabled again, no order is written and the cart keeps
        // its item.
        LocationTestSupport.reportFix(36.56, 40.75) // about 6 km from the delivery point
        OrdersTestSupport.idle()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("بعيد جداً"))
        assertTrue(sheet.requireView().findViewById<Button>(R.id.confirmOrderButton).isEnabled)
        assertEquals(before, ordersOfUser().size)
        assertEquals(1, CartRepository.getCartItems().size)
    }
}
