package unnamed

import java.io.Closeable
import okio.FileSystem
import okio.Path

/** A read view of one disk cache entry's clean files; closing it releases the entry for edits. */
class DiskLruSnapshot(@JvmField val cache: DiskLruCache2, @JvmField val entry: DiskLruEntry) : Closeable {
    private var closed = false

    fun file(index: Int): Path = entry.cleanFiles[index] as Path

    override fun close() {
        synchronized(cache.lock) {
            if (!closed) {
                closed = true
                entry.successCount--
            }
        }
    }
}

/** The cache's file system as the entries check it; a failed check counts as a missing file. */
class CacheFiles(private val fileSystem: FileSystem) {
    fun exists(path: Path): Boolean = try {
        fileSystem.exists(path)
    } catch (e: java.io.IOException) {
        false
    }
}
