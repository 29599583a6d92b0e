package unnamed

// A resource read's outcome under the names the archive and HTTP readers use: the Try-style result.
typealias IoSuccess<T> = SuccessResult<T>
typealias IoFailure = FailureResult
typealias IoErrorCause = ThrowableWrapper
