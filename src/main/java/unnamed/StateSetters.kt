package unnamed

import androidx.compose.runtime.MutableState

/** A text field's or switch's onChange: the new value goes into its state. */
class StateSetters(@JvmField val state: MutableState<Any?>, @JvmField val kind: Byte) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        state.value = p1
    }
}
