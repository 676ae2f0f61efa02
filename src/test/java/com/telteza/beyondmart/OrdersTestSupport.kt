/*
 * Helpers the order, cart and restaurant tests share: reading rows straight from the backend over
 * HTTP, seeding the signed-in session, the delivery point and cart items, and driving
 * Robolectric's main looper. waitUntil alternates looper idling with real sleeps, so work that
 * finishes on other threads can post its results and have them run before the condition is checked
 * again. rowsOf forces a layout so a RecyclerView has child rows for texts to walk.
 */
package com.telteza.beyondmart

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps of the orders area's tests: the stand-in's rows, the session, the cart, waiting on the screen. */
object OrdersTestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    fun rows(path: String): List<JSONObject> {
        // The path carries the REST query with its filters and ordering. The body must be a JSON
        // array or JSONArray throws, and an error status makes reading inputStream throw.
        val connection = URL(SupabaseClientResturants.SUPABASE_URL + path).openConnection() as HttpURLConnection
        val array = JSONArray(connection.inputStream.use { it.readBytes().decodeToString() })
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    /**
     * The id is the one PlaceOrderTest's ordersOfUser filters on with user_id=eq.1; the name and
     * phone are fixed.
     */
    fun signIn(id: Int = 1) = SupabaseAccountClient.saveSession(context, SupabaseAccountClient.User(id, "أحمد خليل", "0912345678"))

    /** The delivery point the cart reads (MyAppPreferences latitude/longitude). */
    fun deliveryPoint(lat: Double, lon: Double) {
        // Stored as floats, so a reader gets the nearest float, not the exact double. commit
        // writes before returning, so a screen opened next reads the new point.
        context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE).edit()
            .putFloat("latitude", lat.toFloat()).putFloat("longitude", lon.toFloat()).commit()
    }

    fun cartItem(id: String, price: Double, quantity: Int, restaurant: String, notes: String = "") =
        CartItem(id, "", "وجبة $id", price, quantity, "", null, null, notes, restaurant)

    /** A screen to host sheets. */
    fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 30 ms for up to 10 seconds, idling the main looper before each check; on timeout
     * check throws IllegalStateException naming what was awaited.
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(30)
        }
    }

    /** Lays out a list (Robolectric does not measure dialog windows) and returns its rows. */
    fun rowsOf(list: RecyclerView): List<View> {
        // A height of at most 20000 lets the list lay out every row up to that height, since
        // RecyclerView only creates children for the space it is given.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> if (view.visibility != View.VISIBLE) emptyList() else (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
