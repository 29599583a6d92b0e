package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composer as RealComposer

/** Compose's state helpers, called the compiled way. */
object States {
    /** rememberUpdatedState: one remembered state that always holds the latest value. */
    @JvmStatic
    fun rememberUpdated(value: Any?, composer: RealComposer): State<Any?> {
        var state = composer.rememberedValue()
        if (state === RealComposer.Empty) {
            state = mutableStateOf(value)
            composer.updateRememberedValue(state)
        }
        @Suppress("UNCHECKED_CAST")
        return (state as MutableState<Any?>).also { it.value = value }
    }
}
