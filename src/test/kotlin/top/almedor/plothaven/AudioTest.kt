/*
 * Builds small MP4 and MP3 files byte by byte and checks what readChapters and readAudioTags get
 * from them, then checks AudioInfo's JSON form and how AudioStateUpdate changes a Book. box wraps
 * a body in an MP4 box, and chpl, m4b and the m4b tags test nest boxes through it. id3Frame, text
 * and chap build ID3v2.3 frames that mp3 puts behind a tag header and ahead of silent audio. Each
 * built file is a temporary file deleted when the JVM exits.
 */
package top.almedor.plothaven

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertThrows
import unnamed.AudioChapter
import unnamed.AudioInfo
import unnamed.AudioState
import unnamed.AudioStateUpdate
import unnamed.Book
import unnamed.BookFormat
import unnamed.Event3
import unnamed.AudioTrack
import unnamed.readAudioTags
import unnamed.readChapters

class AudioTest {
    /**
     * Writes an MP4 box: a big-endian size that counts the 8-byte header (so an empty body gives
     * 8), then the type. writeBytes keeps only the low byte of each char, so a type must be four
     * single-byte chars.
     */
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
                // Milliseconds become 100 ns units, so 30,000 ms is written as 300,000,000.
                writeLong(startMs * 10_000L)
                val bytes = title.toByteArray(Charsets.UTF_8)
                // writeByte keeps only the low eight bits, so a title must stay under 256 UTF-8
                // bytes.
                writeByte(bytes.size)
                write(bytes)
            }
        }
        return box("chpl", out.toByteArray())
    }

    private fun m4b(vararg chapters: Pair<Long, String>): File {
        val file = File.createTempFile("book", ".m4b")
        file.deleteOnExit()
        // The file is an ftyp box with the M4B brand and four zero bytes, then moov holding udta
        // holding the chapter list.
        file.writeBytes(box("ftyp", "M4B \u0000\u0000\u0000\u0000".toByteArray()) + box("moov", box("udta", chpl(*chapters))))
        return file
    }

    @Test
    fun chaptersAreReadFromTheChapterListOfAnM4b() {
        // Out of order, one blank title and one past the end of the book.
        val file = m4b(30_000L to " ", 0L to "Opening", 70_000L to "Credits")
        // For a 60,000 ms book the expected list needs readChapters to sort by start and name the
        // blank title after its place (Chapter 2). It must also drop Credits at 70,000 and end the
        // last kept chapter at 60,000.
        assertEquals(
            listOf(AudioChapter("Opening", 0, 30_000), AudioChapter("Chapter 2", 30_000, 60_000)),
            readChapters(file, 60_000),
        )
    }

    @Test
    fun aFileWithoutChaptersOrWithABrokenBoxGivesNone() {
        // A udta with an empty body holds no chapter list at all.
        val plain = File.createTempFile("plain", ".m4a").apply { deleteOnExit(); writeBytes(box("moov", box("udta", ByteArray(0)))) }
        assertEquals(emptyList<AudioChapter>(), readChapters(plain, 60_000))
        // A box claiming a size smaller than its own header ends the scan instead of looping.
        val broken = File.createTempFile("broken", ".m4a").apply { deleteOnExit(); writeBytes(byteArrayOf(0, 0, 0, 4) + "moov".toByteArray() + ByteArray(16)) }
        assertEquals(emptyList<AudioChapter>(), readChapters(broken, 60_000))
    }

    /**
     * An ID3v2.3 frame: four-char id, a plain four-byte body size, then two zero flag bytes.
     */
    private fun id3Frame(id: String, body: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            writeBytes(id)
            writeInt(body.size)
            writeShort(0)
            write(body)
        }
        return out.toByteArray()
    }

    /**
     * The leading 0 is the text encoding byte for ISO-8859-1.
     */
    private fun text(id: String, value: String) = id3Frame(id, byteArrayOf(0) + value.toByteArray(Charsets.ISO_8859_1))

    private fun chap(id: String, startMs: Int, endMs: Int, title: String): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            // The element id is written with a zero terminator, then start and end in
            // milliseconds. Both byte-offset fields are -1, and the title sits inside as a TIT2
            // subframe.
            writeBytes(id)
            writeByte(0)
            writeInt(startMs)
            writeInt(endMs)
            writeInt(-1)
            writeInt(-1)
            write(text("TIT2", title))
        }
        return id3Frame("CHAP", out.toByteArray())
    }

    /** An ID3v2.3 tag followed by 100 silent 128 kbit/s 44.1 kHz MPEG-1 layer III frames of 417 bytes. */
    private fun mp3(vararg frames: ByteArray): File {
        // All frames are joined; their total length goes into the tag header.
        val body = frames.fold(ByteArray(0)) { acc, f -> acc + f }
        val size = body.size
        // A ten-byte ID3 header: version 3.0, no flags, then the size as a syncsafe integer of
        // four 7-bit groups, so a size of 300 becomes 0, 0, 2, 44.
        val header = byteArrayOf('I'.code.toByte(), 'D'.code.toByte(), '3'.code.toByte(), 3, 0, 0,
            (size shr 21 and 0x7F).toByte(), (size shr 14 and 0x7F).toByte(), (size shr 7 and 0x7F).toByte(), (size and 0x7F).toByte())
        // Every audio frame is this same block, so 100 copies make 41,700 bytes of audio after the
        // tag.
        val frame = ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0x64 }
        val file = File.createTempFile("book", ".mp3")
        file.deleteOnExit()
        file.writeBytes(header + body + (1..100).fold(ByteArray(0)) { acc, _ -> acc + frame })
        return file
    }

    @Test
    fun mp3TagsAndChaptersComeFromTheId3Tag() {
        // Chapters are given out of order and the first has a blank title; TRCK 2/9 must give
        // track 2.
        val tags = readAudioTags(mp3(
            text("TIT2", "The Long Walk"), text("TPE1", "A. Writer"), text("TRCK", "2/9"),
            chap("ch1", 1_000, 2_606, "Part Two"), chap("ch0", 0, 1_000, " "),
        ))
        assertEquals("The Long Walk", tags.title)
        assertEquals("A. Writer", tags.author)
        assertEquals(2, tags.track)
        // 41,700 bytes of audio at 128 kbit/s.
        assertEquals(2_606L, tags.durationMs)
        // The last chapter ends at 41,700 × 8 bits / 128,000 bit/s = 2.606 s, and the blank ch0
        // becomes Chapter 1.
        assertEquals(listOf(AudioChapter("Chapter 1", 0, 1_000), AudioChapter("Part Two", 1_000, 2_606)), tags.chapters)
    }

    @Test
    fun m4bTagsGiveDurationAndChapters() {
        // A version-0 mvhd body: four bytes of version and flags and eight of creation and
        // modification times, then the timescale (1,000) and the duration (60,000).
        val mvhd = box("mvhd", ByteArray(4 + 8) + byteArrayOf(0, 0, 0x03, 0xE8.toByte()) + byteArrayOf(0, 0, 0xEA.toByte(), 0x60))
        val file = File.createTempFile("book", ".m4b").apply { deleteOnExit() }
        val title = box("\u00a9nam", box("data", ByteArray(8) + "Night Train".toByteArray()))
        val ilst = box("ilst", title)
        // meta gets four zero version and flag bytes before ilst.
        val meta = box("meta", ByteArray(4) + ilst)
        val udta = box("udta", chpl(0L to "One", 20_000L to "Two") + meta)
        // mvhd sits beside udta in moov, and udta holds both the chapter list and the metadata.
        file.writeBytes(box("ftyp", "M4B \u0000\u0000\u0000\u0000".toByteArray()) + box("moov", mvhd + udta))
        val tags = readAudioTags(file)
        assertEquals("Night Train", tags.title)
        // 60,000 ticks at a timescale of 1,000.
        assertEquals(60_000L, tags.durationMs)
        // Two ends at the 60,000 ms duration read from mvhd.
        assertEquals(listOf(AudioChapter("One", 0, 20_000), AudioChapter("Two", 20_000, 60_000)), tags.chapters)
    }

    @Test
    fun audioInfoNeedsOnlyItsDurationAndReadsChaptersAndTracks() {
        // Only four fields appear, so any other AudioInfo field must have a default for this to
        // decode.
        val info = Json.decodeFromString(AudioInfo.serializer(), """{"durationMs":5000,"folderBased":true,
            "chapters":[{"title":"One","startMs":0,"endMs":5000}],
            "tracks":[{"title":"One","fileName":"01.mp3","durationMs":5000,"startMs":0}]}""")
        assertEquals(listOf(AudioChapter("One", 0, 5_000)), info.chapters)
        assertEquals(listOf(AudioTrack("One", "01.mp3", 5_000, 0)), info.tracks)
        // Encoding and decoding again must give an equal object.
        assertEquals(info, Json.decodeFromString(AudioInfo.serializer(), Json.encodeToString(AudioInfo.serializer(), info)))
        // Without durationMs decoding throws.
        assertThrows(SerializationException::class.java) { Json.decodeFromString(AudioInfo.serializer(), """{"folderBased":true}""") }
    }

    @Test
    fun playbackProgressMovesAnAudiobooksStatusButOnlyTheAudioStateOfOtherBooks() {
        // 100L is the time passed to every update and expected wherever a book is stamped. 5L is a
        // status time that must stay unchanged when the status is kept.
        val info = AudioInfo(60_000L)
        fun book(format: BookFormat, status: Event3, audio: AudioState? = null) =
            Book("b1", "b1.m4b", format, "Dune", addedAt = 1L, status = status, statusUpdatedAt = 5L, audio = audio)
        fun play(book: Book, positionMs: Long, progress: Float) = AudioStateUpdate(info, null, positionMs, progress, 100L).invoke(book) as Book
        val started = play(book(BookFormat.AUDIO, Event3.UNREAD, AudioState(trackIndex = 3, speed = 1.5f)), 30_000L, 0.5f)
        assertEquals(listOf(Event3.READING, 100L, 0.5f, 100L), listOf(started.status, started.statusUpdatedAt, started.progress, started.lastReadAt))
        // A single-file book plays track 0; the chosen speed is kept.
        assertEquals(AudioState(positionMs = 30_000L, trackIndex = 0, progress = 0.5f, speed = 1.5f, updatedAt = 100L), started.audio)
        // 99.5% counts as read; another status is kept together with its time.
        assertEquals(Event3.READ, play(book(BookFormat.AUDIO, Event3.READING), 59_800L, 0.996f).status)
        val paused = play(book(BookFormat.AUDIO, Event3.PAUSED), 1_000L, 0.3f)
        assertEquals(Event3.PAUSED to 5L, paused.status to paused.statusUpdatedAt)
        // Any other book gets a fresh audio state from the info and keeps its own progress and status.
        val epub = play(book(BookFormat.EPUB, Event3.UNREAD), 2_000L, 0.1f)
        assertEquals(listOf(Event3.UNREAD, 0f, null), listOf(epub.status, epub.progress, epub.lastReadAt))
        assertEquals(AudioState(info, positionMs = 2_000L, progress = 0.1f, updatedAt = 100L), epub.audio)
    }
}
