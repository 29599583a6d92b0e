package unnamed

import kotlinx.coroutines.flow.Flow

class LazyResource(
    private val factory: (suspend () -> ByteResource),
) : ByteResource {
    private var resource: ByteResource? = null

    override suspend fun open(): Source {
        return loadResource().open()
    }

    override suspend fun readRange(range: LongRange): ByteArray {
        return loadResource().readRange(range)
    }

    override suspend fun step(): Flow<ByteArray> {
        return loadResource().step()
    }

    /**
     * If no provider method ever ran, close does nothing and the factory is never called.
     */
    override fun close() {
        resource?.close()
    }

    override fun source(): ResourceUrls? = null

    /**
     * The factory runs on the first open, readRange or step; later calls reuse that result.
     */
    private suspend fun loadResource(): ByteResource {
        if (resource == null) {
            resource = factory()
        }
        return resource!!
    }

    override fun toString(): String {
        return "${this::class.java.simpleName}(${resource?.toString() ?: "..."})"
    }
}
