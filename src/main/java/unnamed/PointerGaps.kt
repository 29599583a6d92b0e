package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

/** What a press gesture opens when its pointer goes down and closes when that pointer is up. */
interface ChannelRef {
    fun open()
    fun close()
}

/**
 * Compose's awaitFirstDown as its compiled callers call it, by its defaults mask: bit 0 set leaves
 * requireUnconsumed at its default (true); clear, the caller gave false (the press detectors' form).
 */
suspend fun AwaitPointerEventScope.start(defaults: Int): PointerInputChange =
    awaitFirstDown(requireUnconsumed = defaults and 1 != 0)
