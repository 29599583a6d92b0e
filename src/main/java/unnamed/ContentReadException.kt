package unnamed

import java.io.IOException

/** Reading a content URI's stream failed. */
class ContentReadException(cause: Throwable?) : IOException(cause)
