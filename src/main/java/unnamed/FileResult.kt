/*
 * Exposes one local file as a StepProvider. Whole-file reads use File.readBytes, while ranged
 * reads and length go through a RandomAccessFile that is opened lazily and shared. read and length
 * run on Dispatchers.IO and return failures as FailureResult instead of throwing. close uses
 * reflection to check whether that lazy file was ever opened, so it never opens the file just to
 * close it.
 */
package unnamed

import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.Channels
import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.isAccessible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileResult(private val file: File) : StepProvider {

    private val fileSource = fromFile(file)
    /**
     * Only a ranged read or length opens this file, and it is not opened again after that.
     */
    private val randomAccessFile by lazy { SuccessResult(RandomAccessFile(file, "r")) }
    private val lazyFileChannel = lazy { randomAccessFile.getOrThrow().channel }
    private val metadata: ByteSupplier = ByteSupplier(PropertiesBuilder().apply {
        setFilename(file.name)
    })

    override suspend fun step(): SuccessResult<ByteSupplier> {
        return SuccessResult(metadata)
    }

    suspend fun readAllBytes(): ByteArray {
        return withContext(Dispatchers.IO) {
            readBytesInRange(null)
        }
    }

    suspend fun readRange(range: LongRange): ByteArray {
        return withContext(Dispatchers.IO) {
            readBytesInRange(range)
        }
    }

    private fun readBytesInRange(range: LongRange?): ByteArray {
        if (range == null) {
            return file.readBytes()
        } else {
            val byteRange = range.normalized()
            byteRange.checkBounds()

            if (byteRange.isEmpty()) {
                return ByteArray(0)
            }

            val channel = randomAccessFile.getOrThrow().channel

            // Seeking and reading share one channel, so both happen under its lock; otherwise two
            // concurrent ranged reads could move each other's position.
            return synchronized(channel) {
                channel.position(byteRange.first)
                val inputStream = Channels.newInputStream(channel)
                // The range is inclusive: 10..19 gives 19 - 10 + 1 = 10 bytes.
                val length = byteRange.last - byteRange.first + 1

                inputStream.readLength(length)
            }
        }
    }

    override fun close() {
        // Only release the file when it may have been opened.
        val property: KProperty0<*> = this::randomAccessFile
        var initialized = true
        val wasAccessible = property.isAccessible
        property.isAccessible = true
        // getDelegate needs the property to be accessible, and the earlier accessibility flag is
        // put back afterwards.
        val delegate = property.getDelegate()
        property.isAccessible = wasAccessible
        if (delegate is Lazy<*>) {
            initialized = delegate.isInitialized()
        }
        if (initialized) {
            // The close runs in GlobalScope, so close() returns before the file is released, and
            // runCatching discards any error from it.
            GlobalScope.launch {
                runCatching { randomAccessFile.getOrThrow().close() }
            }
        }
    }

    val source: ResourceUrls?
        get() = fileSource

    override fun source(): ResourceUrls? = fileSource

    override suspend fun read(range: LongRange?): ResultWrapper<*> = withContext(Dispatchers.IO) {
        try {
            SuccessResult(readBytesInRange(range))
        } catch (e: Exception) {
            // Ordinary exceptions are wrapped in ReadFailedException, while an OutOfMemoryError
            // from a large read is returned as a failure without that wrapper.
            FailureResult(ExceptionWrapper(ReadFailedException(e)))
        } catch (e: OutOfMemoryError) {
            FailureResult(ExceptionWrapper(e))
        }
    }

    override suspend fun length(): ResultWrapper<*> = withContext(Dispatchers.IO) {
        try {
            // This opens the file if no ranged read has opened it yet.
            SuccessResult(randomAccessFile.getOrThrow().length())
        } catch (e: Exception) {
            FailureResult(ExceptionWrapper(ReadFailedException(e)))
        }
    }

    override fun toString(): String {
        return "${this.javaClass.simpleName}(${file.path})"
    }

}
