package unnamed

import androidx.compose.runtime.currentComposer
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer as RealComposer

/** Kind 12: a dialog's Cancel button, which closes the dialog by clearing its shown flag. */
class DismissContent(@JvmField val shown: MutableState<Any?>, @JvmField val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        check(kind.toInt() == 12) { "DismissContent kind $kind" }
        (composer as RealComposer).emit {
            TextButton(onClick = { shown.value = false }) { ComposeBlockDispatcher(26).invoke(this, Composer.of(currentComposer), 0) }
        }
        return Unit
    }
}
