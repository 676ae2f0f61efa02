/*
 * Tests the chat list screen end to end. Each test creates users and chats on the backend with
 * ChatListTestSupport, signs in as one of them, opens the screen the way the launcher shortcut
 * does, and reads the rows of its RecyclerView after a forced layout. It then drives listing,
 * search, refresh, contact sync, adding by phone, multi-select delete, the QR sheet and opening a
 * conversation. It checks both the visible rows and the chats stored for the user. Because loading
 * happens in the background, every check that follows a backend call waits first.
 */
package com.telteza.beyondmart

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.telteza.beyondmart.ChatListTestSupport.chat
import com.telteza.beyondmart.ChatListTestSupport.chatsOf
import com.telteza.beyondmart.ChatListTestSupport.signIn
import com.telteza.beyondmart.ChatListTestSupport.user
import com.telteza.beyondmart.ChatListTestSupport.waitUntil
import dialogs.ContactDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.xmlpull.v1.XmlPullParser

/** The chat list's jobs, driven through the screen against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ChatContactsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The screen as the launcher's app shortcut (xml/chat_shortcuts on the launcher activity) opens it. */
    private fun openFromShortcut(): ChatContactsActivity {
        // ActivityHome's meta-data points at the shortcut XML. GET_META_DATA is needed for
        // metaData to be filled.
        val home = app.packageManager.getActivityInfo(
            ComponentName(app, "com.telteza.beyondmart.ActivityHome"), PackageManager.GET_META_DATA
        )
        val parser = app.resources.getXml(home.metaData.getInt("android.app.shortcuts"))
        var target: String? = null
        // Scans every tag, so the last intent element's targetClass wins. target!! fails the test
        // if there is none.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "intent") {
                target = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "targetClass")
            }
        }
        val intent = Intent(Intent.ACTION_VIEW).setClassName(app, target!!)
        // The activity class is built directly; the intent only carries the shortcut's action and
        // target.
        return Robolectric.buildActivity(ChatContactsActivity::class.java, intent).setup().get()
    }

    private fun rows(activity: ChatContactsActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Exact specs of 1080 by 4000 pixels make the list lay out and bind its rows. Only rows
        // that fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names(activity: ChatContactsActivity) =
        rows(activity).map { it.findViewById<TextView>(R.id.nameText).text.toString() }

    /**
     * Returns an empty string when no toast has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString().orEmpty()

    @Test
    fun listShowsMyChatsNewestFirstWithLastMessage_searchesAndRefreshes() {
        val me = user("أنا"); val older = user("رامي"); val newer = user("ليلى")
        chat(me.id, older.id, "أهلاً", "2024-01-01T10:00:00+00:00")
        chat(me.id, newer.id, "موعدنا غداً", "2024-03-01T10:00:00+00:00")
        signIn(me)

        val activity = openFromShortcut()
        waitUntil { names(activity).size == 2 }
        // Rows are ordered by the time of the last message, so March comes before January.
        assertEquals(listOf("ليلى", "رامي"), names(activity))
        assertEquals("موعدنا غداً", rows(activity)[0].findViewById<TextView>(R.id.lastMessageText).text.toString())

        // Setting the text filters locally and at once, so no wait follows. Part of the older
        // contact's name leaves just that row.
        activity.findViewById<TextView>(R.id.searchEditText).text = "رام"
        assertEquals(listOf("رامي"), names(activity))
        activity.findViewById<View>(R.id.clearSearch).performClick()
        assertEquals(2, names(activity).size)

        chat(me.id, user("سامر").id, "جديد", "2024-04-01T10:00:00+00:00")
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // SwipeRefreshLayout offers no getter for its listener, so the private field is read and
        // called the way a pull would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { names(activity).size == 3 }
        // The new chat's April time puts it first.
        assertEquals("سامر", names(activity)[0])
    }

    @Test
    fun syncFindsUsersAmongPhoneContactsCreatesChatsAndShowsSummary() {
        val me = user("أنا"); val known = user("خالد"); val fresh = user("منى")
        chat(me.id, known.id, "مرحبا", "2024-02-01T10:00:00+00:00")
        signIn(me)
        // The second phone has a space after its fourth character and the third belongs to no
        // user, so sync must strip spacing and skip unknown numbers.
        ChatListTestSupport.installContacts(
            "Khaled" to known.phone,
            "Mona" to fresh.phone.substring(0, 4) + " " + fresh.phone.substring(4),
            "Stranger" to ChatListTestSupport.freshPhone()
        )
        val activity = openFromShortcut()
        waitUntil { names(activity).size == 1 }
        activity.findViewById<View>(R.id.syncButton).performClick()
        // Without the permission, the first tap only requests it.
        assertTrue(Manifest.permission.READ_CONTACTS in shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // Granting the permission and tapping again runs the sync, which ends by showing the
        // summary sheet.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        activity.findViewById<View>(R.id.syncButton).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("sync_summary") != null }

        val summary = activity.supportFragmentManager.findFragmentByTag("sync_summary")!!.requireView()
        assertTrue(summary.findViewById<TextView>(R.id.added_list).text.contains("منى"))
        assertTrue(summary.findViewById<TextView>(R.id.existing_list).text.contains("خالد"))
        assertEquals(setOf("خالد", "منى"), names(activity).toSet())
        // Two chats remain: the new contact's chat was added, the existing one was not duplicated,
        // and the stranger got none.
        assertEquals(2, chatsOf(me.id).length())
    }

    @Test
    fun addByPhoneRefusesEmptyTellsUnknownAndAddsAUser() {
        val me = user("أنا"); val friend = user("هبة")
        signIn(me)
        val activity = openFromShortcut()
        waitUntil { activity.findViewById<View>(R.id.emptyStateView).visibility == View.VISIBLE }

        fun submit(phone: String): ContactDialog {
            activity.findViewById<View>(R.id.addContactButton).performClick()
            // ContactDialog exposes its binding, so the test types and clicks through it.
            val dialog = ShadowDialog.getLatestDialog() as ContactDialog
            dialog.binding.phoneInput.setText(phone)
            dialog.binding.addButton.performClick()
            return dialog
        }

        val empty = submit("")
        // Empty input sets an error on the field and keeps the dialog open, so the test dismisses
        // it itself.
        assertTrue(empty.isShowing)
        assertEquals("أدخل رقم الهاتف", empty.binding.phoneInput.error.toString())
        empty.dismiss()

        val unknown = ChatListTestSupport.freshPhone()
        submit(unknown)
        // An unknown number is reported in a toast that contains the number.
        waitUntil { toast().contains("غير مسجل") }
        assertTrue(toast().contains(unknown))

        submit(friend.phone)
        waitUntil { names(activity) == listOf("هبة") }
        assertEquals(1, chatsOf(me.id).length())
    }

    @Test
    fun selectedChatsAreDeleted() {
        val me = user("أنا"); val a = user("نور"); val b = user("وسيم"); val c = user("جود")
        chat(me.id, a.id, "1", "2024-01-01T10:00:00+00:00")
        chat(me.id, b.id, "2", "2024-01-02T10:00:00+00:00")
        chat(me.id, c.id, "3", "2024-01-03T10:00:00+00:00")
        signIn(me)
        val activity = openFromShortcut()
        waitUntil { names(activity).size == 3 }

        // A long press starts selection with the first row, the newest chat, and a plain click
        // then adds the second.
        rows(activity)[0].performLongClick()
        rows(activity)[1].performClick()
        assertEquals("2 محدد", activity.findViewById<TextView>(R.id.selectedCount).text.toString())
        activity.findViewById<View>(R.id.deleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The two newest chats were selected, so only the oldest remains.
        waitUntil { names(activity) == listOf("نور") }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.selectedContactsLayout).visibility)
        val left = chatsOf(me.id)
        assertEquals(1, left.length())
        // The stored chat may hold the user in either slot, so both are checked.
        assertTrue(a.id in listOf(left.getJSONObject(0).getInt("user1_id"), left.getJSONObject(0).getInt("user2_id")))
    }

    @Test
    fun qrSheetShowsMyPhoneCodeAndAScannedPhoneIsAdded() {
        val me = user("أنا"); val friend = user("رنا")
        signIn(me)
        val activity = openFromShortcut()
        waitUntil { activity.findViewById<View>(R.id.emptyStateView).visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.qrbutton).performClick()
        // The QR sheet hosts a pager whose fragments are children of the sheet, not of the
        // activity.
        waitUntil { activity.supportFragmentManager.findFragmentByTag(QRBottomSheetFragment.TAG)?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(QRBottomSheetFragment.TAG)!!
        waitUntil { sheet.childFragmentManager.fragments.any { it is QRCodeFragment && it.view != null } }
        val code = sheet.childFragmentManager.fragments.first { it is QRCodeFragment }.requireView()
        val bitmap = (code.findViewById<ImageView>(R.id.qrImageView).drawable as BitmapDrawable).bitmap
        // Decoding the shown image gives back the signed-in user's phone.
        assertEquals(me.phone, decode(bitmap))

        // Page 1 is the scanner; false skips the smooth scroll.
        sheet.requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        waitUntil { sheet.childFragmentManager.fragments.any { it is ScannerFragment && it.view != null } }
        val scanner = sheet.childFragmentManager.fragments.first { it is ScannerFragment }
        // The camera is a device: its decoder hands the registered callback a result.
        val barcodeView = scanner.requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).barcodeView
        // The decode callback is held in a private field of BarcodeView. Calling it acts as a scan
        // of the friend's phone.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(barcodeView) as BarcodeCallback
        callback.barcodeResult(BarcodeResult(Result(friend.phone, null, null, BarcodeFormat.QR_CODE), null))

        waitUntil { names(activity) == listOf("رنا") }
        // After a scan the sheet is dismissed.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }

    @Test
    fun tappingAChatOpensItsConversation() {
        val me = user("أنا"); val friend = user("عمر")
        val chatId = chat(me.id, friend.id, "هلا", "2024-01-01T10:00:00+00:00")
        signIn(me)
        val activity = openFromShortcut()
        waitUntil { names(activity).size == 1 }

        rows(activity)[0].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChatConversationActivity::class.java.name, started.component!!.className)
        // The conversation receives the chat id returned by chat, the friend's id and the friend's
        // name.
        assertEquals(chatId, started.getStringExtra("chat_id"))
        assertEquals(friend.id, started.getIntExtra("contact_id", 0))
        assertEquals("عمر", started.getStringExtra("contact_name"))
    }

    /**
     * Copies the ARGB pixels into a luminance source, binarizes it and reads one QR code.
     * QRCodeReader throws if no code is found.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
