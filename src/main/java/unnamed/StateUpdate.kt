package unnamed

import androidx.compose.runtime.MutableState

/** A sheet's setter callback: writes each value it gets into its state (kind is the caller's case). */
class StateUpdate(private val state: MutableState<Any?>, val kind: Byte) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}
