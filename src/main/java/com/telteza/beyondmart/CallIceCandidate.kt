/*
 * Holds one ICE candidate, its SDP mid and m-line index, and an optional owner id.
 */
package com.telteza.beyondmart

data class CallIceCandidate(
    val ownerUserId: Int?,
    val candidate: String,
    val sdpMid: String?,
    val sdpMLineIndex: Int
)
