/*
 * Each start opens a new socket and stores it as the current one, also in
 * ChatSupabaseClient.webSocket. onOpen joins the channel and starts the heartbeat, onMessage
 * routes replies and row changes, and a close or failure of the current socket schedules a
 * restart. All callbacks run on the main-thread scope, which release cancels along with the
 * heartbeat. After release, start and lost do nothing, so no reconnect follows.
 */
package com.telteza.beyondmart

import android.content.Context
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * A Supabase Realtime client for one channel: joins config.topic over the Phoenix protocol on
 * /realtime/v1/websocket, hands each changed row (payload.data.record) to onMessage, and reports
 * joined / lost through onStatusChanged. It sends a heartbeat every 25 s and reconnects 5 s after a
 * lost connection until release().
 */
class ChatRealtimeSubscription(
    private val context: Context,
    private val config: ChatRealtimeConfig,
    private val logTag: String,
    private val onMessage: suspend (JSONObject) -> Unit,
    private val onStatusChanged: (Boolean) -> Unit
) {
    /**
     * SupervisorJob keeps one failed callback from cancelling the others; Dispatchers.Main runs
     * onMessage and onStatusChanged on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * One ref sequence shared by every frame and join, starting at 1.
     */
    private val refCounter = AtomicInteger(0)
    private val channelTopic = "realtime:${config.topic}"
    private var socket: WebSocket? = null
    private var heartbeatJob: Job? = null
    private var joinRef: String? = null
    @Volatile
    private var released = false

    fun start() {
        if (released) return
        // A URL starting with https turns into wss and one starting with http into ws.
        val url = SupabaseClientResturants.SUPABASE_URL.replaceFirst(Regex("^http"), "ws") +
            "/realtime/v1/websocket?apikey=${SupabaseClientResturants.SUPABASE_KEY}&vsn=1.0.0"
        socket = client.newWebSocket(Request.Builder().url(url).build(), listener)
        ChatSupabaseClient.webSocket = socket
    }

    fun release() {
        // Set before closing, so the close callbacks this triggers are ignored by lost and no
        // reconnect starts.
        released = true
        heartbeatJob?.cancel()
        scope.cancel()
        socket?.let { ws ->
            ws.send(frame(channelTopic, "phx_leave", JSONObject()))
            ws.close(1000, null)
            if (ChatSupabaseClient.webSocket === ws) ChatSupabaseClient.webSocket = null
        }
        socket = null
    }

    /**
     * join_ref goes out as JSON null until the first onOpen sets it.
     */
    private fun frame(topic: String, event: String, payload: JSONObject, ref: String = refCounter.incrementAndGet().toString()): String =
        JSONObject()
            .put("topic", topic)
            .put("event", event)
            .put("payload", payload)
            .put("ref", ref)
            .put("join_ref", joinRef ?: JSONObject.NULL)
            .toString()

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            val ref = refCounter.incrementAndGet().toString()
            // Stored so the matching phx_reply can be recognised as the answer to the join.
            joinRef = ref
            val change = JSONObject()
                .put("event", config.event)
                .put("schema", "public")
                .put("table", config.table)
                .put("filter", config.filter)
            val payload = JSONObject()
                .put("config", JSONObject().put("postgres_changes", JSONArray().put(change)))
                .put("access_token", SupabaseClientResturants.SUPABASE_KEY)
            webSocket.send(frame(channelTopic, "phx_join", payload, ref))
            // A reconnect's onOpen replaces the heartbeat of the previous socket.
            heartbeatJob?.cancel()
            heartbeatJob = scope.launch {
                while (isActive) {
                    delay(25_000L)
                    // Heartbeats go on the phoenix topic and keep the socket alive.
                    webSocket.send(frame("phoenix", "heartbeat", JSONObject()))
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val json = runCatching { JSONObject(text) }.getOrNull() ?: return
            // Frames on other topics, including heartbeat replies on phoenix, are ignored.
            if (json.optString("topic") != channelTopic) return
            val payload = json.optJSONObject("payload") ?: JSONObject()
            when (json.optString("event")) {
                "phx_reply" -> if (json.optString("ref") == joinRef) {
                    val joined = payload.optString("status") == "ok"
                    ChatDebugLogger.log(context, logTag, "Realtime join ${config.topic} status=${payload.optString("status")}")
                    scope.launch { onStatusChanged(joined) }
                }
                "postgres_changes" -> {
                    val data = payload.optJSONObject("data") ?: return
                    // Takes data.record, else data.new; a change with neither is dropped.
                    val record = data.optJSONObject("record") ?: data.optJSONObject("new") ?: return
                    scope.launch { onMessage(record) }
                }
                "phx_error", "phx_close" -> scope.launch { onStatusChanged(false) }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = lost(webSocket, null)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = lost(webSocket, t)
    }

    private fun lost(webSocket: WebSocket, error: Throwable?) {
        // Events from an older, replaced socket, or any event after release, do nothing.
        if (released || webSocket !== socket) return
        ChatDebugLogger.log(context, logTag, "Realtime connection lost for ${config.topic}", error)
        heartbeatJob?.cancel()
        scope.launch {
            onStatusChanged(false)
            // After 5 s, start opens a new socket, which becomes the current one.
            delay(5_000L)
            start()
        }
    }

    private companion object {
        // Socket connections stay open, so no read timeout.
        val client: OkHttpClient by lazy {
            // A read timeout of 0 disables it.
            OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build()
        }
    }
}
