package unnamed

/** A shown menu entry and the item its action receives. */
class MenuEntry(@JvmField val item: Any?)
