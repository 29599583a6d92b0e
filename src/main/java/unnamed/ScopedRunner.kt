package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density

/** Runs a gesture block once per gesture of the pointer input scope (Compose's awaitEachGesture). */
object ScopedRunner {
    suspend fun runIn(scope: PointerInputScope, block: suspend AwaitPointerEventScope.() -> Unit) = scope.awaitEachGesture(block)

    @Suppress("UNCHECKED_CAST")
    @JvmName("runInBlock")
    suspend fun runIn(scope: PointerInputScope, block: Any) =
        scope.awaitEachGesture(block as suspend AwaitPointerEventScope.() -> Unit)
}

/** The press state of a tap detector; the density the detector passes is not kept. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun SettingsProvider(density: Density): SettingsProvider = SettingsProvider()
