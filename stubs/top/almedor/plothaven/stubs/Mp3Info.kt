// What the account server stand-in reads from an audiobook's MP3 for the book's details: its length, from its
// MPEG audio layer III frames, and its chapters, from the ID3v2 CHAP frames before them.
package top.almedor.plothaven.stubs

import java.nio.ByteBuffer

class Mp3Info(bytes: ByteArray) {
    class Chapter(val title: String, val startMs: Long, val endMs: Long)

    val chapters = mutableListOf<Chapter>()
    val durationMs: Long

    private val buffer = ByteBuffer.wrap(bytes)

    init {
        var at = 0
        if (bytes.size >= 10 && String(bytes, 0, 3, Charsets.ISO_8859_1) == "ID3") {
            at = 10 + syncsafe(6)
            frames(bytes, 10, minOf(at, bytes.size), bytes[3].toInt())
        }
        var ms = 0.0
        while (at + 4 <= bytes.size) {
            val h = buffer.getInt(at)
            val version = h ushr 19 and 3
            val bitrate = h ushr 12 and 15
            val rate = h ushr 10 and 3
            // Not a layer III frame header (11 sync bits, then a known version, bitrate and sample rate): look further on.
            if (h ushr 21 != 0x7FF || version == 1 || h ushr 17 and 3 != 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
                at++
                continue
            }
            val mpeg1 = version == 3
            val kbps = (if (mpeg1) MPEG1_KBPS else MPEG2_KBPS)[bitrate]
            val hz = intArrayOf(44100, 48000, 32000)[rate] shr (if (mpeg1) 0 else if (version == 2) 1 else 2)
            val samples = if (mpeg1) 1152 else 576
            at += samples / 8 * kbps * 1000 / hz + (h ushr 9 and 1)
            ms += samples * 1000.0 / hz
        }
        durationMs = ms.toLong()
    }

    private fun syncsafe(at: Int) = (at until at + 4).fold(0) { n, i -> n shl 7 or (buffer.get(i).toInt() and 0x7F) }

    /** The text frames between [from] and [to] by their ids; a CHAP frame's own frames give its title. */
    private fun frames(bytes: ByteArray, from: Int, to: Int, version: Int): Map<String, String> {
        val texts = HashMap<String, String>()
        var at = from
        while (at + 10 <= to && bytes[at] != 0.toByte()) {
            val id = String(bytes, at, 4, Charsets.ISO_8859_1)
            val size = if (version >= 4) syncsafe(at + 4) else buffer.getInt(at + 4)
            if (size <= 0) break
            val end = minOf(at + 10 + size, to)
            val body = at + 10
            if (id == "CHAP") {
                // The element id ends with a zero; then the start and end times and the start and end offsets.
                var p = body
                while (p < end && bytes[p] != 0.toByte()) p++
                if (p + 17 <= end) {
                    val title = frames(bytes, p + 17, end, version)["TIT2"].orEmpty()
                    chapters += Chapter(title, buffer.getInt(p + 1).toLong(), buffer.getInt(p + 5).toLong())
                }
            } else if (id[0] == 'T' && end > body) {
                val charset = when (bytes[body].toInt()) { 1 -> Charsets.UTF_16; 2 -> Charsets.UTF_16BE; 3 -> Charsets.UTF_8; else -> Charsets.ISO_8859_1 }
                texts[id] = String(bytes, body + 1, end - body - 1, charset).trimEnd('\u0000')
            }
            at = end
        }
        return texts
    }

    private companion object {
        val MPEG1_KBPS = intArrayOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320)
        val MPEG2_KBPS = intArrayOf(0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160)
    }
}
