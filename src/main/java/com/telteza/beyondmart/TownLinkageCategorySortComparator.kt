/*
 * Orders categories by sort ascending; a null sort counts as Int.MAX_VALUE, so those categories
 * come last.
 */
package com.telteza.beyondmart

import java.util.Comparator

class TownLinkageCategorySortComparator<T> : Comparator<category> {
    override fun compare(
        a: category,
        b: category,
    ): Int = (a.sort ?: Int.MAX_VALUE).compareTo(b.sort ?: Int.MAX_VALUE)
}
