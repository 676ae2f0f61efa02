/*
 * Robolectric tests of the restaurant list, a restaurant's details screen with its meal sheet,
 * favorites and the cart sheet. Each test is driven through taps and checked against
 * CartRepository and the stored preferences. The cart is emptied before every test. Several checks
 * wipe the in-memory cart and reload it from storage, which shows that a change was written out
 * and not only kept in memory.
 */
package com.telteza.beyondmart

import android.app.AlertDialog
import android.content.Intent
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.telteza.beyondmart.OrdersTestSupport.context
import com.telteza.beyondmart.OrdersTestSupport.rowsOf
import com.telteza.beyondmart.OrdersTestSupport.texts
import com.telteza.beyondmart.OrdersTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The restaurants section, a restaurant's meals and info, the meal sheet, favorites and the cart. */
@RunWith(RobolectricTestRunner::class)
class RestaurantMealCartTest {

    @Before
    fun setUp() {
        // Each test reads the cart as a whole, so items left by an earlier test would break the
        // single() and list checks.
        CartRepository.clearCart(context)
    }

    /**
     * The screen loads the restaurant named by this extra.
     */
    private fun details(id: String): ActivityRestaurantDetails =
        Robolectric.buildActivity(ActivityRestaurantDetails::class.java,
            Intent(context, ActivityRestaurantDetails::class.java).putExtra("RESTAURANT_ID", id)).setup().get()

    /** Opens the meal sheet by tapping the meal's row in the restaurant's grouped list. */
    private fun openMeal(activity: FragmentActivity, name: String): DialogFragment {
        val list = activity.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // The meal's row may appear only after the restaurant's meals load, so the tap waits for
        // it.
        waitUntil("the meal $name") { rowsOf(list).any { name in texts(it) } }
        rowsOf(list).first { name in texts(it) }.performClick()
        OrdersTestSupport.idle()
        // The sheet is looked up by the tag it is shown with; the cast fails if the tap did not
        // open it.
        return activity.supportFragmentManager.findFragmentByTag("MealBottomSheet") as DialogFragment
    }

    @Test
    fun restaurantsSectionListsNearbyRestaurantsAndFilters() {
        val intent = Intent(context, ActivityCategoryResturants::class.java)
            .putExtra("section_name", "مطاعم").putExtra("latitude", 36.503).putExtra("longitude", 40.748)
        val activity = Robolectric.buildActivity(ActivityCategoryResturants::class.java, intent).setup().get()
        val all = activity.findViewById<RecyclerView>(R.id.allresturants)
        waitUntil("the restaurants") { rowsOf(all).any { "مطعم الخابور" in texts(it) } }
        activity.findViewById<android.view.View>(R.id.freedelivery).isEnabled = true
        activity.findViewById<android.view.View>(R.id.rating).performClick()
        OrdersTestSupport.idle()
        assertEquals("تقييم 4+", activity.findViewById<TextView>(R.id.filterstate).text.toString())
        rowsOf(all).first { "مطعم الخابور" in texts(it) }.performClick()
        assertEquals(ActivityRestaurantDetails::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun restaurantMealsInfoSheetMealSheetAndOneRestaurantPerCart() {
        val activity = details("rest-1")
        val sheet = openMeal(activity, "شيش طاووق")
        val view = sheet.requireView()
        view.findViewById<ImageView>(R.id.increaseButton).performClick()
        // One increase makes the quantity 2, so the shown price is 2 × 25000.
        assertEquals("50000", view.findViewById<TextView>(R.id.mealPrice).text.toString())
        view.findViewById<EditText>(R.id.notes).setText("بدون ثوم")
        // Favoriting here is what the favorites screen counts at the end.
        view.findViewById<ImageButton>(R.id.favorite_btn).performClick()
        view.findViewById<android.view.View>(R.id.addToCartButton).performClick()
        OrdersTestSupport.idle()
        val item = CartRepository.getCartItems().single()
        assertEquals(listOf("meal-1", "2", "بدون ثوم", "rest-1"), listOf(item.id, item.quantity.toString(), item.notes, item.restaurant_id))

        activity.findViewById<TextView>(R.id.viewMoreText).performClick()
        OrdersTestSupport.idle()
        // The info dialog is identified by its text, here the restaurant's phone number.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("0521234567"))

        val other = details("rest-2")
        openMeal(other, "بيتزا مارغريتا").requireView().findViewById<android.view.View>(R.id.addToCartButton).performClick()
        OrdersTestSupport.idle()
        // Adding from a second restaurant leaves the cart as it was until the dialog's positive
        // button is pressed.
        assertEquals("rest-1", CartRepository.getCartItems().single().restaurant_id)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        OrdersTestSupport.idle()
        // Confirming replaces the cart with the new restaurant's meal alone.
        assertEquals(listOf("meal-3"), CartRepository.getCartItems().map { it.id })

        val favorites = Robolectric.buildActivity(ActivityFavorite::class.java).setup().get()
        waitUntil("the favorite meal") { favorites.findViewById<TextView>(R.id.mealsCount).text.toString() == "1" }
        assertEquals(android.view.View.GONE, favorites.findViewById<android.view.View>(R.id.emptyStateLayout).visibility)
    }

    @Test
    fun favoritesTappedOnTwoRowsAreBothKept() {
        val list = details("rest-1").findViewById<RecyclerView>(R.id.categoryRecyclerView)
        // Rows without a favorite button are skipped, and both meals must be present before the
        // taps.
        waitUntil("both meals") { rowsOf(list).count { it.findViewById<ImageView>(R.id.favoriteButton) != null } == 2 }
        rowsOf(list).mapNotNull { it.findViewById<ImageView>(R.id.favoriteButton) }.forEach { it.performClick() }
        val stored = context.getSharedPreferences("favorites", android.content.Context.MODE_PRIVATE).getStringSet("meal_ids", null)
        // Two quick taps must both end up in the stored set, neither one overwriting the other.
        assertEquals(setOf("meal-1", "meal-2"), stored)
    }

    @Test
    fun cartEditsNoteAndQuantityAndSurvivesRestart() {
        CartRepository.replaceAll(listOf(OrdersTestSupport.cartItem("meal-1", 25000.0, 1, "rest-1")), context)
        CartRepository.replaceAll(emptyList()) // the process dies: memory gone, the saved cart stays
        val controller = Robolectric.buildActivity(ActivityHome::class.java).setup()
        val home = controller.get()
        home.findViewById<ImageView>(R.id.cartButton).performClick()
        OrdersTestSupport.idle()
        val cart = home.supportFragmentManager.findFragmentByTag("CartBottomSheet") as DialogFragment
        val list = cart.requireView().findViewById<RecyclerView>(R.id.cartRecyclerView)
        // The cart restored from storage shows its one saved item.
        val row = rowsOf(list).single()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)) // a user's tap comes later than the sheet's own refresh
        row.findViewById<ImageView>(R.id.increaseButton).performClick()
        OrdersTestSupport.idle()
        assertEquals("60000.0 ل.س ", cart.requireView().findViewById<TextView>(R.id.finalTotal).text.toString())

        rowsOf(list).single().findViewById<ImageView>(R.id.editnote).performClick()
        OrdersTestSupport.idle()
        // The note sheet is shown on the cart fragment's child manager, not on the activity's
        // manager.
        val note = cart.childFragmentManager.findFragmentByTag("EditNoteBottomSheet") as DialogFragment
        note.requireView().findViewById<EditText>(R.id.editNoteText).setText("حار")
        note.requireView().findViewById<android.view.View>(R.id.btnSave).performClick()
        OrdersTestSupport.idle()

        CartRepository.replaceAll(emptyList())
        // Loading into an emptied memory shows that the quantity and the note reached storage.
        CartRepository.loadCart(context)
        val saved = CartRepository.getCartItems().single()
        assertEquals(2, saved.quantity)
        assertEquals("حار", saved.notes)

        // Rotated while the note sheet is open: the rebuilt sheet has no note and nowhere to save, so it is gone.
        rowsOf(list).single().findViewById<ImageView>(R.id.editnote).performClick()
        OrdersTestSupport.idle()
        // recreate rebuilds the activity and its fragments from saved state, so the note sheet's
        // onCreate receives a saved Bundle.
        controller.recreate()
        OrdersTestSupport.idle()
        val rebuilt = controller.get().supportFragmentManager.findFragmentByTag("CartBottomSheet") as DialogFragment
        // The cart sheet comes back, but the note sheet has dismissed itself.
        assertEquals(null, rebuilt.childFragmentManager.findFragmentByTag("EditNoteBottomSheet"))

        rebuilt.requireView().findViewById<ImageButton>(R.id.clear).performClick()
        CartRepository.loadCart(context)
        // Clear empties the stored cart as well, so reloading leaves it empty.
        assertTrue(CartRepository.isEmpty())
    }
}
