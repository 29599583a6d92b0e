package unnamed

/** Image model for an image the app stored in its image store, by file name. */
data class StoredImage(val key: String)
