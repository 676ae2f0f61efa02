/*
 * Immutable value for one call between a caller and a receiver id; session texts, candidate JSON
 * and the start, end and update timestamps may be null.
 */
package com.telteza.beyondmart

data class CallRecord(
    val id: String,
    val chatId: String,
    val callerId: Int,
    val receiverId: Int,
    val callUuid: String,
    val status: String,
    val callType: String,
    val sdpOffer: String?,
    val sdpAnswer: String?,
    val iceCandidatesJson: String? = null,
    val durationSeconds: Int,
    val createdAt: String,
    val startedAt: String? = null,
    val endedAt: String? = null,
    val updatedAt: String? = null
)
