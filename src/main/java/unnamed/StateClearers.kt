package unnamed

import androidx.compose.runtime.MutableState

/** Empties a state (the compared series id, a released handler's shared state). */
class StateClearers(@JvmField val state: MutableState<Any?>, @JvmField val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kind 4 is the scroll host's coordinates getter: it reads the state the host's layout records.
        if (kind.toInt() == 4) return state.value
        state.value = null
        return Unit
    }
}
