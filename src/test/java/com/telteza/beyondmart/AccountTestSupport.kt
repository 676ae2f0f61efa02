/*
 * Shared helpers for the account tests: the application context, the session preferences, a
 * waiting loop that lets both background work and the main looper move, random phone numbers, and
 * direct reads and writes of users on the backend through SupabaseAccountClient and its REST
 * endpoint.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

/** Helpers of the account tests: polling the main looper, the session, and reading the stand-in's users table. */
object AccountTestSupport {

    val context: Context get() = RuntimeEnvironment.getApplication()

    fun session(): SharedPreferences = context.getSharedPreferences("user_session", Context.MODE_PRIVATE)

    /** Runs the main looper (and its clock) until [cond] holds, at most 10 s of real time. */
    fun waitUntil(cond: () -> Boolean) {
        // Each round sleeps 20 ms of real time for background threads and advances the looper
        // clock 50 ms. So 10 s of waiting can run the looper ahead by up to about 25 s.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "condition not reached in time" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Always ten digits, "09" plus eight more, which passes the 10-digit phone rule. About 90
     * million values make repeats between runs rare.
     */
    fun randomPhone(): String = "09" + (10_000_000..99_999_999).random()

    /** A column of the users row with [phone], read from the stand-in's PostgREST. */
    fun userColumn(phone: String, column: String): String? {
        val body = URL("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/users?select=$column&phone=eq.$phone").readText()
        // Captures the first row's value after the column key, up to a quote, comma or closing
        // brace. A JSON null gives null, and false comes back as "false".
        return Regex("\"$column\"\\s*:\\s*\"?([^\",}]*)").find(body)?.groupValues?.get(1)?.takeIf { it != "null" }
    }

    /** Registers a user bound to this device and verifies it through the backend's code. */
    fun registerVerifiedUser(phone: String, password: String, name: String = "Test User") = runBlocking {
        assertTrue(SupabaseAccountClient.registerUser(name, phone, password, "", "حلب", context))
        // Reads the code the backend stored and submits it, so the user is verified without the
        // verify screen.
        assertTrue(SupabaseAccountClient.verifyUserCode(phone, userColumn(phone, "verify_code")!!))
    }
}
