/*
 * Serializes availability as a string, passing it through DataNormalization.normalizeAvailability
 * on both read and write so stored and sent values share one form.
 */
package com.telteza.beyondmart

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AvailabilityStringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("AvailabilityString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        // A blank normalized result becomes "available" here and when encoding, so a blank value
        // never reaches the model or the output.
        return DataNormalization.normalizeAvailability(decodeAvailabilityValue(decoder)).ifBlank { "available" }
    }

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(DataNormalization.normalizeAvailability(value).ifBlank { "available" })
    }
}
