package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer as RealComposer

/** Kind 12: a dialog's Cancel button, which closes the dialog by clearing its shown flag. */
class DismissContent(@JvmField val shown: MutableState<Any?>, @JvmField val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        check(kind.toInt() == 12) { "DismissContent kind $kind" }
        AppComponentsKt.filterChip("Cancel", { shown.value = false }, null, null, false, false, Composer.of(composer as RealComposer), 0, 60)
        return Unit
    }
}
