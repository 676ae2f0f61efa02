package com.telteza.beyondmart

import com.telteza.beyondmart.NotifyTestSupport.awaitNotification
import com.telteza.beyondmart.NotifyTestSupport.context
import com.telteza.beyondmart.NotifyTestSupport.tapIntent
import com.telteza.beyondmart.NotifyTestSupport.text
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/** One test a job of issue 10, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    @Before
    fun setUp() {
        NotifyTestSupport.syncWorkManager()
        NotifyTestSupport.grantNotifications()
    }

    @Test
    fun orderStatusChangeInTheBackendIsNotifiedAndOpensTheHistory() {
        val me = ChatListTestSupport.user("زبون")
        ChatListTestSupport.signIn(me)
        val orderId = NotifyTestSupport.order(me.id, "قيد المراجعة")

        OrderNotificationScheduler.schedule(context)
        ChatListTestSupport.waitUntil { OrderNotificationHelper.getStoredStatus(context, orderId) == "قيد المراجعة" }

        NotifyTestSupport.setOrderStatus(orderId, "جار التحضير")
        OrderNotificationScheduler.schedule(context)
        val shown = awaitNotification("تحديث على الطلب #$orderId")

        assertEquals(OrderNotificationHelper.CHANNEL_ID, shown.channelId)
        assertEquals("الطلب دخل مرحلة التحضير.", shown.text())
        assertEquals(ActivityUserOrderHistory::class.java.name, shown.tapIntent().component?.className)
    }

    @Test
    fun openingAConversationPollsIncomingMessagesAndNotifiesOtherChats() {
        val me = ChatListTestSupport.user("أنا")
        val rami = ChatListTestSupport.user("رامي")
        val sara = ChatListTestSupport.user("سارة")
        ChatListTestSupport.signIn(me)
        val openChat = ChatListTestSupport.chat(me.id, rami.id, "", Instant.now().toString())
        val otherChat = ChatListTestSupport.chat(me.id, sara.id, "", Instant.now().toString())
        NotifyTestSupport.message(otherChat, sara.id, me.id, "هل وصل الطلب؟")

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
        assertEquals(sara.id, tap.getIntExtra("contact_id", 0))
    }
}
