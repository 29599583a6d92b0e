package unnamed

import androidx.media3.extractor.MpegAudioUtil
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import java.io.File
import java.io.RandomAccessFile

/**
 * Reads an audio file's tags: MP4/M4B from the moov atoms (mvhd, ilst, chapters), anything else as
 * MP3 with an ID3v2 tag decoded by media3's Id3Decoder.
 */
fun readAudioTags(file: File): AudioTags = RandomAccessFile(file, "r").use { input ->
    val head = ByteArray(8)
    if (input.length() >= 8) input.readFully(head)
    if (String(head, 4, 4, Charsets.ISO_8859_1) == "ftyp") readMp4Tags(file, input) else readMp3Tags(input)
}

private fun readMp4Tags(file: File, input: RandomAccessFile): AudioTags {
    val moov = readAtoms(input, 0L, input.length()).firstOrNull { it.type == "moov" }
        ?: return AudioTags(null, null, null, null, null, 0L, null, emptyList())
    var durationMs = 0L
    findAtom(input, moov, "mvhd")?.let { mvhd ->
        input.seek(mvhd.dataOffset())
        val version = input.readUnsignedByte()
        input.skipBytes(if (version == 1) 3 + 16 else 3 + 8)
        val timescale = input.readInt().toLong().coerceAtLeast(1L)
        val duration = if (version == 1) input.readLong() else input.readInt().toLong() and 0xFFFF_FFFFL
        durationMs = duration * 1000L / timescale
    }
    // Each ilst item holds a "data" atom: 4 bytes of type, 4 of locale, then the value.
    val items = HashMap<String, ByteArray>()
    findAtom(input, moov, "udta", "meta", "ilst")?.let { ilst ->
        for (item in readAtoms(input, ilst.dataOffset(), ilst.start + ilst.size)) {
            val data = findAtom(input, item, "data") ?: continue
            val length = (data.start + data.size - data.dataOffset() - 8).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
            input.seek(data.dataOffset() + 8)
            items[item.type] = ByteArray(length).also(input::readFully)
        }
    }
    fun text(type: String) = items[type]?.toString(Charsets.UTF_8)?.trim()?.ifEmpty { null }
    // trkn is two reserved bytes then a 16-bit track number.
    val track = items["trkn"]?.takeIf { it.size >= 4 }?.let { ((it[2].toInt() and 0xFF) shl 8) or (it[3].toInt() and 0xFF) }
    return AudioTags(
        title = text("\u00a9nam"),
        author = text("\u00a9ART") ?: text("aART"),
        narrator = text("\u00a9wrt"),
        album = text("\u00a9alb"),
        track = track,
        durationMs = durationMs,
        cover = items["covr"],
        chapters = readChapters(file, durationMs),
    )
}

private fun readMp3Tags(input: RandomAccessFile): AudioTags {
    input.seek(0)
    var audioStart = 0L
    val frames = ArrayList<Id3Frame>()
    val header = ByteArray(10)
    if (input.length() >= 10) input.readFully(header)
    if (String(header, 0, 3, Charsets.ISO_8859_1) == "ID3") {
        // The tag size is a 28-bit synchsafe integer and excludes the 10-byte header.
        val size = (6..9).fold(0) { acc, i -> (acc shl 7) or (header[i].toInt() and 0x7F) }
        val tag = ByteArray(10 + size)
        input.seek(0)
        input.readFully(tag)
        audioStart = tag.size.toLong()
        Id3Decoder().decode(tag, tag.size)?.let { metadata ->
            for (i in 0 until metadata.length()) (metadata.get(i) as? Id3Frame)?.let(frames::add)
        }
    }
    fun text(id: String) = frames.firstNotNullOfOrNull { (it as? TextInformationFrame)?.takeIf { f -> f.id == id }?.values?.firstOrNull() }
    val durationMs = mp3DurationMs(input, audioStart)
    val chapters = frames.filterIsInstance<ChapterFrame>().sortedBy { it.startTimeMs }.mapIndexed { index, chapter ->
        val title = (0 until chapter.subFrameCount).map(chapter::getSubFrame)
            .firstNotNullOfOrNull { (it as? TextInformationFrame)?.takeIf { f -> f.id == "TIT2" }?.values?.firstOrNull() }
        AudioChapter(title = title?.trim()?.ifEmpty { null } ?: "Chapter ${index + 1}", startMs = chapter.startTimeMs.toLong(), endMs = chapter.endTimeMs.toLong())
    }
    return AudioTags(
        title = text("TIT2"),
        author = text("TPE1") ?: text("TPE2"),
        narrator = text("TCOM"),
        album = text("TALB"),
        // "3/12" means track 3 of 12.
        track = text("TRCK")?.substringBefore('/')?.trim()?.toIntOrNull(),
        durationMs = durationMs,
        cover = frames.firstNotNullOfOrNull { (it as? ApicFrame)?.pictureData },
        chapters = chapters,
    )
}

/**
 * Duration from the first MPEG audio frame: the frame count of a Xing/Info header when there is one,
 * else the audio bytes at the first frame's bitrate (constant bitrate).
 */
private fun mp3DurationMs(input: RandomAccessFile, audioStart: Long): Long {
    val header = MpegAudioUtil.Header()
    var position = audioStart
    val end = minOf(input.length() - 4, audioStart + 64 * 1024)
    while (position <= end) {
        input.seek(position)
        if (header.setForHeaderData(input.readInt())) break
        position++
    }
    if (position > end || header.sampleRate <= 0) return 0L
    // The Xing/Info header follows the side information, whose size depends on version and channels.
    val sideInfo = if (header.version == 3) (if (header.channels == 1) 17 else 32) else (if (header.channels == 1) 9 else 17)
    input.seek(position + 4 + sideInfo)
    val tag = ByteArray(4).also(input::readFully).toString(Charsets.ISO_8859_1)
    if ((tag == "Xing" || tag == "Info") && (input.readInt() and 1) != 0) {
        val frameCount = input.readInt().toLong() and 0xFFFF_FFFFL
        return frameCount * header.samplesPerFrame * 1000L / header.sampleRate
    }
    if (header.bitrate <= 0) return 0L
    return (input.length() - position) * 8000L / header.bitrate
}
