/*
 * Sends a PATCH to the Supabase REST calls table filtered by call_uuid, with the JSON updates as
 * the body, and reports the outcome as a Boolean. The action text only labels log lines, and every
 * exception is logged and turned into false, so callers never see a throw.
 */
package com.telteza.beyondmart

import io.ktor.client.request.preparePatch
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.encodeURLParameter
import io.ktor.http.isSuccess
import org.json.JSONObject

private suspend fun ChatSupabaseClient.patchCallRecordRequest(
    callUuid: String,
    action: String,
    updates: JSONObject
): Boolean {
    return try {
        // encodeURLParameter escapes the uuid so characters such as & or spaces cannot split the
        // query or change the eq. filter.
        val url = "${SupabaseClientResturants.SUPABASE_URL}/rest/v1/calls?call_uuid=eq.${callUuid.encodeURLParameter()}"
        val httpStatement: HttpStatement = client.preparePatch {
            url(url)
            authHeaders()
            setBody(updates.toString())
        }
        val response: HttpResponse = httpStatement.execute()
        if (response.status.isSuccess()) {
            DebugLogger.d("ChatSupabaseClient", "Call patch succeeded for $action: $callUuid")
            true
        } else {
            // The response body is read only on failure, so the server's error text appears in the
            // log.
            DebugLogger.e(
                "ChatSupabaseClient",
                "Call patch failed for $action: ${response.status} - ${response.bodyAsText()}"
            )
            false
        }
    } catch (error: Exception) {
        DebugLogger.e("ChatSupabaseClient", "patchCallRecord error for $action", error)
        false
    }
}
