package unnamed

/** A lazy list's item content: the block that declares its intervals (Compose's LazyListIntervalContent). */
class LazyListContent(@JvmField val content: Function1<*, *>)

/** A lazy grid's item content: the block that declares its intervals (Compose's LazyGridIntervalContent). */
class LazyContentScope(@JvmField val content: Function1<*, *>)
