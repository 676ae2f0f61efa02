package com.telteza.beyondmart

/**
 * One Supabase Realtime postgres_changes subscription: the channel topic, the table, the event
 * (INSERT, UPDATE, DELETE or *) and a PostgREST-style filter such as chat_id=eq.42.
 */
data class ChatRealtimeConfig(
    val topic: String,
    val table: String,
    val event: String,
    val filter: String
)
