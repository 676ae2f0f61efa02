/*
 * Turns a town into a quoted containment condition on the given column; for example, linkage and
 * Taiz give linkage.cs.{"Taiz"}.
 */
package com.telteza.beyondmart

class LinkageColumnConditionMapper(
    private val linkageColumn: String,
) : (String) -> CharSequence {
    override fun invoke(town: String): CharSequence = "$linkageColumn.cs.{\"$town\"}"
}
