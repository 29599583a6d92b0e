/*
 * Reads chapter lists from an MP4 file. readChapters finds the top-level moov atom and its
 * children, tries the chpl atom under udta first, and otherwise falls back to a text track named
 * by a tref/chap reference. Both paths produce (start ms, title) pairs that buildChapters filters,
 * sorts and turns into chapters. Every reader shares one RandomAccessFile and seeks before
 * reading, so each run of reads depends on the file pointer left by the seek or read just before
 * it.
 */
package unnamed

import java.io.File
import java.io.RandomAccessFile

/**
 * Walks sibling atoms between start and end, and each needs room for an 8-byte header; for
 * example, an atom of size 24 at offset 0 puts the next one at offset 24.
 */
fun readAtoms(file: RandomAccessFile, start: Long, end: Long): ArrayList<Mp4Atom> {
    val atoms = ArrayList<Mp4Atom>()

    var offset = start
    while (offset + 8L <= end) {
        file.seek(offset)
        // Masking reads the 32-bit size as unsigned, so values above Int.MAX_VALUE stay positive.
        var size = file.readInt().toLong() and 0xFFFF_FFFFL
        val type = ByteArray(4).also(file::readFully).toString(Charsets.ISO_8859_1)
        // A size of 1 means a 64-bit size follows the type; 0 means the atom runs to the end.
        val headerSize = if (size == 1L) {
            size = file.readLong()
            16
        } else {
            if (size == 0L) {
                size = end - offset
            }
            8
        }

        // Rejects sizes smaller than the header, including negative 64-bit sizes, so offset always
        // moves forward and the loop ends.
        if (size < headerSize) {
            break
        }

        atoms += Mp4Atom(
            headerSize = headerSize,
            start = offset,
            size = size,
            type = type,
        )
        offset += size
    }

    return atoms
}

/**
 * Descends one level per type and takes the first child with that type at each level; returns null
 * as soon as a level has no match.
 */
fun findAtom(file: RandomAccessFile, parent: Mp4Atom, vararg types: String): Mp4Atom? {
    var current = parent
    for (type in types) {
        // "meta" carries 4 bytes of version and flags before its children.
        val skip = if (current.type == "meta") 4 else 0
        current = readAtoms(file, current.dataOffset() + skip, current.start + current.size)
            .firstOrNull { it.type == type } ?: return null
    }
    return current
}

/**
 * Parses chpl as a version byte, 3 flag bytes, one more byte for version 1, and then a count that
 * is a 32-bit int for version 1 or a single byte otherwise; each entry is an 8-byte start, a
 * 1-byte length and a UTF-8 title.
 */
fun readChplChapters(
    file: RandomAccessFile,
    topLevel: ArrayList<Mp4Atom>,
    bookDurationMs: Long,
): List<AudioChapter> {
    val channels = ArrayList<Pair<Long, String>>()
    val userData = topLevel.firstOrNull { it.type == "udta" } ?: return emptyList()
    val chpl = findAtom(file, userData, "chpl") ?: return emptyList()

    file.seek(chpl.dataOffset())
    val version = file.readUnsignedByte()
    file.skipBytes(3)
    if (version == 1) file.skipBytes(1)
    val count = if (version == 1) file.readInt() else file.readUnsignedByte()
    for (i in 0 until count) {
        // Stops once fewer than 9 bytes remain in the atom, which is the 8-byte time plus the
        // length byte.
        if (file.filePointer + 9L > chpl.start + chpl.size) break
        // Start times are stored in 100 ns units.
        val startMs = file.readLong() / 10_000L
        val length = file.readUnsignedByte()
        val titleBytes = ByteArray(length)
        file.readFully(titleBytes)
        channels.add(startMs to titleBytes.toString(Charsets.UTF_8))
    }
    return buildChapters(channels, bookDurationMs)
}

/**
 * Finds the first trak whose tref/chap gives a track id, then the trak whose tkhd carries that id.
 * It reads that track's timescale and sample tables to get each sample's start tick and file
 * offset, then reads a length-prefixed title from each sample.
 */
fun readTrackChapters(
    file: RandomAccessFile,
    topLevel: ArrayList<Mp4Atom>,
    bookDurationMs: Long,
): List<AudioChapter> {
    val tracks = topLevel.filter { it.type == "trak" }
    val chapterTrackId = tracks.firstNotNullOfOrNull { track ->
        val ref = findAtom(file, track, "tref", "chap") ?: return@firstNotNullOfOrNull null
        file.seek(ref.dataOffset())
        file.readInt()
    } ?: return emptyList()
    val track = tracks.firstOrNull { candidate ->
        val tkhd = findAtom(file, candidate, "tkhd") ?: return@firstOrNull false
        file.seek(tkhd.dataOffset())
        val version = file.readUnsignedByte()
        // Version 1 stores 64-bit creation and modification times (16 bytes), and version 0 stores
        // 32-bit ones (8 bytes); the 3 bytes are the flags, and the next int is the track id.
        file.skipBytes(if (version == 1) 3 + 16 else 3 + 8)
        file.readInt() == chapterTrackId
    } ?: return emptyList()
    val mdhd = findAtom(file, track, "mdia", "mdhd") ?: return emptyList()
    file.seek(mdhd.dataOffset())
    val mdhdVersion = file.readUnsignedByte()
    file.skipBytes(if (mdhdVersion == 1) 3 + 16 else 3 + 8)
    // The timescale is ticks per second; the floor of 1 keeps the later division from dividing by
    // zero.
    val timescale = file.readInt().toLong().coerceAtLeast(1L)

    val stbl = findAtom(file, track, "mdia", "minf", "stbl") ?: return emptyList()
    val stsz = findAtom(file, stbl, "stsz") ?: return emptyList()
    // Skips version and flags to reach the fixed sample size, which is followed directly by the
    // sample count.
    file.seek(stsz.dataOffset() + 4L)
    val fixedSize = file.readInt()
    // Caps the sample count: with a fixed size, by how many samples fit in the file; otherwise, by
    // how many 4-byte size entries fit after the 12 bytes of stsz fields.
    val maxSamples = if (fixedSize != 0) {
        (file.length() / fixedSize.toLong().coerceAtLeast(1L))
            .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    } else {
        entryLimit(file, stsz, 12L, 4L)
    }
    val sampleCount = file.readInt().coerceIn(0, maxSamples)

    val stts = findAtom(file, stbl, "stts") ?: return emptyList()
    file.seek(stts.dataOffset() + 4L)
    // stts entries are (sample count, duration) pairs, 8 bytes each.
    val entryCount = file.readInt().coerceIn(0, entryLimit(file, stts, 8L, 8L))
    val startTicks = mutableListOf<Long>()
    var tick = 0L
    repeat(entryCount) {
        val runSamples = file.readInt()
        val sampleDuration = file.readInt().toLong()
        // For example, entries (2,1000) and (1,500) give starts 0, 1000 and 2000; the total is
        // capped at sampleCount.
        repeat(runSamples.coerceIn(0, sampleCount - startTicks.size)) {
            startTicks.add(tick)
            tick += sampleDuration
        }
    }

    val sizes = ArrayList<Int>(sampleCount)
    // Reading stts moved the pointer, so it must return to the per-sample size table that starts
    // 12 bytes into stsz.
    if (fixedSize == 0) {
        file.seek(stsz.dataOffset() + 12L)
    }
    if (fixedSize != 0) {
        repeat(sampleCount) { sizes.add(fixedSize) }
    } else {
        repeat(sampleCount) { sizes.add(file.readInt()) }
    }

    // stco holds 32-bit offsets, read as unsigned, and co64 holds 64-bit ones; with neither table
    // there are no chapters.
    val chunkOffsets = mutableListOf<Long>()
    val stco = findAtom(file, stbl, "stco")
    if (stco != null) {
        file.seek(stco.dataOffset() + 4L)
        val count = file.readInt().coerceIn(0, entryLimit(file, stco, 8L, 4L))
        repeat(count) { chunkOffsets.add(file.readInt().toLong() and 0xFFFF_FFFFL) }
    } else {
        val co64 = findAtom(file, stbl, "co64") ?: return emptyList()
        file.seek(co64.dataOffset() + 4L)
        val count = file.readInt().coerceIn(0, entryLimit(file, co64, 8L, 8L))
        repeat(count) { chunkOffsets.add(file.readLong()) }
    }

    val stsc = findAtom(file, stbl, "stsc") ?: return emptyList()
    file.seek(stsc.dataOffset() + 4L)
    val stscCount = file.readInt().coerceIn(0, entryLimit(file, stsc, 8L, 12L))
    val runs = mutableListOf<Triple<Int, Int, Int>>()
    // Each stsc entry is (first chunk number, counted from 1; samples per chunk; description
    // index).
    repeat(stscCount) { runs.add(Triple(file.readInt(), file.readInt(), file.readInt())) }
    // Expand chunk offsets into one file offset per sample.
    val sampleOffsets = mutableListOf<Long>()
    chunkOffsets.indices.forEach { chunkIndex ->
        val chunkNumber = chunkIndex + 1
        // The last run starting at or before this chunk applies; for example, runs starting at
        // chunks 1 (2 samples) and 3 (1 sample) give chunks 1 and 2 two samples each, and chunk 3
        // onward one each. With no runs, each chunk holds one sample.
        val samplesPerChunk = runs.lastOrNull { it.first <= chunkNumber }?.second ?: 1
        var offset = chunkOffsets[chunkIndex]
        repeat(samplesPerChunk.coerceIn(0, sampleCount - sampleOffsets.size)) {
            if (sampleOffsets.size < sampleCount) {
                sampleOffsets.add(offset)
                // Samples within a chunk are contiguous, so the next offset adds the size of the
                // sample just added.
                offset += sizes[sampleOffsets.size - 1]
            }
        }
    }

    val channels = ArrayList<Pair<Long, String>>()
    sampleOffsets.indices.forEach { index ->
        file.seek(sampleOffsets[index])
        val length = file.readUnsignedShort()
        // Skips a sample whose 2-byte length prefix is zero or larger than the sample itself.
        if (length <= 0 || length > sizes[index]) return@forEach
        val bytes = ByteArray(length)
        file.readFully(bytes)
        // A leading FE FF byte order mark marks UTF-16BE text.
        val title = if (length >= 2 && bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte()) {
            String(bytes, 2, length - 2, Charsets.UTF_16BE)
        } else {
            bytes.toString(Charsets.UTF_8)
        }
        val timeTicks = startTicks.getOrElse(index) { 0L }
        // Converts ticks to ms; for example, 135000 ticks at timescale 90000 give 1500 ms.
        channels.add(timeTicks * 1000L / timescale to title)
    }
    return buildChapters(channels, bookDurationMs)
}

/**
 * Counts whole entries between the table header and the atom's end, clipped to the file length and
 * never negative; for example, end 100, data offset 8, header 8 and entry size 8 give 10.
 */
private fun entryLimit(file: RandomAccessFile, atom: Mp4Atom, headerBytes: Long, entryBytes: Long): Int {
    val end = minOf(atom.start + atom.size, file.length())
    return ((end - atom.dataOffset() - headerBytes) / entryBytes)
        .coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
}

/**
 * Opens the file read-only, and use closes it; the track fallback runs only when chpl yields no
 * chapters.
 */
fun readChapters(file: File, bookDurationMs: Long): List<AudioChapter> {
    return RandomAccessFile(file, "r").use { input ->
        val moov = readAtoms(input, 0L, input.length())
            .firstOrNull { it.type == "moov" }
            ?: return@use emptyList()
        val topLevel = readAtoms(input, moov.dataOffset(), moov.start + moov.size)
        val chpl = readChplChapters(input, topLevel, bookDurationMs)
        chpl.ifEmpty { readTrackChapters(input, topLevel, bookDurationMs) }
    }
}

/**
 * Drops entries at or past bookDurationMs unless it is 0, which disables the filter, then sorts by
 * start. Each chapter ends at the next start, and the last ends at bookDurationMs. Blank titles
 * become "Chapter n", where n is the 1-based position after sorting. For example, (5000,"B") and
 * (0," ") with duration 9000 give 0–5000 "Chapter 1" and 5000–9000 "B".
 */
fun buildChapters(
    raw: ArrayList<Pair<Long, String>>,
    bookDurationMs: Long,
): ArrayList<AudioChapter> = raw
    .asSequence()
    .filter { it.first < bookDurationMs || bookDurationMs == 0L }
    .sortedBy { it.first }
    .toList()
    .let { chapters ->
        chapters.mapIndexedTo(ArrayList()) { index, (start, title) ->
            AudioChapter(
                startMs = start,
                endMs = chapters.getOrNull(index + 1)?.first ?: bookDurationMs,
                title = title.trim().ifBlank { "Chapter ${index + 1}" },
            )
        }
    }
