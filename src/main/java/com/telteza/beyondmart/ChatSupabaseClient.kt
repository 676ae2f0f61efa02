package com.telteza.beyondmart

import io.ktor.client.request.request
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import org.json.JSONArray

object ChatSupabaseClient {
    suspend fun findExistingChat(user1Id: Int, user2Id: Int): Chat? {
        val key = pairKey(user1Id, user2Id)
        getCached(chatByPairCache[key])?.let { return it }
        return try {
            // Ordering the pair puts the smaller id in user1_id, so (7, 3) and (3, 7) send the
            // same query.
            val u1 = minOf(user1Id, user2Id)
            val u2 = maxOf(user1Id, user2Id)
            trackRequest("find_existing_chat")
            val response = client.request("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/chats") {
                authHeaders()
                url {
                    parameters.append("user1_id", "eq.$u1")
                    parameters.append("user2_id", "eq.$u2")
                    parameters.append("select", "*")
                    parameters.append("limit", "1")
                }
                method = HttpMethod.Get
            }
            if (response.status.isSuccess()) {
                val bodyStr = response.bodyAsText()
                val array = JSONArray(bodyStr)
                // An empty result returns null without caching anything, so a later call queries
                // again.
                if (array.length() > 0) {
                    val obj = array.getJSONObject(0)
                    val chat = createChatFromJson(obj)
                    cacheChat(chat)
                    chat
                } else null
            } else null
        } catch (e: Exception) {
            // Any failure, including a body that is not a JSON array, returns null just like "no
            // chat".
            DebugLogger.e("ChatSupabaseClient", "findExistingChat error", e)
            null
        }
    }

    suspend fun findUserById(userId: Int): SupabaseAccountClient.User? {
        // Ids of zero or below return null without a request.
        if (userId <= 0) return null
        getCached(userByIdCache[userId])?.let { return it }
        val users = getUsersByIdsBatch(listOf(userId))
        return users[userId]
    }

    suspend fun findUserByPhone(phone: String): SupabaseAccountClient.User? {
        val variants = buildPhoneVariants(phone)
        val normalized = variants.map { normalizePhoneDigits(it) }.filter { it.isNotBlank() }.distinct()
        if (variants.isEmpty() && normalized.isEmpty()) return null
        val result = try {
            // Fallback order is exact variants, then normalized digits, then approximate search;
            // batch hits must still pass userMatchesPhone.
            var result = fetchUsersByPhoneBatch(variants).firstOrNull { userMatchesPhone(it, phone) }
            if (result == null) {
                result = fetchUsersByNormalizedBatch(normalized).firstOrNull { userMatchesPhone(it, phone) }
            }
            if (result == null) {
                result = findUserByPhoneApprox(phone)
            }
            result
        } catch (e: Exception) {
            DebugLogger.e("ChatSupabaseClient", "findUserByPhone error", e)
            null
        }
        // Misses and errors are not cached.
        result?.let { cacheUser(it) }
        return result
    }

}
