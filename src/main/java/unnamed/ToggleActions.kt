package unnamed

import androidx.compose.runtime.MutableState

/** A shown/open flag's actions: kind 9 toggles it, the others close (clear) it. */
class ToggleActions(@JvmField val state: MutableState<Any?>, @JvmField val kind: Byte) : Function0<Unit> {
    override fun invoke() {
        state.value = if (kind.toInt() == 9) !(state.value as Boolean) else false
    }
}
