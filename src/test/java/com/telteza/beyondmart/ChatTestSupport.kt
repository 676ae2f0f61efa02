/*
 * Reaches the test backend over raw HTTP to act as the other party in a chat, and opens and
 * inspects ChatConversationActivity under Robolectric. http is the single transport: rows,
 * newUser, newChat and insertMessage build on it and read the echoed row to get the new id. open
 * writes the session preference before launching the screen, and list forces a layout so that row
 * and texts can see the bound children. waitUntil pumps the main looper between checks so results
 * from background loads reach the views.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// Talks to the stand-in directly (the other side of a chat) and drives the conversation screen.
object ChatTestSupport {
    /**
     * Every path is appended to the app's own configured URL, so these calls hit the same backend
     * the code under test uses.
     */
    private val base = SupabaseClientResturants.SUPABASE_URL

    fun http(method: String, path: String, body: String? = null): String {
        val connection = URL("$base$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        // Asks the REST endpoint to echo inserted rows; newUser, newChat and insertMessage read
        // the new id from element 0 of that array.
        connection.setRequestProperty("Prefer", "return=representation")
        connection.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Error statuses are read from errorStream instead of throwing, so a failed call returns
        // its error body, and a missing stream yields an empty string.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream?.use { it.readBytes().decodeToString() }.orEmpty()
    }

    fun rows(path: String): List<JSONObject> = JSONArray(http("GET", path)).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    fun newUser(name: String): Int {
        // Builds 09 followed by 8 digits, from 10,000,000 up to 99,999,998, so two runs are
        // unlikely to pick the same phone.
        val phone = "09" + (10_000_000 + (Math.random() * 89_999_999).toInt())
        return JSONArray(http("POST", "/rest/v1/users", JSONObject().put("name", name).put("phone", phone).toString()))
            .getJSONObject(0).getInt("id")
    }

    /**
     * Stores the smaller id as user1_id and the larger as user2_id, so the row has one form for
     * either argument order.
     */
    fun newChat(me: Int, other: Int): String =
        JSONArray(http("POST", "/rest/v1/chats", JSONObject().put("user1_id", minOf(me, other)).put("user2_id", maxOf(me, other)).toString()))
            .getJSONObject(0).getString("id")

    fun insertMessage(chatId: String, from: Int, to: Int, text: String): String =
        JSONArray(http("POST", "/rest/v1/chat_messages", JSONObject().put("chat_id", chatId).put("sender_id", from)
            .put("receiver_id", to).put("message", text).toString())).getJSONObject(0).getString("id")

    /**
     * Ordered by sent_at ascending, so the oldest message comes first.
     */
    fun messagesOf(chatId: String): List<JSONObject> = rows("/rest/v1/chat_messages?chat_id=eq.$chatId&order=sent_at.asc")

    /** Signs [me] in the way the app keeps its session and opens the conversation with [other]. */
    fun open(chatId: String, me: Int, other: Int): ActivityController<ChatConversationActivity> {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the user id is stored before setup makes the activity
        // read it.
        app.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit().putInt("user_id", me).commit()
        val intent = Intent(app, ChatConversationActivity::class.java)
            .putExtra("chat_id", chatId).putExtra("contact_id", other)
            .putExtra("contact_name", "الطرف الآخر").putExtra("contact_photo", "")
        // setup takes the activity through create, start and resume, so the screen is live when it
        // is returned.
        return Robolectric.buildActivity(ChatConversationActivity::class.java, intent).setup()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 10 s and runs posted main-thread work before each check. On timeout it fails
     * with the given description.
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun list(activity: ChatConversationActivity): RecyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView).apply {
        // A fixed 1080 by 20,000 px layout lets the RecyclerView bind rows far beyond a normal
        // screen height, so row() can reach messages deep in a long chat.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20_000)
    }

    /** The row showing [text] (its message bubble or file name), or null. */
    fun row(activity: ChatConversationActivity, text: String): View? {
        val rv = list(activity)
        // Only attached children are searched, which is why list() lays the view out first.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
    }

    /**
     * Collects the texts of visible TextViews depth-first. A hidden ViewGroup hides its whole
     * subtree, and views that are neither kind add nothing.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> if (view.visibility != View.VISIBLE) emptyList() else (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Includes the root itself and every descendant, whether visible or not.
     */
    fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    /** A mono 8 kHz 16-bit PCM WAV of silence, standing in for what the microphone recorded. */
    fun wav(durationMs: Int): ByteArray {
        // Sample bytes are 8000 samples a second times 2 bytes times the seconds; 1500 ms gives
        // 24,000 bytes.
        val data = 8000 * 2 * durationMs / 1000
        // The standard 44-byte WAV header: the RIFF size is 36 plus the data size, then a 16-byte
        // PCM fmt chunk (format 1, one channel, 8000 Hz, byte rate 16000, block align 2, 16 bits),
        // then the data chunk size.
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        // The samples are all zero, which is silence.
        return header.array() + ByteArray(data)
    }
}
