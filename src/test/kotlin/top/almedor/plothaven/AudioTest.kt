package top.almedor.plothaven

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.AudioChapter
import unnamed.readChapters

class AudioTest {
    private fun box(type: String, body: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            writeInt(8 + body.size)
            writeBytes(type)
            write(body)
        }
        return out.toByteArray()
    }

    /** A version-1 Nero chapter list (chpl): start times in 100 ns units, one-byte title lengths. */
    private fun chpl(vararg chapters: Pair<Long, String>): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            writeByte(1)
            write(ByteArray(3))
            writeByte(0)
            writeInt(chapters.size)
            for ((startMs, title) in chapters) {
                writeLong(startMs * 10_000L)
                val bytes = title.toByteArray(Charsets.UTF_8)
                writeByte(bytes.size)
                write(bytes)
            }
        }
        return box("chpl", out.toByteArray())
    }

    private fun m4b(vararg chapters: Pair<Long, String>): File {
        val file = File.createTempFile("book", ".m4b")
        file.deleteOnExit()
        file.writeBytes(box("ftyp", "M4B \u0000\u0000\u0000\u0000".toByteArray()) + box("moov", box("udta", chpl(*chapters))))
        return file
    }

    @Test
    fun chaptersAreReadFromTheChapterListOfAnM4b() {
        // Out of order, one blank title and one past the end of the book.
        val file = m4b(30_000L to " ", 0L to "Opening", 70_000L to "Credits")
        assertEquals(
            listOf(AudioChapter("Opening", 0, 30_000), AudioChapter("Chapter 2", 30_000, 60_000)),
            readChapters(file, 60_000),
        )
    }

    @Test
    fun aFileWithoutChaptersOrWithABrokenBoxGivesNone() {
        val plain = File.createTempFile("plain", ".m4a").apply { deleteOnExit(); writeBytes(box("moov", box("udta", ByteArray(0)))) }
        assertEquals(emptyList<AudioChapter>(), readChapters(plain, 60_000))
        // A box claiming a size smaller than its own header ends the scan instead of looping.
        val broken = File.createTempFile("broken", ".m4a").apply { deleteOnExit(); writeBytes(byteArrayOf(0, 0, 0, 4) + "moov".toByteArray() + ByteArray(16)) }
        assertEquals(emptyList<AudioChapter>(), readChapters(broken, 60_000))
    }
}
