package unnamed

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import coil3.disk.DiskCache
import kotlinx.coroutines.Job
import okio.BufferedSink
import okio.Path
import java.io.Closeable
import java.io.InputStream

interface AudioHost2 {
    fun refresh()
}

/** A request whose open body stream is closed on cancel. */
interface ContentRequest {
    val inputStream: InputStream?
}

/** An IO task that owns one resource closed when it ends. */
interface IoTaskTarget {
    val resource: Closeable
}

fun interface ToggleHandler {
    fun onToggle()
}

/** The readium asset source: its context opens the packaged error page. */
class AssetsContext(val context: Context)

typealias ObserverHost = Lifecycle

/** A running request bound to a lifecycle (Coil's view-target request delegate). */
class SessionRef(val job: Job, val observerHost: ObserverHost?, val pendingObserver: LifecycleObserver?) : LifecycleObserver

class SessionHolder {
    var session: SessionRef? = null
}

/** Cancels the caller parked on the session. */
fun SessionState.release() {
    pending?.cancel(null)
}

/** Closing the stream's delegate closes the stream itself (its source is private). */
val CoroutineInputStream.delegate: Closeable get() = this

/** Cleanup state of a Coil disk cache; Coil 3 keeps DiskLruCache internal, so this goes through the public DiskCache. */
class DiskLruCache2(val cache: DiskCache) {
    val lock = Any()
    var initialized = true
    var closed = false
    var mostRecentTrimFailed = false
    var mostRecentRebuildFailed = false
    var operationCount = 0
    var journalWriter: BufferedSink? = null

    /** The public API has no eviction call; a cache over its limit is cleared. */
    fun trimToSize() {
        if (cache.size > cache.maxSize) cache.clear()
    }

    fun rebuildJournal() {
        operationCount = 0
    }

    @JvmField val a: Path = cache.directory
    @JvmField val y = CacheFiles(cache.fileSystem)

    /** Drops an entry whose files went missing: what is left of its files is deleted. */
    fun v(entry: DiskLruEntry): Boolean {
        synchronized(lock) {
            for (file in entry.cleanFiles + entry.dirtyFiles) cache.fileSystem.delete(file as Path, false)
            entry.readable = false
            operationCount++
        }
        return true
    }
}
