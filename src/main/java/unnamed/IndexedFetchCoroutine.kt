/*
 * Uses one stored index both as a map key to start a timed transition and as the length of a range
 * fetched from a stream.
 */
package unnamed

class IndexedFetchCoroutine(private val index: Int) {

    suspend fun fetchTransition(data: Map<Int, Int>, source: TransitionSource): Unit {
        val indexValue = data[index] ?: return
        // For example, a value of 50 gives 2, and 30 clamps to 0.
        val startTime = (indexValue - 48).coerceAtLeast(0)
        val ty = TimedTransition()
        val currentTime = source.state.currentValue()
        val delta = startTime - currentTime
        runTransition(source, delta, ty)
    }

    suspend fun readRange(stream: CoroutineInputStream): Any? {
        val coroutineInputStream = stream.reader
        val streamOffset = stream.offset
        // Offset 10 with index 4 reads 10 through 13.
        val range = streamOffset until (streamOffset + index)
        val deferred = coroutineInputStream.fetch(range) as ResourceResponse
        return stream.unwrapResult(deferred)
    }
}
