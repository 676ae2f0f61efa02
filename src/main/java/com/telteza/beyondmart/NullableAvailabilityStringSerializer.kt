/*
 * Converts an availability field to and from a string, passing each value through
 * DataNormalization.normalizeAvailability in both directions.
 */
package com.telteza.beyondmart

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NullableAvailabilityStringSerializer : KSerializer<String?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("NullableAvailabilityString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String? {
        val value = DataNormalization.normalizeAvailability(decodeAvailabilityValue(decoder))
        // A value that is blank after normalization decodes as null.
        return value.takeIf { it.isNotBlank() }
    }

    override fun serialize(encoder: Encoder, value: String?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            val normalized = DataNormalization.normalizeAvailability(value)
            // A non-null value that normalizes to blank is written as "available", so blank input
            // decodes to null but encodes to that default.
            encoder.encodeString(normalized.ifBlank { "available" })
        }
    }
}
