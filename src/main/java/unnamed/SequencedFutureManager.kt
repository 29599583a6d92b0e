/*
 * Hands out futures tagged with increasing sequence numbers and keeps the pending ones in a map
 * keyed by that number, so that complete can match a result to its future. Every change to shared
 * state happens under lock. After shutdownAndDrain, pending futures are aborted, new ones are
 * created already aborted, and a drain task, if set, is posted to its handler once. Instances
 * built with the Int constructor have a null lock, so their synchronized methods throw a
 * NullPointerException.
 */
package unnamed

import android.os.Handler

class SequencedFutureManager {
    constructor() {
        lock = Any()
        futures = CompactMap<Int, SequencedFuture>(0)
    }

    fun isSameType(i: Int, i2: Int): Boolean {
        val c = (futures as ItemList).get(i + sequence)
        val c2 = (drainTask as ItemList).get(i2 + sequence)
        return if (c == c2) true else c.javaClass == c2.javaClass
    }

    fun createFuture(o: Any?): SequencedFuture {
        val so: SequencedFuture
        // nextSequence takes the same lock again, which Java monitors allow because they are
        // reentrant.
        synchronized(lock!!) {
            val nextSequence = nextSequence()
            val future = SequencedFuture(nextSequence, o)
            // After shutdown a future is aborted at once and never stored in the map.
            if (shutdown) {
                future.abort()
            } else {
                (futures as CompactMap<Int, SequencedFuture>).put(nextSequence, future)
            }
            so = future
        }
        return so
    }

    fun complete(i: Int, o: Any) {
        synchronized(lock!!) {
            // Removing first means a number that is unknown or already completed is ignored. A
            // result whose class differs from defaultResult is only logged, and that future stays
            // unset.
            val so = (futures as CompactMap<Int, SequencedFuture>).remove(i)
            if (so != null) {
                if (so.defaultResult.javaClass == o.javaClass) {
                    so.setResult(o)
                } else {
                    logMessage("SequencedFutureManager", "Type mismatch, expected ${so.defaultResult.javaClass}, but was ${o.javaClass}")
                }
            }
            // Once a drain task is set, completing the last pending future triggers the drain.
            if (drainTask != null && (futures as CompactMap<Int, SequencedFuture>).isEmpty()) {
                shutdownAndDrain()
            }
        }
    }

    fun shutdownAndDrain() {
        val arrayList: ArrayList<SequencedFuture>
        synchronized(lock!!) {
            shutdown = true
            // The values are copied before the map is cleared, and they are aborted after the lock
            // is released.
            arrayList = ArrayList((futures as CompactMap<Int, SequencedFuture>).values)
            (futures as CompactMap<Int, SequencedFuture>).clear()
            if (drainTask != null) {
                (handler as Handler).post(drainTask as DrainTask)
                // Clearing drainTask and handler means the task is posted at most once.
                drainTask = null
                handler = null
            }
        }
        for (so in arrayList) {
            so.abort()
        }
    }

    fun nextSequence(): Int {
        synchronized(lock!!) {
            // Returns the value before incrementing, so the first sequence number is 0.
            val i = sequence
            sequence = i + 1
            return i
        }
    }

    // Creates an instance without a lock or future map.
    constructor(unused: Int)

    var sequence = 0
    var lock: Any? = null
    var futures: Any? = null
    var shutdown = false
    var drainTask: Any? = null
    var handler: Any? = null
}
