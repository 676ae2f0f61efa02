/*
 * Returns the distinct ids of everyone the user shares a chat with, read from the user1_id and
 * user2_id columns of matching chat rows, and gives an empty list on a non-success status or an
 * exception.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import org.json.JSONArray

suspend fun ChatSupabaseClient.loadExistingChatPartnerIds(userId: Int): List<Int> {
    return try {
        trackRequest("existing_chat_partners")
        val response = client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chats") {
            authHeaders()
            url {
                parameters.append("or", "(user1_id.eq.$userId,user2_id.eq.$userId)")
                parameters.append("select", "user1_id,user2_id")
            }
        }

        if (!response.status.isSuccess()) {
            emptyList()
        } else {
            JSONArray(response.bodyAsText()).let { arr ->
                (0 until arr.length()).map { index ->
                    val json = arr.getJSONObject(index)
                    // A missing column defaults to 0, so such a row can contribute 0 as a partner
                    // id.
                    val user1Id = json.optInt("user1_id", 0)
                    val user2Id = json.optInt("user2_id", 0)
                    // The column that does not hold the user's id is the partner, and distinct
                    // collapses repeat partners.
                    if (user1Id == userId) user2Id else user1Id
                }.distinct()
            }
        }
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "getExistingChatPartnerIds error", e)
        emptyList()
    }
}
