/*
 * Checks the rules behind the chat contacts screen on a ChatContactsActivity built by Robolectric:
 * merging contact rows against confirmed chat ids, the upsert filter, the selection matcher, and
 * matching address-book numbers to users on the backend. The first three tests build rows with the
 * contact helper and call activity members directly. The last test creates users over HTTP, signs
 * one in, sets up a fresh activity and runs findMatchingUsers inside runBlocking.
 */
package com.telteza.beyondmart

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import kotlin.random.Random

/** The rules the chat list's merge, upsert and selection rest on. */
@RunWith(RobolectricTestRunner::class)
class ChatContactsRulesTest {

    /**
     * Built without setup(), so none of the activity's lifecycle methods have run for the first
     * three tests.
     */
    private val activity = Robolectric.buildActivity(ChatContactsActivity::class.java).get()
    /**
     * The phone comes from the user id, so user 3 gets "093", and the name defaults to "n" plus
     * the id, which is why the merge test expects "n3".
     */
    private fun contact(id: String, userId: Int, chatId: String, name: String = "n$userId") =
        ChatContact(id = id, userId = userId, name = name, phone = "09$userId", chatId = chatId)

    @Test
    fun mergeKeepsOneRowPerChatTheLaterWinsAndDropsChatsTheServerDidNotConfirm() {
        // Trace: the confirmed ids are c1 and local, so c2 is dropped, the later c1 row takes the
        // earlier one's place with name "new", and the local row keeps its position, giving
        // ["new", "n3"].
        val merged = activity.mergeConfirmedContacts(
            listOf(
                contact("c1", 1, "c1", name = "old"),
                contact("c2", 2, "c2"),
                contact("local", 3, ""),
                contact("c1", 1, "c1", name = "new")
            ),
            setOf("c1", "local")
        )
        assertEquals(listOf("new", "n3"), merged.map { it.name })
    }

    @Test
    fun upsertMatchesTheSameChatOrTheSameUser() {
        val user = SupabaseAccountClient.User(id = 7, name = "x", phone = "097")
        // A row matches when its chatId equals the given chat or its userId equals the user's id;
        // the third case has a contact id equal to the chat id but a different chat and user, so
        // it does not match.
        val matches = upsertContactFilter("chat-7", user)
        assertTrue(matches(contact("a", 9, "chat-7")))
        assertTrue(matches(contact("b", 7, "other")))
        assertFalse(matches(contact("chat-7", 8, "other")))
    }

    @Test
    fun selectionMatchesByContactIdOrChatId() {
        // One set holds both a row id and a chat id, so either key can mark a contact as selected.
        activity.selectedContacts.addAll(listOf("row-1", "chat-2"))
        val selected = SelectedContactMatcherA(activity)
        assertTrue(selected(contact("row-1", 1, "chat-1")))
        assertTrue(selected(contact("row-2", 2, "chat-2")))
        assertFalse(selected(contact("row-3", 3, "chat-3")))
    }

    @Test
    fun phoneContactsMatchUsersAcrossWrittenFormsAndBatchesButNeverMeOrANearMiss() {
        // digits(n) builds n random decimal digits, so each run uses new phone numbers.
        val digits = { n: Int -> (1..n).joinToString("") { Random.nextInt(10).toString() } }
        val a = ChatListTestSupport.user("a", "09" + digits(8))
        val b = ChatListTestSupport.user("b", "9639" + digits(8))
        val tail = digits(7)
        // This user shares the last seven digits with the book's "097" entry but differs in the
        // digit before them, so it must not match.
        ChatListTestSupport.user("near", "098$tail")
        val me = ChatListTestSupport.user("me")
        // The session is written before the activity is set up on the next line.
        ChatListTestSupport.signIn(me)
        val screen = Robolectric.buildActivity(ChatContactsActivity::class.java).setup().get()

        // Worked forms: a "09xxxxxxxx" drops its 0 and is split into threes as "+963 9xx xxx xxx";
        // b "9639xxxxxxxx" drops "963" and gains a 0 as "09xxxxxxxx". Together with my own number
        // and the near miss, 45 unknown numbers pad the book to 49 entries.
        val book = listOf(
            "+963 " + a.phone.drop(1).chunked(3).joinToString(" "),
            "0" + b.phone.drop(3),
            me.phone,
            "097$tail"
        ) + List(45) { ChatListTestSupport.freshPhone() }
        val matched = runBlocking { screen.findMatchingUsers(book) }

        // Only a and b are expected: my own number is in the book but excluded, and "097" plus the
        // tail does not match the "098" user.
        assertEquals(setOf(a.id, b.id), matched.map { it.id }.toSet())
    }
}
