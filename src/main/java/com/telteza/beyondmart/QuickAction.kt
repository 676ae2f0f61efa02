/*
 * Describes a quick action by id, title, icon resource id and an action-type string.
 */
package com.telteza.beyondmart

data class QuickAction(
    val id: Int,
    val title: String,
    val iconResId: Int,
    val actionType: String
)
