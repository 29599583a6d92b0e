package unnamed

import androidx.compose.runtime.MutableState

/** Empties a state (the compared series id, a released handler's shared state). */
class StateClearers(@JvmField val state: MutableState<Any?>, @JvmField val kind: Byte) : Function0<Unit> {
    override fun invoke() {
        state.value = null
    }
}
