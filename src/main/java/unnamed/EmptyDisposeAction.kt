package unnamed

import androidx.compose.runtime.DisposableEffectResult

/** A disposable effect's result with nothing to undo. */
class EmptyDisposeAction(val kind: Int) : DisposableEffectResult {
    override fun dispose() {}
}
