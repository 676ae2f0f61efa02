/*
 * A category record decoded from JSON with kotlinx.serialization. The id, itemcategory and
 * imagecategory fields are required, and the other fields default to null when their keys are
 * missing.
 */
package com.telteza.beyondmart

import android.annotation.SuppressLint
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class category @OptIn(ExperimentalSerializationApi::class) constructor (
    val id: Int,
    val itemcategory:String,
    val imagecategory: String,
    val type: String? = null,
    val latitude: Float? = null,
    val longitude: Float? = null ,
    val sort: Int? = null,
    @JsonNames("linkaged") val linkage: List<String>? = null

)
