/*
 * Wraps a value in double quotes, so abc becomes "abc".
 */
package com.telteza.beyondmart

internal object FetchUsersByFieldBatchPhonesParam : ((String) -> CharSequence) {
    override fun invoke(it: String) = "\"$it\""
}
