/*
 * Fetches up to the 50 most recent calls in which the user was either caller or receiver, newest
 * first, and returns an empty list on a non-success status or any exception.
 */
package com.telteza.beyondmart

import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess

suspend fun ChatSupabaseClient.getCallHistory(userId: Int): List<CallRecord> {
    return try {
        // The or filter matches either side of a call, and ordering by created_at descending
        // before the limit keeps the newest 50.
        val url =
            "${SupabaseClientResturants.SUPABASE_URL}/rest/v1/calls?or=(caller_id.eq.$userId,receiver_id.eq.$userId)&order=created_at.desc&limit=50"
        val response = client.prepareRequest {
            url(url)
            authHeaders()
            method = HttpMethod.Get
        }.execute()
        if (response.status.isSuccess()) {
            parseCallRecords(response.bodyAsText())
        } else emptyList()
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "getCallHistory error", e)
        emptyList()
    }
}
