package unnamed

/** The window backend: the layout listeners registered per activity. */
class LayoutBackend {
	@JvmField val listenerStore = ListenerStore()
}
