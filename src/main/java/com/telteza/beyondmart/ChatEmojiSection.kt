/*
 * Pairs a title with its ordered list of emoji strings.
 */
package com.telteza.beyondmart

data class ChatEmojiSection(
    val title: String,
    val emojis: List<String>
)
