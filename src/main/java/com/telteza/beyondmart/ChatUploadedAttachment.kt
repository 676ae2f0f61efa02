/*
 * Holds where an uploaded chat file ended up and its type.
 */
package com.telteza.beyondmart

data class ChatUploadedAttachment(
    val publicUrl: String,
    val storagePath: String,
    val contentType: String,
    val originalFileName: String
)
