package unnamed

/** A decoded value (the EPUB toolkit's Try.success). */
typealias DecodeSuccess<T> = SuccessResult<T>

/** A failed decode (the EPUB toolkit's Try.failure of a DecodeError). */
typealias DecodeFailure = FailureResult

/** The content could not be decoded; [cause] says why. */
class DecodingError(@JvmField val message: String, @JvmField val cause: ErrorDetails) : ErrorDetails

/** Decoding ran out of memory. */
class OutOfMemoryFailure(@JvmField val error: OutOfMemoryError) : ErrorDetails
