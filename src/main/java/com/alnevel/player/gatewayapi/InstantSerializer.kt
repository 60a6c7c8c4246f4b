/*
 * Encodes an Instant as its ISO-8601 text from toString and decodes it with Instant.parse, so a
 * value survives the round trip. The descriptor declares it a primitive string, so it appears in
 * JSON as a plain string.
 */
package com.alnevel.player.gatewayapi

import java.time.Instant

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): Instant {
        // Malformed text makes Instant.parse throw a DateTimeParseException, which propagates out
        // of deserialization.
        return Instant.parse(decoder.decodeString())
    }
}
