package unnamed

import android.view.Choreographer
import android.view.KeyEvent
import java.lang.ref.WeakReference

// The types CallbackAdapter's modes cast to, with the fields and members they read.

/** A text input session's connections, held weakly, closed together when the session ends. */
class ConnectionPool {
    @JvmField val lock = Any()
    @JvmField var closed = false
    @JvmField val entries = RefVector()
}

/** A growable array with its used size. */
class RefVector {
    @JvmField var items: Array<Any?> = arrayOfNulls(16)
    @JvmField var size = 0

    fun add(item: Any?) {
        if (size == items.size) items = items.copyOf(size * 2)
        items[size++] = item
    }

    fun clear() {
        items.fill(null, 0, size)
        size = 0
    }
}

class WeakEntry(referent: Any?) : WeakReference<Any?>(referent)

/** Frame awaiters not yet run, under one lock (a frame clock's shared callback queue extends it). */
open class FrameScheduler {
    @JvmField val lock = Any()
    @JvmField val pending: MutableSet<Any?> = LinkedHashSet()
}

/** A frame clock's choreographer (a clock posting one callback per frame extends it). */
open class ChoreographerHolder(@JvmField val choreographer: Choreographer)

enum class InteractionMode { Normal, Selection }

class ModeHolder(private var current: InteractionMode) {
    fun getMode(): InteractionMode = current
    fun setMode(mode: InteractionMode) {
        current = mode
    }
}

/** A key event as key handlers get it. */
class KeyInput(@JvmField val event: KeyEvent)

object KeyEvents {
    /** Compose's KeyEventType value of the event: 1 key up, 2 key down, 0 unknown. */
    @JvmStatic
    fun getType(event: KeyEvent): Int = when (event.action) {
        KeyEvent.ACTION_UP -> 1
        KeyEvent.ACTION_DOWN -> 2
        else -> 0
    }
}

/** A snapshot that nested snapshots are taken from. */
open class SnapshotParent

/** Snapshot ids, handed out one at a time under the lock. */
object IdRegistry {
    @JvmField val lock = Any()
    @JvmField var nextId = 1L
}

/** A nested snapshot with its own read and write observers. */
class ChildSnapshot(
    @JvmField val id: Long,
    @JvmField val parent: SnapshotParent,
    @JvmField val readObserver: Function1<*, *>?,
    @JvmField val writeObserver: Function1<*, *>?,
) : SnapshotParent()

/** Compose's Latch: callers wait in [waiters] while closed; opening resumes them all. */
class SuspendMutexState {
    @JvmField val lock = Any()
    @JvmField val waiters = ArrayList<kotlin.coroutines.Continuation<Unit>>()
    @Volatile @JvmField var isOpen = true

    fun closeLatch() {
        synchronized(lock) { isOpen = false }
    }

    fun openLatch() {
        val resumed = synchronized(lock) {
            if (isOpen) return
            isOpen = true
            ArrayList(waiters).also { waiters.clear() }
        }
        resumed.forEach { it.resumeWith(Result.success(Unit)) }
    }
}
