package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The scroll modifier's effect keyed on scrollState: a drag in progress ends when the state changes or leaves. */
class ReadableStateLambda(
    private val dragging: MutableState<Any?>,
    private val scrollState: ScrollState,
    private val kind: Byte,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        scope.onDispose { dragging.value = null }
}

/** The scroll modifier's pointer handler: a vertical drag scrolls scrollState by the drag amount. */
class PointerLambda(
    private val scope: CoroutineScope,
    private val dragging: MutableState<Any?>,
    private val scrollState: ScrollState,
    private val eventBus: State<*>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures(
            onDragStart = { dragging.value = it },
            onDragEnd = { dragging.value = null },
            onDragCancel = { dragging.value = null },
        ) { change, amount ->
            change.consume()
            scope.launch { scrollState.scrollBy(-amount) }
        }
    }
}
