/*
 * Wraps a ByteSupplier as a StepProvider whose content comes from calling loader, as a suspend
 * function, the first time it is read. read stores that ResultWrapper in bytes and then returns it
 * whole or sliced to a requested range. length does a full read and reports the array size, and
 * step just wraps source. toString blocks on a coroutine to print the length, so it also triggers
 * the load.
 */
package unnamed

import kotlinx.coroutines.runBlocking as runBlockingK

class SuspendableStep internal constructor(
    @JvmField val source: ByteSupplier,
    @JvmField internal val loader: CallableTarget
) : StepProvider {
    @JvmField
    var bytes: ResultWrapper<*>? = null

    override fun source() = null

    override suspend fun step(): ResultWrapper<*> {
        return SuccessResult(source)
    }

    override suspend fun length(): ResultWrapper<*> {
        // The length comes from reading the whole content, so calling it triggers the load. An
        // FailureResult passes through unchanged.
        return when (val result = read(null)) {
            is SuccessResult -> SuccessResult((result.value as ByteArray).size.toLong())
            is FailureResult -> FailureResult(result.error)
        }
    }

    override suspend fun read(
        range: LongRange?,
    ): ResultWrapper<*> {
        // The loader runs once. Its result, even an FailureResult, is cached and never retried.
        if (bytes == null) {
            // loader is cast to a suspend function type at run time, and the cast throws if loader
            // is not one or if it returns something other than a ResultWrapper.
            bytes = (loader as suspend () -> Any?)() as ResultWrapper<*>
        }
        return if (range == null) {
            bytes ?: throw UninitializedPropertyAccessException("lateinit property _bytes has not been initialized")
        } else {
            val r = range.toValidRange()
            r.requireValid()

            // An empty range yields an empty array even when the cached load failed, because bytes
            // is not inspected on this path.
            if (r.isEmpty()) {
                SuccessResult(ByteArray(0))
            } else {
                when (val result = bytes ?: throw UninitializedPropertyAccessException("lateinit property _bytes has not been initialized")) {
                    is FailureResult -> FailureResult(result.error)
                    is SuccessResult -> {
                        val byteArray = result.value as ByteArray

                        @Suppress("NAME_SHADOWING")
                        val range = r.intersectWith(0L until byteArray.size)
                        range.requireValid()

                        SuccessResult(
                            byteArray.sliceArray(
                                range.map { it.toInt() }
                            )
                        )
                    }
                }
            }
        }
    }

    override fun close() {
    }

    /** What toString reports: the length, which loads the content. */
    suspend fun compute(): ResultWrapper<*> = length()

    override fun toString(): String = buildString {
        append(SuspendableStep::class.java.simpleName)
        append("(")
        // runBlocking blocks the calling thread until the CoroutineBlock finishes, and its result
        // is appended between the class name and " bytes)".
        append(runBlockingK(block = CoroutineBlock(this@SuspendableStep, null, 8)))
        append(" bytes)")
    }
}
