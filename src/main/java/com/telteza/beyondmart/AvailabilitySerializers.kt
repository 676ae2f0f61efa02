/*
 * Reads an availability value from JSON of any shape. Null stays null, a primitive yields its raw
 * content, and arrays or objects become their JSON text. A decoder that is not JSON reads a plain
 * string.
 */
package com.telteza.beyondmart

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

internal fun decodeAvailabilityValue(decoder: Decoder): String? {
    return if (decoder is JsonDecoder) {
        when (val element = decoder.decodeJsonElement()) {
            is JsonNull -> null
            is JsonPrimitive -> element.contentOrNull ?: element.toString()
            else -> element.toString()
        }
    } else {
        decoder.decodeString()
    }
}
