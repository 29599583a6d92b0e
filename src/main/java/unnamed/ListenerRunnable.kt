package unnamed

import androidx.window.layout.WindowLayoutInfo

/** Hands [layout] to the listener's callback; [kind] 9 is the only one there is. */
class ListenerRunnable(private val listener: LayoutListener, private val layout: WindowLayoutInfo, private val kind: Int) : Runnable {
	override fun run() {
		listener.callback.accept(layout)
	}
}
