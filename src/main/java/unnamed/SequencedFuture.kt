package unnamed

import android.util.Log
import com.google.common.util.concurrent.AbstractFuture

/** A future numbered by SequencedFutureManager; aborting it completes it with its default result. */
class SequencedFuture(val sequenceNumber: Int, defaultResult: Any?) : AbstractFuture<Any?>() {
    val defaultResult: Any = checkNotNull(defaultResult)

    fun setResult(value: Any?): Boolean = set(value)

    fun abort(): Boolean = set(defaultResult)
}

/** The task SequencedFutureManager posts once every pending future is done. */
typealias DrainTask = Runnable

internal fun logMessage(tag: String, message: String) {
    Log.w(tag, message)
}
