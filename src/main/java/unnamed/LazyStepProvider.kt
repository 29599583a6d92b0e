/*
 * Builds the real provider through the loader on first use, caches it, and forwards reads, length
 * and close to it; step adds the extra properties to the loaded provider's map result.
 */
package unnamed

/** A provider made by [loader] on first use; its properties are [properties] over the loaded one's. */
class LazyStepProvider(private val properties: ByteSupplier, private val loader: suspend () -> Any?) : StepProvider {
    private var loaded: StepProvider? = null

    private suspend fun provider(): StepProvider = loaded ?: (loader() as StepProvider).also { loaded = it }

    override suspend fun read(range: LongRange?): ResultWrapper<*> = provider().read(range)

    override suspend fun length(): ResultWrapper<*> = provider().length()

    /**
     * Keys become strings and the properties are added after them, so a property wins on a shared
     * key; non-map or failed results pass through unchanged.
     */
    override suspend fun step(): Any? = when (val own = provider().step()) {
        is SuccessResult<*> -> (own.value as? Map<*, *>)?.let { SuccessResult(ByteSupplier(it.mapKeys { e -> e.key.toString() } + properties)) } ?: own
        else -> own
    }

    override fun source(): ResourceUrls? = null

    override fun close() {
        loaded?.close()
    }
}
