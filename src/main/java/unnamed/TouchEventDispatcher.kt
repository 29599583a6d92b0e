/*
 * Suspending function object that turns the eventType byte into a drag phase and hands the event
 * to the web view's listener. It returns that listener's answer, or false when no listener is set.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import org.readium.r2.navigator.R2BasicWebView

class TouchEventDispatcher(
    private val webView: R2BasicWebView,
    private val touchEvent: DragEvent2,
    private val eventType: Byte
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // 0 is End, 1 is Move, and every other value is Start.
        val phase = when (eventType.toInt()) {
            0 -> DragPhase.End
            1 -> DragPhase.Move
            else -> DragPhase.Start
        }

        val listener = webView.listener
        return if (listener != null) (listener as EpubWebViewListener).onDrag(phase, touchEvent) else false
    }
}
