/*
 * Checks, worker by worker, the rules the notifications rest on. A chat that is open is not
 * notified, each message is notified once and only when it can be shown, and order changes are
 * notified only for orders already seen. Reminders fire only while the order keeps the status and
 * time they were scheduled with. Each test runs one worker at a time through runWorker against a
 * synchronous WorkManager. It then reads back the posted notifications and the stored timestamps
 * or statuses.
 */
package com.telteza.beyondmart

import android.app.Notification
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.telteza.beyondmart.NotifyTestSupport.context
import com.telteza.beyondmart.NotifyTestSupport.notifications
import com.telteza.beyondmart.NotifyTestSupport.runWorker
import com.telteza.beyondmart.NotifyTestSupport.text
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/** The rules the notification jobs rest on: the open chat, the last notified time, order status changes. */
@RunWith(RobolectricTestRunner::class)
class NotificationRulesTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own user, whom setUp signs
     * in.
     */
    private val me = ChatListTestSupport.user("أنا")

    @Before
    fun setUp() {
        NotifyTestSupport.syncWorkManager()
        ChatListTestSupport.signIn(me)
    }

    /**
     * Titles of every notification currently posted, used where the text alone does not identify
     * the notification.
     */
    private fun titles() = notifications().map { it.extras.getString(Notification.EXTRA_TITLE) }

    @Test
    fun theOpenConversationIsNotNotifiedButCountsAsNotified() {
        NotifyTestSupport.grantNotifications()
        val rami = ChatListTestSupport.user("رامي")
        val chat = ChatListTestSupport.chat(me.id, rami.id, "", Instant.now().toString())
        val sent = NotifyTestSupport.message(chat, rami.id, me.id, "مرحبا")

        // Marking the chat open before the worker runs makes it skip posting but still record the
        // message.
        ChatNotificationHelper.markOpenConversation(context, chat)
        runWorker(ChatNotificationWorker::class.java)
        assertTrue(notifications().isEmpty())
        // The sent_at returned by the insert, in epoch milliseconds, is the time the worker
        // records.
        assertEquals(Instant.parse(sent.getString("sent_at")).toEpochMilli(), ChatNotificationHelper.getLastNotifiedTimestamp(context, chat))

        // Once the conversation is left, the message read there is not announced afterwards.
        ChatNotificationHelper.markOpenConversation(context, null)
        runWorker(ChatNotificationWorker::class.java)
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun eachMessageIsNotifiedOnceAndOnlyWhenItCouldBeShown() {
        val sara = ChatListTestSupport.user("سارة")
        val chat = ChatListTestSupport.chat(me.id, sara.id, "", Instant.now().toString())
        NotifyTestSupport.message(chat, sara.id, me.id, "الأولى")

        // Without the permission nothing is shown and the time is not advanced, so the next poll retries.
        runWorker(ChatNotificationWorker::class.java)
        assertTrue(notifications().isEmpty())
        // 0L is what is read back when no time has been stored for the chat.
        assertEquals(0L, ChatNotificationHelper.getLastNotifiedTimestamp(context, chat))

        NotifyTestSupport.grantNotifications()
        runWorker(ChatNotificationWorker::class.java)
        // With the permission granted, the same message is shown on the next pass.
        assertEquals(listOf("الأولى"), notifications().map { it.text() })

        // After the posted notifications are cleared, the next pass must post nothing rather than
        // re-announce the message.
        context.getSystemService(android.app.NotificationManager::class.java).cancelAll()
        runWorker(ChatNotificationWorker::class.java)
        assertTrue(notifications().isEmpty())

        // A newer message is announced; one already read is not.
        NotifyTestSupport.insert("chat_messages", JSONObject().put("chat_id", chat).put("sender_id", sara.id)
            .put("receiver_id", me.id).put("message", "مقروءة").put("is_read", true))
        // The read row is inserted first, so "not announced" covers a read message that sits
        // before the new one.
        NotifyTestSupport.message(chat, sara.id, me.id, "الثانية")
        runWorker(ChatNotificationWorker::class.java)
        assertEquals(listOf("الثانية"), notifications().map { it.text() })
    }

    @Test
    fun onlyAChangedStatusOfAKnownOrderIsNotifiedAndRemindersFollowTheStatus() {
        NotifyTestSupport.grantNotifications()
        val orderId = NotifyTestSupport.order(me.id, "قيد المراجعة")
        // Reads the state of the single work item under the order's unique reminder name, such as
        // order-reminder-12 for order 12.
        val reminder = { WorkManager.getInstance(context).getWorkInfosForUniqueWork("order-reminder-$orderId").get().single().state }

        runWorker(OrderNotificationWorker::class.java)
        // Two passes over an unchanged status: the first only records it, and the second finds no
        // change.
        runWorker(OrderNotificationWorker::class.java)
        assertTrue(titles().isEmpty())
        // The first pass left a reminder for the order, still waiting to run.
        assertEquals(WorkInfo.State.ENQUEUED, reminder())

        NotifyTestSupport.setOrderStatus(orderId, "مكتمل")
        runWorker(OrderNotificationWorker::class.java)
        assertEquals(listOf("تحديث على الطلب #$orderId"), titles())
        assertEquals("تم تسليم الطلب بنجاح.", notifications().single().text())
        // A completed status cancels the pending reminder.
        assertEquals(WorkInfo.State.CANCELLED, reminder())
    }

    @Test
    fun aReminderIsShownOnlyWhileTheOrderIsStillInTheStateItWasScheduledFor() {
        NotifyTestSupport.grantNotifications()
        val input = { status: String, at: Long ->
            Data.Builder().putInt("order_id", 77).putString("status", status).putLong("updated_at", at).build()
        }
        // The stored status and the time 1_000 are what each reminder's input is compared against.
        OrderNotificationHelper.storeStatus(context, 77, "جار التوصيل", 1_000L)

        // Wrong status with the right time: nothing is shown.
        runWorker(OrderReminderWorker::class.java, input("جار التحضير", 1_000L))
        // Right status with an older time of 500: nothing is shown.
        runWorker(OrderReminderWorker::class.java, input("جار التوصيل", 500L))
        assertTrue(titles().isEmpty())

        // Both match, so the reminder is shown with the order id in its title.
        runWorker(OrderReminderWorker::class.java, input("جار التوصيل", 1_000L))
        assertEquals(listOf("تذكير بمتابعة الطلب #77"), titles())
        assertEquals("السائق ما زال في الطريق. افتح التتبع لمعرفة المسافة المتبقية.", notifications().single().text())
    }
}
