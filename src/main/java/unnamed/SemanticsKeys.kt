package unnamed

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** A real semantics key under the PropertyKey the compiled semantics blocks pass. */
data class SemanticsKey(@JvmField val key: SemanticsPropertyKey<*>) : PropertyKey

/** What a compiled semantics block writes its properties to. */
fun interface StateListener3 {
    fun dispatch(key: PropertyKey, value: Any?)
}

/** Writes the dispatched properties onto a real semantics receiver. */
class SemanticsReceiverAdapter(private val receiver: SemanticsPropertyReceiver) : StateListener3 {
    @Suppress("UNCHECKED_CAST")
    override fun dispatch(key: PropertyKey, value: Any?) {
        receiver.set((key as SemanticsKey).key as SemanticsPropertyKey<Any?>, value)
    }
}

object SemanticKeys {
    @JvmField val hidden: PropertyKey = SemanticsKey(SemanticsProperties.HideFromAccessibility)
    @JvmField val text: PropertyKey = SemanticsKey(SemanticsProperties.StateDescription)
}

object ActionKeys {
    @JvmField val setValue: PropertyKey = SemanticsKey(SemanticsActions.SetProgress)
    @JvmField val dismissAction: PropertyKey = SemanticsKey(SemanticsActions.Dismiss)
    @JvmField val expandAction: PropertyKey = SemanticsKey(SemanticsActions.Expand)
}
