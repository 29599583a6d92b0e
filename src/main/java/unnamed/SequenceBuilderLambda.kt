package unnamed

import kotlin.sequences.SequenceScope

/** Yields the producer's values until it returns null. */
private class SequenceBuilderLambda<T>(private val producer: () -> T?) {
    /**
     * A producer that returns null on its first call yields an empty sequence; null can never be
     * yielded.
     */
    suspend fun SequenceScope<T>.run() {
        var next = producer()
        while (next != null) {
            yield(next)
            next = producer()
        }
    }
}
