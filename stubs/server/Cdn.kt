// A local stand-in for the CDN and the presigned upload target, for tests and the start command: audio files
// (a WAV sine tone made from the track's data), waveform JSON of that tone, solid-colour PNG cover images,
// and the upload PUT that the gateway's asset-upload link points at.
package com.alnevel.player.stubserver

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

/**
 * Serves fake CDN and upload responses. dispatch sorts each request by method and path segments,
 * and returns null for any request it does not match. Images are solid PNGs whose colour comes
 * from hashing the key. Audio and waveform paths both draw on the samples that are computed once
 * per track stem and kept in audioCache. An upload PUT must name a pending upload in the Store and
 * carry its token; the body is then stored on that upload.
 */
internal class Cdn(private val store: Store) {
    private val audioCache = mutableMapOf<String, ShortArray>()

    fun dispatch(req: Req): MockResponse? {
        // Empty segments are dropped, so a doubled or trailing slash does not change the segment
        // count the routes below check.
        val segs = req.url.pathSegments.filter { it.isNotEmpty() }
        val name = segs.lastOrNull() ?: return null
        return when {
            req.method == "GET" && segs.size == 3 && segs[0] == "cdn" && segs[1] == "images" && name.endsWith(".png") -> {
                val key = name.removeSuffix(".png")
                // The suffix after the last dash picks the size and the part before it picks the
                // colour. For example, "album-7-m" is 128 px in the colour of "album-7". An
                // unknown suffix, or a key with no dash, gives 256 px.
                val px = when (key.substringAfterLast('-')) { "xs" -> 32; "s" -> 64; "m" -> 128; else -> 256 }
                bytes(png(px, colorOf(key.substringBeforeLast('-'))), "image/png")
            }
            req.method == "GET" && segs.size == 4 && segs[0] == "v1" && segs[1] == "artists" && segs[3] == "photo" ->
                if (store.artists.containsKey(segs[2])) bytes(png(256, colorOf("artist-${segs[2]}")), "image/png") else MockResponse().setResponseCode(404)
            req.method == "GET" && segs.size == 3 && segs[0] == "cdn" && segs[1] == "audio" && name.endsWith(".wav") ->
                samples(name.removeSuffix(".wav"))?.let { bytes(wav(it), "audio/wav") } ?: MockResponse().setResponseCode(404)
            req.method == "GET" && segs.size == 3 && segs[0] == "cdn" && segs[1] == "waveforms" && name.endsWith(".json") ->
                samples(name.removeSuffix(".json"))?.let { jsonResponse(waveform(it)) } ?: MockResponse().setResponseCode(404)
            req.method == "PUT" && segs.size == 3 && segs[0] == "cdn" && segs[1] == "uploads" -> {
                val up = store.uploads[name]
                when {
                    up == null -> MockResponse().setResponseCode(404)
                    // A missing header reads as null, so it gets 403 just as a wrong token does.
                    up.token != req.headers[UPLOAD_TOKEN] -> MockResponse().setResponseCode(403)
                    else -> { up.bytes = req.body; MockResponse().setResponseCode(200) }
                }
            }
            else -> null
        }
    }

    private fun bytes(data: ByteArray, type: String) =
        MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(data))

    /** A stable, fairly saturated colour for each image key. */
    private fun colorOf(key: String): Int {
        val h = key.hashCode()
        // Each channel is 0x40 plus 7 hash bits, which keeps it in 0x40..0xBF and so never near
        // black or white. For example, a hash of 0 gives 0x404040.
        return ((0x40 + (h and 0x7f)) shl 16) or ((0x40 + ((h shr 8) and 0x7f)) shl 8) or (0x40 + ((h shr 16) and 0x7f))
    }

    /** The track's length of 16 kHz mono: a sine at a pitch taken from the track id, with a slow swell. */
    private fun samples(stem: String): ShortArray? = audioCache.getOrPut(stem) {
        // This return leaves samples itself, so an unknown stem gives null and no cache entry is
        // stored.
        val track = store.tracks.values.firstOrNull { it.stem == stem } ?: return null
        // The pitch is 220 to 659 Hz. For example, id 20 gives 740 % 440 = 300, so 520 Hz.
        val freq = 220.0 + (track.id * 37) % 440
        // The envelope swings between 0.05 and 0.65 of full scale every 2.5 s, so samples never
        // clip.
        ShortArray(RATE * track.length) { i ->
            val t = i.toDouble() / RATE
            (sin(2 * PI * freq * t) * (0.35 + 0.3 * sin(2 * PI * 0.4 * t)) * Short.MAX_VALUE).toInt().toShort()
        }
    }

    private fun wav(s: ShortArray): ByteArray {
        val out = ByteArrayOutputStream()
        fun le(v: Int, n: Int) = repeat(n) { out.write((v shr (8 * it)) and 0xff) }
        // The RIFF size is 36 header bytes plus the data. One second of audio is 32000 data bytes,
        // so the size is 32036.
        out.write("RIFF".toByteArray()); le(36 + s.size * 2, 4); out.write("WAVEfmt ".toByteArray())
        // The fmt chunk: 16 bytes long, PCM, mono, 16000 Hz, 32000 bytes per second, 2-byte
        // frames, 16 bits per sample.
        le(16, 4); le(1, 2); le(1, 2); le(RATE, 4); le(RATE * 2, 4); le(2, 2); le(16, 2)
        out.write("data".toByteArray()); le(s.size * 2, 4)
        out.write(ByteBuffer.allocate(s.size * 2).order(ByteOrder.LITTLE_ENDIAN).apply { asShortBuffer().put(s) }.array())
        return out.toByteArray()
    }

    /** 200 min/max pairs of signed 8-bit peaks, as the app's WaveformData reads them. */
    private fun waveform(s: ShortArray) = obj("bits" to 8, "length" to 200, "data" to (0 until 200).flatMap { b ->
        val chunk = s.copyOfRange(b * s.size / 200, (b + 1) * s.size / 200)
        // Shifting by 8 maps 16-bit peaks onto the 8-bit range. For example, 32767 becomes 127.
        val peak = chunk.maxOf { abs(it.toInt()) } shr 8
        listOf(-peak, peak)
    })

    private fun png(size: Int, rgb: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val typed = type.toByteArray() + body
            data.write(typed)
            // The CRC covers the type and body but not the length, as PNG requires.
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        // Width and height, then bit depth 8 and colour type 2 (RGB), with compression, filter and
        // interlace all 0.
        chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
        // Each scanline starts with filter byte 0 (none), followed by RGB triples.
        val row = ByteArray(1 + size * 3).also { r -> for (x in 0 until size) { r[1 + 3 * x] = (rgb shr 16).toByte(); r[2 + 3 * x] = (rgb shr 8).toByte(); r[3 + 3 * x] = rgb.toByte() } }
        // All rows go into one zlib stream, which is the form PNG's IDAT expects.
        chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> repeat(size) { z.write(row) } } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private companion object { const val RATE = 16000 }
}
