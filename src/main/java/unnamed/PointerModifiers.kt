package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput

/** Compose's keyed pointerInput modifier, under the name the Java callers give it. */
object PointerModifiers {
    @JvmStatic
    fun pointerInput(modifier: Modifier, key: Any?, handler: PointerInputEventHandler): Modifier = modifier.pointerInput(key, handler)
}
