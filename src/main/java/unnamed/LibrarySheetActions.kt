package unnamed

import androidx.compose.runtime.MutableState

/** Book sheet: set when the book is linked to the sync server, i.e. shared on the web. */
val Book.webLink: Long? get() = serverId

/** Writes each picked value into [state]. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class StateSetter(private val state: MutableState<*>, kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}

/** Dismisses by clearing [state] (no value selected). */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class StateReset(private val state: MutableState<*>, kind: Byte) : () -> Unit {
    override fun invoke() {
        (state as MutableState<Any?>).value = null
    }
}
