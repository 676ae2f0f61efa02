/*
 * Runs each notification path end to end: the order-status poll started by the order history, the
 * chat poll started by an open conversation, FCM data messages given to the messaging service,
 * crash reporting at app start, and the conversation's permission request. Each test signs a user
 * in, seeds rows over HTTP, and starts the screen or service. It then waits for a notification by
 * title and checks its channel, text and tap intent. setUp installs a synchronous WorkManager
 * first.
 */
package com.telteza.beyondmart

import android.Manifest
import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.telteza.beyondmart.NotifyTestSupport.awaitNotification
import com.telteza.beyondmart.NotifyTestSupport.context
import com.telteza.beyondmart.NotifyTestSupport.tapIntent
import com.telteza.beyondmart.NotifyTestSupport.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Instant

/** One test per notifications job, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    @Before
    fun setUp() {
        // This runs before any activity can enqueue work, so scheduled polls run on the inline,
        // in-memory instance.
        NotifyTestSupport.syncWorkManager()
    }

    @Test
    fun orderStatusChangeInTheBackendIsNotifiedAndOpensTheHistory() {
        NotifyTestSupport.grantNotifications()
        val me = ChatListTestSupport.user("زبون")
        ChatListTestSupport.signIn(me)
        // The order starts in one status, which the poll must record before a change can be told
        // apart.
        val orderId = NotifyTestSupport.order(me.id, "قيد المراجعة")

        // Opening the history schedules the poll; its first pass only records the status.
        Robolectric.buildActivity(ActivityUserOrderHistory::class.java).setup()
        // Waiting for the stored status proves the first pass has finished, so the later change is
        // compared against it.
        ChatListTestSupport.waitUntil { OrderNotificationHelper.getStoredStatus(context, orderId) == "قيد المراجعة" }

        NotifyTestSupport.setOrderStatus(orderId, "جار التحضير")
        // Building the screen again schedules another pass, which now sees the changed status.
        Robolectric.buildActivity(ActivityUserOrderHistory::class.java).setup()
        // The title carries the order's id; for id 7 it ends in #7.
        val shown = awaitNotification("تحديث على الطلب #$orderId")

        assertEquals(OrderNotificationHelper.CHANNEL_ID, shown.channelId)
        assertEquals("الطلب دخل مرحلة التحضير.", shown.text())
        assertEquals(ActivityUserOrderHistory::class.java.name, shown.tapIntent().component?.className)
    }

    @Test
    fun openingAConversationPollsIncomingMessagesAndNotifiesOtherChats() {
        NotifyTestSupport.grantNotifications()
        val me = ChatListTestSupport.user("أنا")
        val rami = ChatListTestSupport.user("رامي")
        val sara = ChatListTestSupport.user("سارة")
        ChatListTestSupport.signIn(me)
        // Both chats start with an empty last message stamped now, and only the second chat gets a
        // message.
        val openChat = ChatListTestSupport.chat(me.id, rami.id, "", Instant.now().toString())
        val otherChat = ChatListTestSupport.chat(me.id, sara.id, "", Instant.now().toString())
        NotifyTestSupport.message(otherChat, sara.id, me.id, "هل وصل الطلب؟")

        // The conversation with the first contact is open, yet the message in the other chat must
        // still be notified.
        Robolectric.buildActivity(
            ChatConversationActivity::class.java,
            Intent(context, ChatConversationActivity::class.java)
                .putExtra("chat_id", openChat).putExtra("contact_id", rami.id).putExtra("contact_name", rami.name)
        ).setup()
        val shown = awaitNotification("سارة")

        assertEquals(ChatNotificationHelper.CHANNEL_ID, shown.channelId)
        assertEquals("هل وصل الطلب؟", shown.text())
        val tap = shown.tapIntent()
        assertEquals(ChatConversationActivity::class.java.name, tap.component?.className)
        assertEquals(otherChat, tap.getStringExtra("chat_id"))
        // contact_id is read as an Int extra, so the notification must store the sender's id as an
        // Int.
        assertEquals(sara.id, tap.getIntExtra("contact_id", 0))
    }

    @Test
    fun fcmDataMessagesOfTypeChatAndOrderAreShown() {
        NotifyTestSupport.grantNotifications()
        // User id 41 matches the receiver_id in the chat message below.
        ChatListTestSupport.signIn(SupabaseAccountClient.User(id = 41, name = "أنا", phone = "0999000041"))
        val service = Robolectric.buildService(BeyondMartFirebaseMessagingService::class.java).create().get()
        // Without a google-services configuration push is unavailable, so the poll stays the way in.
        assertFalse(FirebasePushManager.isAvailable(context))

        // handleIntent feeds each intent to the service the way FCM delivery would, even though
        // push is unavailable.
        service.handleIntent(fcmIntent(
            "type" to "chat", "chat_id" to "chat-77", "sender_id" to "9", "receiver_id" to "41",
            "sender_name" to "ليلى", "message" to "أنا بالباب", "sent_at" to "2026-01-05T10:00:00Z"
        ))
        service.handleIntent(fcmIntent(
            "type" to "order", "order_id" to "501", "status" to "جار التوصيل", "previous_status" to "جار التحضير"
        ))

        val chat = awaitNotification("ليلى")
        assertEquals("أنا بالباب", chat.text())
        assertEquals("chat-77", chat.tapIntent().getStringExtra("chat_id"))
        // The chat's last notified time is set from sent_at, so a later poll does not announce the
        // same message again.
        assertEquals(Instant.parse("2026-01-05T10:00:00Z").toEpochMilli(), ChatNotificationHelper.getLastNotifiedTimestamp(context, "chat-77"))
        val order = awaitNotification("تحديث على الطلب #501")
        // With previous_status given, the text names both statuses and adds the description of the
        // new one.
        assertEquals("انتقل الطلب من جار التحضير إلى جار التوصيل. السائق استلم الطلب وبدأ التوصيل.", order.text())
        assertEquals(ActivityUserOrderHistory::class.java.name, order.tapIntent().component?.className)
    }

    @Test
    fun appStartInitialisesCrashReportingWhichSkipsCrashlyticsWithoutConfiguration() {
        // isInitialized is a static flag that an earlier test in the same JVM may have set;
        // resetting it by reflection lets this start run the setup again.
        CrashReportingHelper::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }
            .setBoolean(null, false)
        // Cleared so that only logs from this start are searched.
        ShadowLog.clear()

        // create() is enough here, because the setup is expected during onCreate.
        Robolectric.buildActivity(ActivityHome::class.java).create()

        assertTrue(ShadowLog.getLogsForTag("CrashReporting").any {
            // This debug line is logged when Crashlytics is skipped, which is expected because the
            // tests have no Firebase configuration.
            it.type == Log.DEBUG && it.msg.startsWith("Firebase not configured")
        })
    }

    @Test
    fun conversationAsksForNotificationPermission() {
        ChatListTestSupport.signIn(ChatListTestSupport.user("أنا"))
        // The chat id matches no chat, so only the permission request is under test.
        val activity = Robolectric.buildActivity(
            ChatConversationActivity::class.java,
            Intent(context, ChatConversationActivity::class.java).putExtra("chat_id", "none").putExtra("contact_id", 1)
        ).setup().get()

        val request = shadowOf(activity).lastRequestedPermission
        // contains is used rather than single because other permissions may be requested in the
        // same call.
        assertTrue(request.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    /** The intent FCM delivers a data message with. */
    private fun fcmIntent(vararg data: Pair<String, String>): Intent =
        Intent("com.google.android.c2dm.intent.RECEIVE").apply {
            putExtra("from", "1234567890")
            // FirebaseMessagingService drops a message id it has already seen, so each intent
            // takes an id from the hash of its argument array, which differs from call to call.
            putExtra("google.message_id", "m-${data.hashCode()}")
            data.forEach { (key, value) -> putExtra(key, value) }
        }
}
