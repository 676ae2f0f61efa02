package com.telteza.beyondmart

/**
 * Declares no members.
 */
object ThemeUtils {
}
