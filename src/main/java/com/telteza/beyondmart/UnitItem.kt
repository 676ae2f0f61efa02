/*
 * A serializable row that pairs an item id with a unit id, keyed by id.
 */
package com.telteza.beyondmart

import kotlinx.serialization.Serializable

@Serializable
data class UnitItem(
    val id: Int,
    val item_id: String = "",
    val unit_id: String = ""
)
