package unnamed

import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

// A zip container opened from a local file.
class ZipArchive(@JvmField val zipFile: ZipFile)

// One entry of a ZipArchive; the last opened stream is kept so forward range reads reuse it.
class ZipEntrySource(@JvmField val archive: ZipArchive, @JvmField val entry: ZipEntry) {
    @JvmField var openStream: PositionedStream? = null
}

// An input stream that knows how many bytes were consumed, for sequential range reads.
class PositionedStream(private val stream: InputStream, @JvmField var position: Long) : AutoCloseable {
    fun readRange(range: LongRange): ByteArray {
        require(range.first >= position) { "cannot read backwards" }
        var toSkip = range.first - position
        while (toSkip > 0) {
            val skipped = stream.skip(toSkip)
            if (skipped <= 0) {
                if (stream.read() < 0) break
                toSkip--; position++
            } else {
                toSkip -= skipped; position += skipped
            }
        }
        val length = (range.last - range.first + 1).coerceAtLeast(0L).toInt()
        val out = java.io.ByteArrayOutputStream(length)
        val buffer = ByteArray(8192)
        var remaining = length
        while (remaining > 0) {
            val n = stream.read(buffer, 0, minOf(buffer.size, remaining))
            if (n < 0) break
            out.write(buffer, 0, n)
            remaining -= n; position += n
        }
        return out.toByteArray()
    }

    override fun close() = stream.close()
}
