package unnamed

import java.lang.ref.WeakReference

/** Entries by path; each entry knows whether it was cleared and holds its owner weakly. */
class ViewHolderStateHolder {
    class Entry(owner: Any?) {
        @Volatile var cleared = false
        val owner = WeakReference(owner)
    }

    val cache = java.util.concurrent.ConcurrentHashMap<String, Entry>()
}
