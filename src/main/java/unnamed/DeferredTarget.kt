package unnamed

import androidx.compose.runtime.State

/** Keeps the latest value read from a source state. */
class DeferredTarget(@JvmField var source: ValueSource?) {
    @JvmField var latestValue: Long = 0L
}

class ValueSource(@JvmField val valueState: State<*>)
