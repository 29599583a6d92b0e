package unnamed

/**
 * A font family of the reader's preferences, by name (the navigator's FontFamily).
 */
data class SlideData(@JvmField val name: String)
