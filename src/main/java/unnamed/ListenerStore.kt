package unnamed

import java.util.concurrent.CopyOnWriteArrayList

class ListenerStore {
	/** Copy-on-write, so a listener can be added or removed while layouts are being sent out. */
	@JvmField val listeners = CopyOnWriteArrayList<LayoutListener>()
}
