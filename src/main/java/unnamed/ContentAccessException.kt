package unnamed

/** A content provider refused access to a URI or could not open it. */
class ContentAccessException(message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause.message, cause)
}
