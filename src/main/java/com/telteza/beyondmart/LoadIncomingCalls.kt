/*
 * Fetches up to five calls to the user whose status is calling or ringing, newest first, as call
 * records, and returns an empty list on errors.
 */
package com.telteza.beyondmart

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

suspend fun ChatSupabaseClient.loadIncomingCalls(userId: Int): List<CallRecord> {
    return try {
        // The filters are written straight into the URL string instead of through parameters.
        val response = client.get("${SupabaseClientResturants.SUPABASE_URL}/rest/v1/calls?receiver_id=eq.$userId&status=in.(calling,ringing)&order=created_at.desc&limit=5") {
            authHeaders()
        }
        if (!response.status.isSuccess()) {
            emptyList()
        } else {
            parseCallRecords(response.bodyAsText())
        }
    } catch (e: Exception) {
        DebugLogger.e("ChatSupabaseClient", "getIncomingCalls error", e)
        emptyList()
    }
}
