package unnamed

/** Image model for a cover the library repository holds, by book id. */
data class SourceImage(val key: String)
