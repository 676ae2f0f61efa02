/*
 * Resolves user IDs to users, taking each from the per-ID cache where possible and fetching all
 * remaining IDs in one REST query on the users table. Fetched users are passed to cacheUser, so a
 * repeat call can skip the network.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

import org.json.JSONArray

/**
 * Batch loads users by IDs. Cached users are returned directly; the rest are
 * fetched in a single request and cached.
 */
internal suspend fun ChatSupabaseClient.getUsersByIdsBatch(userIds: List<Int>): Map<Int, SupabaseAccountClient.User> {
    // Non-positive IDs are dropped and duplicates collapsed, so [3, 0, 3, 7] becomes [3, 7]; if
    // none remain, an empty map returns with no request.
    val validIds = userIds.filter { it > 0 }.distinct()
    if (validIds.isEmpty()) return emptyMap()

    val result = mutableMapOf<Int, SupabaseAccountClient.User>()
    val idsToFetch = mutableListOf<Int>()

    for (id in validIds) {
        val cached = ChatSupabaseClient.getCached(ChatSupabaseClient.userByIdCache[id])
        if (cached != null) {
            result[id] = cached
        } else {
            idsToFetch.add(id)
        }
    }

    if (idsToFetch.isEmpty()) {
        return result
    }

    try {
        ChatSupabaseClient.trackRequest("users_by_ids_batch")
        val response = ChatSupabaseClient.client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/users") {
            ChatSupabaseClient.authHeaders(this)
            // Builds a PostgREST in-filter, e.g. ids [3, 7] give id=in.(3,7).
            url { parameters.append("id", "in.(${idsToFetch.joinToString(",")})") }
        }

        if (response.status.isSuccess()) {
            val bodyText = response.bodyAsText()
            val array = JSONArray(bodyText)
            for (i in 0 until array.length()) {
                val user = ChatSupabaseClient.createUserFromJson(array.getJSONObject(i))
                ChatSupabaseClient.cacheUser(user)
                result[user.id] = user
            }
        }
    } catch (e: Exception) {
        // On error, or silently on a non-2xx status, the result holds the cached hits plus any
        // users parsed before the failure.
        DebugLogger.e("ChatSupabaseClient", "getUsersByIdsBatch error", e)
    }

    return result
}
