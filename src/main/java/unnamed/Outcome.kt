package unnamed

/** Result of a step that may fail without throwing: the value, or the error that stopped it. */
sealed class Outcome<out T> {
    data class Success<T>(val value: T) : Outcome<T>()
    data class Failure(val error: Throwable) : Outcome<Nothing>()
}
