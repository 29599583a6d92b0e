package unnamed

/**
 * A font family of the reader's preferences, by name (the navigator's FontFamily).
 */
data class SlideData(@JvmField val name: String) {
    /** The name as the preferences serializer reads it. */
    @JvmField val field: String = name
}
