/*
 * Fetches the single call with the given uuid and returns null when no row matches, the status is
 * not a success, or any exception occurs.
 */
package com.telteza.beyondmart

import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess

suspend fun ChatSupabaseClient.getCallRecord(callUuid: String): CallRecord? {
    return try {
        val url = "${SupabaseClientResturants.SUPABASE_URL}/rest/v1/calls?call_uuid=eq.$callUuid&select=*&limit=1"
        val response = client.prepareRequest {
            url(url)
            authHeaders()
            method = HttpMethod.Get
        }.execute()
        if (response.status.isSuccess()) {
            // An empty result array means no call has this uuid, and firstOrNull then gives null.
            parseCallRecords(response.bodyAsText()).firstOrNull()
        } else null
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "getCallRecord error", e)
        null
    }
}
