package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** A running transition's frame loop: each frame advances it to that frame's time, until the scope ends. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun HandlerRun(transition: ListenerRegistry, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        withFrameNanos { frameTime -> transition.advanceTime(frameTime, false) }
    }
}

/** An effect's dispose step; kind 3 (the frame loop's effect) has nothing to undo, its scope's end stops the loop. */
class SwitchDisposable(val kind: Byte) : DisposableEffectResult {
    override fun dispose() {}
}
