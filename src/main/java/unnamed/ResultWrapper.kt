package unnamed

/**
 * The outcome of an operation that can fail (the EPUB toolkit's Try): a [SuccessResult] holding the
 * value, or a [FailureResult] holding the error.
 */
sealed class ResultWrapper<out T> {
    /** The value or the error, whichever this holds. */
    abstract val b: Any?

    fun getOrNull(): T? = (this as? SuccessResult<T>)?.value
}
