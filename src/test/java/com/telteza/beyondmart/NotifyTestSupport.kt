/*
 * Gives the notification tests a WorkManager that runs work inline, helpers that write orders and
 * chat messages through the REST tables, and readers for notifications posted to the shadowed
 * NotificationManager. syncWorkManager must run before anything enqueues work. runWorker and
 * awaitNotification then poll through ChatListTestSupport.waitUntil until the work finishes or a
 * notification appears.
 */
package com.telteza.beyondmart

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Instant
import java.util.concurrent.Executor

/** Helpers of the notification tests: a synchronous WorkManager, rows in the stand-in, posted notifications. */
object NotifyTestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * WorkManager on this test's application with synchronous executors and an in-memory database (what
     * work-testing's helper does; that artifact is not served). Replaces whatever instance the app's
     * start-up provider or an earlier test left.
     */
    fun syncWorkManager() {
        // The old instance's database is closed before its delegate is replaced.
        WorkManagerImpl.getInstance()?.workDatabase?.close()
        // One direct executor runs every task on the thread that submits it.
        val direct = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        // The last argument selects the test database.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(direct), true))
    }

    fun grantNotifications() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * The POST answers with the inserted rows as a JSON array; the first is returned with
     * server-filled fields such as id and sent_at.
     */
    fun insert(table: String, row: JSONObject): JSONObject =
        JSONArray(ChatListTestSupport.request("POST", table, row.toString())).getJSONObject(0)

    /**
     * Price, delivery point and restaurant only fill the row; callers choose just the user and the
     * status.
     */
    fun order(userId: Int, status: String): Int = insert(
        "orders", JSONObject().put("user_id", userId).put("total_price", 12.5).put("status", status)
            .put("delivery_latitude", 36.5).put("delivery_longitude", 40.7).put("restaurant_id", "rest-1")
    ).getInt("id")

    /** PATCH through java.net.http: HttpURLConnection has no PATCH. */
    fun setOrderStatus(orderId: Int, status: String) {
        // updated_at is set to now together with the status.
        val body = JSONObject().put("status", status).put("updated_at", Instant.now().toString()).toString()
        // The id=eq. filter limits the PATCH to this one order.
        val request = HttpRequest.newBuilder(URI("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/orders?id=eq.$orderId"))
            .header("Content-Type", "application/json").method("PATCH", HttpRequest.BodyPublishers.ofString(body)).build()
        // The call blocks until the server answers; the body is discarded and the status code is
        // not checked.
        HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.discarding())
    }

    fun message(chatId: String, from: Int, to: Int, text: String): JSONObject = insert(
        "chat_messages", JSONObject().put("chat_id", chatId).put("sender_id", from).put("receiver_id", to).put("message", text)
    )

    /**
     * Only notifications still posted are returned, so cancelled ones drop out.
     */
    fun notifications(): List<Notification> =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /** Idles the main looper until a notification with [title] is posted (worker IO runs on other threads), at most 10 s. */
    fun awaitNotification(title: String): Notification {
        ChatListTestSupport.waitUntil { notifications().any { it.extras.getString(Notification.EXTRA_TITLE) == title } }
        // When several notifications share the title, the first match is returned.
        return notifications().first { it.extras.getString(Notification.EXTRA_TITLE) == title }
    }

    /**
     * Returns null when the notification has no text.
     */
    fun Notification.text(): String? = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /**
     * The PendingIntent's shadow keeps the Intent it was built from.
     */
    fun Notification.tapIntent(): Intent = shadowOf(contentIntent).savedIntent

    /** Enqueues one run of [worker] and idles the main looper until it has finished. */
    fun runWorker(worker: Class<out ListenableWorker>, input: Data = Data.EMPTY) {
        val request = OneTimeWorkRequest.Builder(worker).setInputData(input).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        // isFinished is true for success, failure and cancellation alike, so a failed worker does
        // not stop this wait.
        ChatListTestSupport.waitUntil { workManager.getWorkInfoById(request.id).get().state.isFinished }
    }
}
