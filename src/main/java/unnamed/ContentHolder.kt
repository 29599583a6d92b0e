package unnamed

/** One text-toolbar menu item: its key, label, icon attribute and the action run on a click. */
class ContentHolder(
    @JvmField val key: Any?,
    @JvmField val label: String,
    @JvmField val content: Int,
    @JvmField val onAction: (Any?) -> Any?,
)
