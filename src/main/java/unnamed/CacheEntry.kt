/*
 * Holds a cache key with its own ValueStore and a settable disposable flag; equality and hashing
 * cover key, store and flag, and the reference count shown by toString is fixed at 0.
 */
package unnamed

class CacheEntry(val key: Any) {
    val store = ValueStore()
    /**
     * Changing disposable changes what equals and hashCode return.
     */
    var disposable = false
        set

    override fun toString(): String {
        return "Entry(key=$key, store=$store, refCount=0, isDisposable=$disposable)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CacheEntry) {
            return false
        }
        if (key != other.key) {
            return false
        }
        if (store != other.store) {
            return false
        }
        if (disposable != other.disposable) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + store.hashCode()
        // refCount is always 0
        result = 31 * result + 0
        result = 31 * result + disposable.hashCode()
        return result
    }
}
