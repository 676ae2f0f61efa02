/*
 * Turns a town into a quoted containment condition on the column, escaping its double quotes
 * first.
 */
package com.telteza.beyondmart

class TownLinkageCondition(
    private val columnName: String,
) : (String) -> CharSequence {
    override fun invoke(town: String): CharSequence {
        // A town such as O"N becomes O\"N, so its quote cannot close the element early.
        val safeTown = town.replace("\"", "\\\"")
        return "$columnName.cs.{\"$safeTown\"}"
    }
}
