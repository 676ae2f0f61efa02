/*
 * Drives ChatConversationActivity end to end under Robolectric against a backend reached over
 * HTTP. Before each test two new users and a chat between them are created; each test then opens
 * the screen, acts through views, dialogs and shadow activity results, and polls both the server
 * rows and the local ChatMessagesCache with waitUntil. The helpers sendText, pickFromSheet and
 * chooseOption wrap the text input, the attachment bottom sheet with a simulated picker result,
 * and list dialogs chosen by label. Assertions read back what the server stored through messagesOf
 * and rows, not only what the screen shows.
 */
package com.telteza.beyondmart

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telteza.beyondmart.ChatTestSupport.insertMessage
import com.telteza.beyondmart.ChatTestSupport.messagesOf
import com.telteza.beyondmart.ChatTestSupport.newChat
import com.telteza.beyondmart.ChatTestSupport.newUser
import com.telteza.beyondmart.ChatTestSupport.open
import com.telteza.beyondmart.ChatTestSupport.row
import com.telteza.beyondmart.ChatTestSupport.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatConversationActivityTest {
    /**
     * User ids for the chat; me is always passed first to open and other second.
     */
    private var me = 0
    private var other = 0
    private lateinit var chatId: String

    /**
     * Runs before every test, so each test starts with its own users and an empty chat.
     */
    @Before
    fun chatBetweenTwoNewUsers() {
        me = newUser("أنا")
        other = newUser("صديق")
        chatId = newChat(me, other)
    }

    private fun sendText(activity: ChatConversationActivity, text: String) {
        // Sets the text and then clicks send, with no waiting; callers poll for the outcome.
        activity.findViewById<EditText>(R.id.messageInput).setText(text)
        activity.findViewById<View>(R.id.sendButton).performClick()
    }

    /**
     * Casts the latest dialog to a BottomSheetDialog and returns its Material sheet view; throws
     * if the latest dialog is of another kind or lacks that view.
     */
    private fun bottomSheet(): View = (ShadowDialog.getLatestDialog() as BottomSheetDialog)
        .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!

    /**
     * Opens the attach sheet, taps the option, then answers the activity it started for a result
     * with RESULT_OK and the given intent, so no real picker runs.
     */
    private fun pickFromSheet(activity: ChatConversationActivity, option: Int, result: Intent) {
        activity.findViewById<View>(R.id.attachButton).performClick()
        bottomSheet().findViewById<View>(option).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
    }

    private fun chooseOption(label: String) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Picks the position whose adapter item text equals the label; first() throws if no option
        // has that text.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        list.performItemClick(null, position, position.toLong())
    }

    @Test
    fun opensConversationWithItsMessagesAndMarksThemRead() {
        insertMessage(chatId, other, me, "مرحبا، وصلت؟")
        insertMessage(chatId, me, other, "نعم")
        val activity = open(chatId, me, other).get()

        // waitUntil takes a description and a condition that is polled until it holds.
        waitUntil("both messages shown") { row(activity, "مرحبا، وصلت؟") != null && row(activity, "نعم") != null }
        // The incoming message is the one whose sender is other; its is_read flag must flip on the
        // server after the screen opens.
        waitUntil("incoming message marked read") { messagesOf(chatId).first { it.getInt("sender_id") == other }.getBoolean("is_read") }
        // Both loaded messages must also be kept in the local cache.
        assertEquals(2, ChatMessagesCache.loadMessages(activity, chatId).size)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyStateView).visibility)
    }

    @Test
    fun sendsATextThroughTheRpc() {
        val activity = open(chatId, me, other).get()
        // The spaces around the text are trimmed before storing, as the exact-text check below
        // shows.
        sendText(activity, "  أنا في الطريق  ")

        waitUntil("message stored") { messagesOf(chatId).any { it.getString("message") == "أنا في الطريق" } }
        // single() also proves that one send created exactly one server row.
        val stored = messagesOf(chatId).single()
        assertEquals(me, stored.getInt("sender_id"))
        assertEquals("TEXT", stored.getString("message_type"))
        // The cached row must carry the server id and be past SENDING, so the local row was
        // matched to the stored one.
        waitUntil("row carries the server id") {
            ChatMessagesCache.loadMessages(activity, chatId).any { it.id == stored.getString("id") && it.status != MessageStatus.SENDING }
        }
        assertNotNull(row(activity, "أنا في الطريق"))
        assertEquals("", activity.findViewById<EditText>(R.id.messageInput).text.toString())
        // Sending also writes the text into the chat's last_message.
        assertEquals("أنا في الطريق", ChatTestSupport.rows("/rest/v1/chats?id=eq.$chatId").single().getString("last_message"))
    }

    @Test
    fun sendsAnImageAndAFileThenViewsAndOpensThem() {
        val app = RuntimeEnvironment.getApplication()
        // A 40×30 PNG in the cache dir gives the image option a real file to read.
        val image = File(app.cacheDir, "photo.png").apply {
            val bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        val document = File(app.cacheDir, "invoice.txt").apply { writeText("فاتورة") }
        val activity = open(chatId, me, other).get()

        pickFromSheet(activity, R.id.imageOptionCard, Intent().setData(Uri.fromFile(image)))
        waitUntil("image stored") { messagesOf(chatId).any { it.getString("message_type") == "IMAGE" } }
        pickFromSheet(activity, R.id.fileOptionCard, Intent().setData(Uri.fromFile(document)))
        waitUntil("file stored") { messagesOf(chatId).any { it.getString("message_type") == "FILE" } }

        val stored = messagesOf(chatId).associateBy { it.getString("message_type") }
        val imageUrl = stored.getValue("IMAGE").getString("file_url")
        val fileUrl = stored.getValue("FILE").getString("file_url")
        // Image URLs must point at public storage under the configured base URL.
        assertTrue(imageUrl.startsWith(SupabaseClientResturants.SUPABASE_URL + "/storage/v1/object/public/"))
        // Fetching the file URL from the same server returns the written text, proving the
        // uploaded content.
        assertEquals("فاتورة", ChatTestSupport.http("GET", fileUrl.removePrefix(SupabaseClientResturants.SUPABASE_URL)))
        // A file:// pick has no display name column, so the name falls back to file_<ms>.
        val fileName = stored.getValue("FILE").getJSONObject("metadata").getString("display_name")
        // For a file, last_message is the paperclip emoji, a space and the display name.
        assertEquals("📎 $fileName", ChatTestSupport.rows("/rest/v1/chats?id=eq.$chatId").single().getString("last_message"))

        waitUntil("image row uploaded") { ChatMessagesCache.loadMessages(activity, chatId).any { it.fileUrl == imageUrl } }
        // Scans the list's laid-out children for the one whose media card is visible, which marks
        // the image row.
        val imageRow = ChatTestSupport.list(activity).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            .first { it.findViewById<View>(R.id.attachmentMediaCard)?.visibility == View.VISIBLE }
        imageRow.findViewById<View>(R.id.attachmentMediaCard).performClick()
        // Tapping the media card opens a dialog whose view tree must contain a PhotoView.
        val preview = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(ChatTestSupport.allViews(preview).any { it is PhotoView })

        waitUntil("file row uploaded") { ChatMessagesCache.loadMessages(activity, chatId).any { it.fileUrl == fileUrl } }
        row(activity, fileName)!!.findViewById<View>(R.id.fileCard).performClick()
        // Tapping the file card starts an ACTION_VIEW intent on the file URL.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(fileUrl, opened.data.toString())
    }

    @Test
    fun sendsALocationFromThePickerAndOpensIt() {
        val activity = open(chatId, me, other).get()
        // The location option reads selected_lat and selected_lon extras from the picker result.
        pickFromSheet(activity, R.id.locationOptionCard, Intent().putExtra("selected_lat", 36.5).putExtra("selected_lon", 40.75))

        waitUntil("location stored") { messagesOf(chatId).any { it.getString("message_type") == "LOCATION" } }
        val meta = messagesOf(chatId).single().getJSONObject("metadata")
        // Coordinates are stored as strings in the message metadata.
        assertEquals("36.5", meta.getString("latitude"))
        assertEquals("40.75", meta.getString("longitude"))

        waitUntil("location row sent") { ChatMessagesCache.loadMessages(activity, chatId).any { it.status == MessageStatus.SENT } }
        // The location row is found by its label text; tapping its file card starts a geo: URI
        // beginning with the latitude and longitude.
        row(activity, "موقع مشترك")!!.findViewById<View>(R.id.fileCard).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("geo", opened.data!!.scheme)
        assertTrue(opened.data.toString().startsWith("geo:36.5,40.75"))
    }

    @Test
    fun recordsAndSendsVoiceInTapAndHoldModesAndPlaysItBack() {
        // Granting RECORD_AUDIO up front means the record button never has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = open(chatId, me, other).get()
        val record = activity.findViewById<View>(R.id.recordButton)
        // recordingFile is private and read by reflection; recorded() overwrites it with a 900 ms
        // WAV, so each later send path has real audio to upload.
        val recordingFile = ChatConversationActivity::class.java.getDeclaredField("recordingFile").apply { isAccessible = true }
        fun recorded() = (recordingFile.get(activity) as File).writeBytes(ChatTestSupport.wav(durationMs = 900))

        // Too short: discarded with a toast.
        record.performClick()
        // The stop comes right after the start here; the only difference from the accepted
        // tap-mode attempt below is the 700 ms wait.
        recorded()
        activity.findViewById<View>(R.id.stopRecordingButton).performClick()
        assertEquals("التسجيل قصير جداً", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recordingComposerCard).visibility)

        // Tap mode: record, stop, then send the draft.
        record.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recordingComposerCard).visibility)
        recorded()
        Thread.sleep(700)
        activity.findViewById<View>(R.id.stopRecordingButton).performClick()
        // After stopping, the draft stays on screen with a send button instead of being sent at
        // once.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sendRecordingButton).visibility)
        activity.findViewById<View>(R.id.sendRecordingButton).performClick()
        waitUntil("tap voice stored") { messagesOf(chatId).size == 1 }

        // Hold mode: a long press records, releasing sends.
        record.performLongClick()
        recorded()
        Thread.sleep(700)
        val now = SystemClock.uptimeMillis()
        // An ACTION_UP touch on the record button ends the hold, which sends without any further
        // tap.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitUntil("hold voice stored") { messagesOf(chatId).size == 2 }

        val voice = messagesOf(chatId).first()
        assertEquals("VOICE", voice.getString("message_type"))
        // The stored duration must be at least 650 ms, just under the 700 ms waited while
        // recording.
        assertTrue(voice.getJSONObject("metadata").getString("voice_duration_ms").toLong() >= 650)
        assertTrue(voice.getJSONObject("metadata").getString("voice_waveform").isNotBlank())

        // Playback streams the stored file from the stand-in's storage URL.
        waitUntil("voice rows uploaded") { ChatMessagesCache.loadMessages(activity, chatId).count { it.fileUrl == voice.getString("file_url") } == 1 }
        val voiceRow = ChatTestSupport.list(activity).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            .first { it.findViewById<View>(R.id.voiceCard)?.visibility == View.VISIBLE }
        voiceRow.findViewById<View>(R.id.voiceCard).performClick()
        // Tapping the voice card records which message is playing and loads the server file URL
        // into voicePlayer's current media item.
        assertEquals(voice.getString("id"), activity.playingVoiceMessageId)
        assertEquals(voice.getString("file_url"), activity.voicePlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun messageOptionsCopyDeleteAndRetry() {
        insertMessage(chatId, other, me, "رقم الطلب 42")
        val mine = insertMessage(chatId, me, other, "سأحذف هذه")
        val activity = open(chatId, me, other).get()
        waitUntil("messages shown") { row(activity, "سأحذف هذه") != null }

        // A long press on the message card opens the options list that chooseOption reads.
        row(activity, "رقم الطلب 42")!!.findViewById<View>(R.id.messageCard).performLongClick()
        chooseOption("نسخ")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("رقم الطلب 42", clipboard.primaryClip!!.getItemAt(0).text.toString())

        row(activity, "سأحذف هذه")!!.findViewById<View>(R.id.messageCard).performLongClick()
        chooseOption("حذف")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting needs the confirm dialog's positive button; the wait checks both the server
        // rows and the list.
        waitUntil("deleted on the server and the screen") { messagesOf(chatId).none { it.getString("id") == mine } && row(activity, "سأحذف هذه") == null }

        // A send that the server refuses (the chat is gone) fails; retry puts the text back.
        ChatTestSupport.http("DELETE", "/rest/v1/chats?id=eq.$chatId")
        sendText(activity, "لن تصل")
        waitUntil("send failed") { ChatMessagesCache.loadMessages(activity, chatId).any { it.status == MessageStatus.FAILED } }
        row(activity, "لن تصل")!!.findViewById<View>(R.id.messageCard).performLongClick()
        // Retry must put the text back in the input and then drop the failed row.
        chooseOption("إعادة المحاولة")
        assertEquals("لن تصل", activity.findViewById<EditText>(R.id.messageInput).text.toString())
        waitUntil("failed row dropped") { row(activity, "لن تصل") == null }
    }

    @Test
    fun emojiPickerAndQuickReactionsWriteIntoTheInput() {
        val activity = open(chatId, me, other).get()
        val input = activity.findViewById<EditText>(R.id.messageInput)

        // Tapping the first quick reaction writes it into the input, and the send button must then
        // be visible.
        activity.findViewById<LinearLayout>(R.id.quickReactionsContainer).getChildAt(0).performClick()
        val reaction = ChatEmojiCatalog.quickReactions.first()
        assertEquals(reaction, input.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sendButton).visibility)

        activity.findViewById<View>(R.id.emojiButton).performClick()
        val sections = bottomSheet().findViewById<LinearLayout>(R.id.emojiSectionsContainer)
        assertEquals(ChatEmojiCatalog.sections.size, sections.childCount)
        // Each section is a LinearLayout whose second child is the GridLayout of emoji tiles; the
        // first tile of the first section is clicked.
        val firstTile = ((sections.getChildAt(0) as LinearLayout).getChildAt(1) as android.widget.GridLayout).getChildAt(0) as TextView
        firstTile.performClick()
        // The picked emoji is appended after the reaction already in the input rather than
        // replacing it.
        assertEquals(reaction + ChatEmojiCatalog.sections.first().emojis.first(), input.text.toString())
    }

    @Test
    fun aMessageFromTheOtherUserArrivesThroughRealtime() {
        val activity = open(chatId, me, other).get()
        // Waits until the signal text shows the live state before posting, so the push comes after
        // the screen reports itself joined.
        waitUntil("realtime joined") { activity.findViewById<TextView>(R.id.chatSignalText).text == "مباشر" }

        // Posts as the other user straight to the send_message RPC, so the message can reach the
        // screen only through realtime.
        ChatTestSupport.http("POST", "/rest/v1/rpc/send_message",
            """{"p_chat_id":"$chatId","p_sender_id":$other,"p_receiver_id":$me,"p_message":"أنا عند الباب"}""")
        waitUntil("pushed message shown") { row(activity, "أنا عند الباب") != null }
        // A pushed message from the other user also changes the contact status text.
        assertEquals("متصل الآن", activity.findViewById<TextView>(R.id.contactStatus).text)
    }
}
