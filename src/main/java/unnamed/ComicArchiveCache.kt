/*
 * Lists and reads the image pages of comic archives, taking one of two paths per file. Files that
 * start with the ZIP "PK" signature are read in place through ZipFile. Every other file is
 * unpacked with libarchive into a cache folder under cacheRoot, and then listed and read from
 * disk. extractToCache is synchronized, so concurrent callers never unpack into the same folder at
 * once. keep and entryComparator give both paths the same filtering and page order.
 */
package unnamed

import me.zhanghai.android.libarchive.Archive
import me.zhanghai.android.libarchive.ArchiveEntry
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.zip.ZipFile

internal object ComicArchiveCache {

    /**
     * Must be assigned before the first non-ZIP call, or extractToCache throws
     * UninitializedPropertyAccessException; the ZIP path never touches it.
     */
    lateinit var cacheRoot: File

    /** Image entries of a comic archive in reading order. */
    fun listPages(file: File): List<String> {
        // ZIP entry names are returned exactly as stored, which is the form readEntry later passes
        // to getEntry.
        if (isZipArchive(file)) {
            ZipFile(file).use { zip ->
                return zip.entries().iterator().asSequence()
                    .filter { !it.isDirectory && keep(it.name) }
                    .map { it.name }
                    .toList()
                    .sortedWith(entryComparator)
            }
        }

        // ComicInfo.xml is unpacked too, but keep rejects it here because it has no image
        // extension.
        val dir = extractToCache(file)
        // Paths are made relative with '/' separators so readEntry can resolve them against the
        // same folder; keep runs again on the relative path so files inside a top-level __MACOSX
        // folder are dropped, since the bare name alone never starts with that prefix.
        return dir.walkTopDown()
            .filter { it.isFile && keep(it.name) }
            .map { it.relativeTo(dir).invariantSeparatorsPath }
            .filter { keep(it) }
            .toList()
            .sortedWith(entryComparator)

    }

    /** Reads a single entry (image or ComicInfo.xml) by its listed relative path. */
    fun readEntry(file: File, entry: String): ByteArray {
        if (isZipArchive(file)) {
            // entry must be a name as listPages returned it for the same file.
            ZipFile(file).use { zip ->
                zip.getInputStream(zip.getEntry(entry)).use { return it.readBytes() }
            }
        }

        // extractToCache returns the existing folder when its marker is present, so repeated reads
        // do not unpack again.
        val cachedFile = File(extractToCache(file), entry)
        return cachedFile.readBytes()
    }

    @Synchronized
    fun extractToCache(file: File): File {
        // The key changes whenever the path, size or modification time changes, so an edited file
        // gets a fresh folder; 20 digest bytes give 40 hex characters.
        val key = MessageDigest.getInstance("SHA-1")
            .digest("${file.absolutePath}|${file.length()}|${file.lastModified()}".toByteArray())
            .joinToString("") { "%02x".format(it) }
        val root = File(cacheRoot, "comic-archives").apply { mkdirs() }
        val dir = File(root, key)
        val marker = File(dir, ".complete")
        // The marker is written only after a full unpack, so a folder left by a crash or failure
        // is never reused.
        if (marker.exists()) {
            // Touching the folder marks it as recently used for the eviction step below.
            dir.setLastModified(System.currentTimeMillis())
            return dir
        }
        // Clears any partial output before unpacking again.
        dir.deleteRecursively()
        dir.mkdirs()

        val archive = Archive.readNew()
        try {
            Archive.readSupportFilterAll(archive)
            Archive.readSupportFormatAll(archive)
            Archive.readOpenFileName(
                archive,
                file.absolutePath.toByteArray(),
                65536L,
            )

            // One 256 KiB direct buffer is reused for every entry.
            val buffer = ByteBuffer.allocateDirect(256 * 1024)
            // The trailing separator stops a sibling folder whose name starts with the same key
            // from passing the containment check.
            val rootPath = dir.canonicalPath + File.separator
            while (true) {
                val entry = Archive.readNextHeader(archive)
                // readNextHeader returns 0 once the archive has no more entries.
                if (entry == 0L) break

                // Prefers the UTF-8 pathname and falls back to decoding the raw pathname bytes; if
                // both are null, the entry is skipped.
                val entryName = ArchiveEntry.pathnameUtf8(entry)
                    ?: ArchiveEntry.pathname(entry)?.toString(Charsets.UTF_8)

                // 32768 is the file type of a regular file
                val shouldRead = entryName != null && ArchiveEntry.filetype(entry) == 32768 && (keep(entryName) ||
                        entryName.substringAfterLast('/').equals("ComicInfo.xml", true))
                // Skipped entries still have their data consumed so that the next header can be
                // read.
                if (!shouldRead) {
                    Archive.readDataSkip(archive)
                    continue
                }

                // Backslashes become '/', so names written with Windows separators create
                // subfolders.
                val outputFile = File(dir, entryName.replace('\\', '/'))
                // Any entry whose resolved path falls outside the cache folder, such as one
                // containing "../", is skipped.
                if (!outputFile.canonicalPath.startsWith(rootPath)) {
                    Archive.readDataSkip(archive)
                    continue
                }

                outputFile.parentFile?.mkdirs()
                FileOutputStream(outputFile).channel.use { out ->
                    while (true) {
                        buffer.clear()
                        // An empty buffer after readData means the current entry has no data left.
                        Archive.readData(archive, buffer)
                        if (buffer.position() == 0) break

                        buffer.flip()
                        // A channel write may take only part of the buffer, so it repeats until
                        // the buffer is empty.
                        while (buffer.hasRemaining()) {
                            out.write(buffer)
                        }
                    }
                }

            }
        } catch (cause: Throwable) {
            // Removing the folder leaves no marker behind, and the failure reaches callers as an
            // IOException that keeps the original cause.
            dir.deleteRecursively()
            throw IOException(
                "This comic archive couldn't be opened. It may be damaged or password-protected.",
                cause,
            )
        } finally {
            // A failure while freeing is ignored so that it cannot replace an exception already in
            // flight.
            runCatching { Archive.readFree(archive) }
        }

        marker.createNewFile()
        // Keeps the current folder plus the two most recently used others; with five folders in
        // total, the two oldest are deleted.
        root.listFiles()
            ?.filter { it != dir }
            ?.sortedByDescending { it.lastModified() }
            ?.drop(2)
            ?.forEach { it.deleteRecursively() }

        return dir
    }

    /**
     * The match must span the whole name, ignores case, and needs at least one character before
     * the dot, so ".png" alone fails.
     */
    val imagePattern = Regex("(?i).+\\.(jpe?g|png|webp|gif|avif|bmp|jxl)$")
    /**
     * Sorts by folder, then by file name, ignoring case, so the pages of each folder stay
     * together.
     */
    val entryComparator = Comparator<String> { a, b ->
        val folder = a.substringBeforeLast('/', "").compareTo(b.substringBeforeLast('/', ""), ignoreCase = true)
        // Example: "a/9.jpg" sorts before "b/1.jpg" because folders are compared first; names
        // compare as text, so "10.jpg" comes before "2.jpg".
        if (folder != 0) folder else a.substringAfterLast('/').compareTo(b.substringAfterLast('/'), ignoreCase = true)
    }

    /** Sniffs the real image format from the file's first bytes. */
    fun imageExtension  (file: File): String {
        // Reads up to 12 bytes; on a shorter file the remaining bytes stay zero.
        val header = ByteArray(12).also { bytes ->
            file.inputStream().use { it.read(bytes) }
        }

        fun ByteArray.ascii(offset: Int, length: Int): String {
            return copyOfRange(offset, offset + length).toString(Charsets.ISO_8859_1)
        }

        // Only the leading signature bytes are checked, and anything unrecognized, including BMP
        // and JPEG XL, is reported as "jpg".
        return when {
            header[0] == 0xFF.toByte() && header[1] == 0xD8.toByte() -> "jpg"
            header[0] == 0x89.toByte() && header[1] == 'P'.code.toByte() -> "png"
            // A WebP file is a RIFF container whose format tag sits at bytes 8 to 11.
            header.ascii(8, 4) == "WEBP" -> "webp"
            header.ascii(0, 3) == "GIF" -> "gif"
            // Any file with an "ftyp" box at offset 4 is reported as "avif".
            header.ascii(4, 4) == "ftyp" -> "avif"
            else -> "jpg"
        }
    }

    /**
     * Checks for the ZIP "PK" signature instead of trusting the file extension.
     */
    fun isZipArchive(file: File): Boolean {
        // An unreadable or empty file yields false, which sends the caller down the libarchive
        // path.
        return runCatching {
            file.inputStream()
                .use { input ->
                    val signature = ByteArray(2)
                    input.read(signature) == 2 && signature[0] == 'P'.code.toByte() && signature[1] == 'K'.code.toByte()
                }
        }.getOrDefault(false)
    }

    /**
     * Accepts image names whose last path part is not hidden (does not start with a dot) and whose
     * path does not begin with __MACOSX.
     */
    fun keep(name: String): Boolean {
        return imagePattern.matches(name) && !name.substringAfterLast('/').startsWith(".") && !name.startsWith("__MACOSX")
    }
}
