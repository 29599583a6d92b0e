package unnamed

/**
 * A failure of the file system (missing file, no permission, I/O error).
 */
class FileSystemFailure(val exception: Exception) :
    NamedNode("An unexpected error occurred on the filesystem.", ThrowableWrapper(exception))
