package unnamed

import java.io.IOException

// A ranged read's outcome (the EPUB toolkit's Try of a read error).
typealias LoadResult = ResultWrapper<Any?>
typealias ErrorCause = ThrowableWrapper

/** A resource could not be read; [cause] is the underlying failure. */
class ReadFailedException(cause: Throwable) : IOException(cause)

/** A failed read carrying its [cause]. */
fun ErrorResult(cause: ThrowableWrapper): ResultWrapper<Nothing> = FailureResult(cause)
