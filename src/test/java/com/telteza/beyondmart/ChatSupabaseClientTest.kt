/*
 * Checks the chat client's helpers and its REST round trips against the live test backend:
 * order-independent pair keys and chat reuse, phone-number forms and lookup, parsing of message
 * rows in both the REST and realtime shapes, and sending plus time-bounded fetching. Each test
 * makes its own users and chats through ChatTestSupport with random phones. The client's in-memory
 * caches are cleared before the lookups that must reach the backend.
 */
package com.telteza.beyondmart

import com.telteza.beyondmart.ChatTestSupport.newChat
import com.telteza.beyondmart.ChatTestSupport.newUser
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatSupabaseClientTest {

    /**
     * createChat is called with the users in the reverse order from the lookup, so finding the
     * same id shows the stored row does not depend on argument order. A second createChat must
     * return that id rather than insert again, and pairing a user with themselves gives null.
     */
    @Test
    fun aPairOfUsersSharesOneChatWhicheverOrderTheyComeIn() = runBlocking {
        val a = newUser("أ")
        val b = newUser("ب")
        assertEquals(ChatSupabaseClient.pairKey(a, b), ChatSupabaseClient.pairKey(b, a))

        val created = ChatSupabaseClient.createChat(b, a)!!
        // Emptying the pair cache makes findExistingChat answer from the backend rather than from
        // any entry createChat left behind.
        ChatSupabaseClient.chatByPairCache.clear()
        assertEquals(created, ChatSupabaseClient.findExistingChat(a, b)!!.id)
        assertEquals(created, ChatSupabaseClient.createChat(a, b))
        // The or= filter matches every chat in which a is either member, so a duplicate insert
        // would make this count 2.
        assertEquals(1, ChatTestSupport.rows("/rest/v1/chats?or=(user1_id.eq.$a,user2_id.eq.$a)").size)
        assertNull(ChatSupabaseClient.createChat(a, a))
    }

    /**
     * One number written five ways (0-prefixed local, +963, 963, 00963 and bare) must all appear
     * as variants. Matching ignores spaces and dashes, fails on a changed last digit, and an empty
     * query does not match.
     */
    @Test
    fun phoneNumbersMatchInEveryWrittenForm() = runBlocking {
        val variants = ChatSupabaseClient.buildPhoneVariants("+963 912 345 678")
        assertTrue(variants.containsAll(listOf("0912345678", "+963912345678", "963912345678", "00963912345678", "912345678")))
        val seeded = SupabaseAccountClient.User(id = 1, name = "", phone = "0912345678")
        assertTrue(ChatSupabaseClient.userMatchesPhone(seeded, "00963-912-345-678"))
        assertFalse(ChatSupabaseClient.userMatchesPhone(seeded, "0912345679"))
        assertFalse(ChatSupabaseClient.userMatchesPhone(seeded, ""))

        // With the user cache cleared, the lookups go to the backend: user 1 is found from the
        // spaced international form and user 2 from a 963-prefixed one. The result order is not
        // relied on, hence sorted().
        ChatSupabaseClient.userByIdCache.clear()
        assertEquals(1, ChatSupabaseClient.findUserByPhone("+963 912 345 678")!!.id)
        assertEquals(listOf(1, 2), ChatSupabaseClient.findUsersByPhones(listOf("963998765432", "0912345678")).map { it.id }.sorted())
        assertNull(ChatSupabaseClient.findUserByPhone("0900000001"))
    }

    /**
     * The REST shape: metadata arrives as a JSON string and its values become strings (width 640
     * becomes "640"), and is_delivered without is_read maps to DELIVERED. With sent_at null, the
     * timestamp comes from created_at, cut from microseconds to milliseconds (.123456 gives 123).
     */
    @Test
    fun messageRowsParseAsTheServerWritesThem() {
        val row = JSONObject("""{"id":"m1","chat_id":"c1","sender_id":3,"receiver_id":4,"message":"صورة",
            "message_type":"image","file_url":"http://x/y.jpg","metadata":"{\"display_name\":\"y.jpg\",\"width\":640}",
            "sent_at":null,"created_at":"2024-03-05T10:00:00.123456+00:00","is_read":false,"is_delivered":true}""")
        val message = ChatSupabaseClient.createChatMessageFromJson(row)
        assertEquals(MessageType.IMAGE, message.messageType)
        assertEquals(MessageStatus.DELIVERED, message.status)
        assertEquals(1709632800123L, message.timestamp)
        assertEquals(mapOf("display_name" to "y.jpg", "width" to "640"), message.metadata)

        // The realtime shape sends metadata as an object and is_read true, which gives READ. Its
        // sent_at of 12:00 at +02 is the same instant as 10:00Z, so sent_at wins over created_at
        // and the .123 is lost.
        val realtime = JSONObject(row.toString()).put("metadata", JSONObject()).put("is_read", true).put("sent_at", "2024-03-05 12:00:00+02")
        assertEquals(MessageStatus.READ, ChatSupabaseClient.parseRealtimeMessageRecord(realtime).status)
        assertEquals(1709632800000L, ChatSupabaseClient.parseRealtimeMessageRecord(realtime).timestamp)
        assertEquals(1709632800000L, ChatSupabaseClient.parseDateToMillis("2024-03-05T10:00:00Z"))
        // A string with no zone is read as UTC, and null yields 0.
        assertEquals(1709632800000L, ChatSupabaseClient.parseDateToMillis("2024-03-05T10:00:00"))
        assertEquals(0L, ChatSupabaseClient.parseDateToMillis(null))

        // Duration and waveform come back from the payload as strings, and plain text that is not
        // a payload parses to an empty map.
        val payload = ChatSupabaseClient.buildVoicePayload(1500, listOf(4, 50, 100))
        assertEquals(mapOf("voice_duration_ms" to "1500", "voice_waveform" to "4,50,100"), ChatSupabaseClient.parseVoicePayload(payload))
        assertEquals(emptyMap<String, String>(), ChatSupabaseClient.parseVoicePayload("رسالة صوتية"))
    }

    /**
     * Both refused sends return null. The second message is written through insertMessageRecord
     * rather than sendMessage, yet it still becomes the chat's last_message.
     */
    @Test
    fun sendsAreRefusedAsNullAndTheSinceQueryReturnsOnlyNewerRows() = runBlocking {
        val me = newUser("أنا")
        val other = newUser("هو")
        val chatId = newChat(me, other)
        // An unknown chat is refused by the RPC and by the direct insert it falls back to: null marks the
        // screen's row failed. Blank text is never sent.
        assertNull(ChatSupabaseClient.sendMessage("no-such-chat", me, other, "x"))
        assertNull(ChatSupabaseClient.sendMessage(chatId, me, other, "   "))

        val first = ChatSupabaseClient.sendMessage(chatId, me, other, "الأولى")!!
        // single() also asserts that the chat holds exactly one message at this point.
        val since = ChatSupabaseClient.getMessages(chatId, limit = 100).single().timestamp
        val second = ChatSupabaseClient.insertMessageRecord(chatId, other, me, "الثانية", MessageType.TEXT, null, "الثانية")!!
        assertEquals(listOf(first, second), ChatSupabaseClient.getMessages(chatId, limit = 100).map { it.id })
        // Passing the first message's timestamp plus 1 ms leaves only the second row, so the since
        // bound drops rows older than it.
        assertEquals(listOf(second), ChatSupabaseClient.getMessagesSince(chatId, since + 1).map { it.id })
        assertEquals("الثانية", ChatTestSupport.rows("/rest/v1/chats?id=eq.$chatId").single().getString("last_message"))
    }
}
