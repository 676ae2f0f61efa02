/*
 * Gives the chat-list tests direct access to the backend's REST endpoints and a fake device
 * contacts provider. Every HTTP call goes through request; user, chat and chatsOf create or read
 * rows with it. signIn writes the session preferences before an activity starts, and waitUntil
 * keeps pumping the main looper while background work finishes. installContacts registers
 * PhoneBook under the contacts authority and sets the rows it serves.
 */
package com.telteza.beyondmart

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

/** Rows in the stand-in backend and a device contacts provider for the chat-list tests. */
object ChatListTestSupport {
    /**
     * The base URL comes from the supabase.url system property, with a local address as the
     * fallback.
     */
    private val base = System.getProperty("supabase.url") ?: "http://127.0.0.1:54321"

    fun request(method: String, path: String, body: String? = null): String {
        val conn = URL("$base/rest/v1/$path").openConnection() as HttpURLConnection
        conn.requestMethod = method
        // return=representation makes inserts answer with the created rows, which user and chat
        // parse for their ids.
        conn.setRequestProperty("Prefer", "return=representation")
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        // HttpURLConnection throws when reading inputStream on an error status, so a refused
        // request fails the test.
        return conn.inputStream.bufferedReader().use { it.readText() }
    }

    /** A phone no other run has used: 09 and eight random digits. */
    fun freshPhone(): String = "09" + (1..8).joinToString("") { Random.nextInt(10).toString() }

    fun user(name: String, phone: String = freshPhone()): SupabaseAccountClient.User {
        // The response is an array; its first element holds the generated id.
        val row = JSONArray(request("POST", "users", JSONObject().put("name", name).put("phone", phone).toString()))
            .getJSONObject(0)
        return SupabaseAccountClient.User(id = row.getInt("id"), name = name, phone = phone)
    }

    fun chat(a: Int, b: Int, lastMessage: String, time: String): String {
        // Ordering the ids with minOf and maxOf gives one form per pair, so users 5 and 2 are
        // always stored as user1_id 2 and user2_id 5.
        val body = JSONObject().put("user1_id", minOf(a, b)).put("user2_id", maxOf(a, b))
            .put("last_message", lastMessage).put("last_message_time", time).put("updated_at", time)
        return JSONArray(request("POST", "chats", body.toString())).getJSONObject(0).getString("id")
    }

    /**
     * The or filter matches chats in which the user is on either side.
     */
    fun chatsOf(userId: Int): JSONArray = JSONArray(request("GET", "chats?or=(user1_id.eq.$userId,user2_id.eq.$userId)"))

    fun signIn(user: SupabaseAccountClient.User) {
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the values exist before the next
        // activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0).edit()
            .putInt("user_id", user.id).putString("user_phone", user.phone).commit()
    }

    /** Idles the main looper until [done] holds (coroutine IO runs on other threads), at most 10 s. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs callbacks posted to the main thread so UI updates land; the final idle
            // after the loop flushes work queued by the last poll.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The device's address book: rows of (display name, number). */
    fun installContacts(vararg rows: Pair<String, String>) {
        // Any query under ContactsContract.AUTHORITY now reaches PhoneBook.
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        // rows sits in the companion object, so every provider instance shares it and it stays set
        // until replaced.
        PhoneBook.rows = rows.toList()
    }

    class PhoneBook : ContentProvider() {
        companion object { var rows: List<Pair<String, String>> = emptyList() }

        override fun onCreate() = true
        /**
         * Ignores uri, selection and sort and returns every row, putting the number in the NUMBER
         * column and the name in every other requested column; projection must be non-null when
         * rows exist.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            rows.forEach { (name, number) ->
                cursor.addRow(projection!!.map {
                    if (it == ContactsContract.CommonDataKinds.Phone.NUMBER) number else name
                })
            }
            return cursor
        }
        /**
         * Writes and type lookups do nothing, so the book changes only through installContacts.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
