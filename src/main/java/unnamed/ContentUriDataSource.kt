/*
 * Reads bytes, a length and metadata from a content URI through a ContentResolver. Reads go
 * through one shared CountingInputStream that only moves forward: a read at or past its position
 * reuses it, and an earlier offset closes it and opens a new stream from the start. The first step
 * call queries the display name and MIME type, and the first length call stats a file descriptor;
 * both results are cached, and a failed length is cached too. Call close to release the open
 * stream.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.DataInputStream
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.runBlocking
import unnamed.MediaType2 as MediaType
import unnamed.MediaType2.Companion as MediaTypeFactory
import unnamed.Properties as Metadata
import unnamed.ResourcePropertiesBuilder as MetadataBuilder

class ContentUriDataSource(
    private val uri: Uri,
    private val resolver: ContentResolver,
) : StepProvider {
    /**
     * Set once in init: it is null when toLocation returns something other than a ChapterCursor.
     */
    private val source: ChapterCursor?
    private var size: ResultWrapper<Long>? = null

    /**
     * Kept between reads so that reads moving forward can skip ahead instead of reopening the
     * stream; position counts the bytes consumed so far.
     */
    private var reader: CountingInputStream? = null

    private var metadata: SuccessResult<Metadata>? = null

    init {
        val location = toLocation(uri)
        source = location as? ChapterCursor
    }

    /**
     * A null range reads the whole content from offset 0, so the stream is reused only while its
     * position is still 0.
     */
    override suspend fun read(range: LongRange?): ResultWrapper<*> = if (null == range) {
        readChunk(offset = 0L) {
            readBytes()
        }
    } else {
        val byteRange = normalizeRange(range)
        requireValidRange(byteRange)
        // An empty range returns an empty array without opening or touching the stream.
        if (byteRange.isEmpty()) {
            SuccessResult(ByteArray(size = 0))
        } else {
            readChunk(offset = byteRange.first) {
                // The reader may be positioned before the requested offset
                skip(byteRange.first - position)
                // The buffer size includes both ends of the range, so 10..19 gives 10 bytes.
                // readFully throws EOFException, an IOException, if the content ends early, and
                // readChunk turns that into a ContentReadException failure.
                ByteArray((byteRange.last - byteRange.first + 1).toInt()).also { buffer ->
                    DataInputStream(this).readFully(buffer)
                }
            }
        }
    }

    override suspend fun step(): Any? {
        // Later calls return the cached result without querying the provider again.
        metadata?.let { return it }
        val displayName =
            try {
                resolver.query(
                    uri,
                    /* projection = */ arrayOf(
                        OpenableColumns.DISPLAY_NAME,
                    ),
                    /* selection = */ null,
                    /* selectionArgs = */ null,
                    /* sortOrder = */ null,
                )?.use { cursor ->
                    if (!cursor.moveToFirst()) return@use null
                    // Index 0 is DISPLAY_NAME, the only projected column. The name is null when
                    // the query returns no cursor or no rows.
                    cursor.getString(0)
                }
            } catch (e: Exception) {
                // Any query exception is logged and leaves the display name null rather than
                // failing the step.
                AppFailure.log()
                null
            }
        // The type is null when the provider reports no MIME type or the parsed type matches
        // MediaType.GENERIC.
        val mediaType =
            resolver.getType(uri)
                ?.let { mimeType ->
                    MediaTypeFactory.parseMediaType(mimeType)
                }
                ?.takeIf { mediaType ->
                    !mediaType.matches(MediaType.GENERIC)
                }
        val builder = MetadataBuilder()
        builder.setDisplayName(displayName)
        // With no usable type, the mediaType key is removed rather than stored.
        if (null == mediaType) {
            builder.remove("mediaType")
        } else {
            builder.putValue(mediaType.toString(), "mediaType")
        }
        return SuccessResult(Metadata(builder)).also { metadata = it }
    }

    override fun close() {
        reader?.close()
    }

    override fun source(): ChapterCursor? = source

    private suspend fun fetchSize(): ResultWrapper<Long> = length()

    /**
     * A cached result, success or failure, is returned as is. A statSize of -1 means the size is
     * not known; it becomes null, as does a null descriptor, and both are reported as an
     * UnsupportedOperationError.
     */
    override suspend fun length(): ResultWrapper<Long> = size ?: try {
        SuccessResult(
            resolver.openFileDescriptor(
                uri,
                "r",
            )?.use { fd ->
                val size = fd.statSize
                size.takeIf { it != -1L }
            },
        )
    } catch (e: FileNotFoundException) {
        FailureResult(ExceptionWrapper(ContentAccessException(e)))
    } catch (e: IOException) {
        FailureResult(ExceptionWrapper(ContentReadException(e)))
    } catch (e: SecurityException) {
        FailureResult(ExceptionWrapper(ContentAccessException(e)))
    } catch (e: OutOfMemoryError) {
        FailureResult(ExceptionWrapper(e))
    }.let { result ->
        val size =
            when (result) {
                is SuccessResult ->
                    result.value?.let { SuccessResult(it) }
                        ?: FailureResult(
                            UnsupportedOperationError(
                                "Could not proceed because an operation was not supported.",
                                ProviderCapabilityException("Content provider does not provide length for uri $uri."),
                            ),
                        )

                is FailureResult -> FailureResult(result.error)
            }
        // Stored whatever the outcome, so a failed lookup is never retried.
        this.size = size
        size
    }

    // region toString
    override fun toString(): String =
        buildString {
            append(ContentUriDataSource::class.java.simpleName)
            append('(')
            // Blocks the calling thread on length, so toString may do I/O and fills the size
            // cache.
            append(runBlocking { fetchSize() })
            append(" bytes)")
        }
    // endregion toString

    private suspend fun <T> readChunk(
        offset: Long,
        block: suspend CountingInputStream.() -> T,
    ): ResultWrapper<T> = when (
        val rangedReader =
            reader
                ?.takeIf { it.position <= offset }
                ?.let { reader ->
                    SuccessResult(reader)
                }
                ?: run {
                    // Runs when there is no stream yet or when the offset is behind it. For
                    // example, a reader at 100 with offset 50 is closed and a new stream opens at
                    // 0. A null stream from the resolver is reported as a failure.
                    reader?.close()
                    try {
                        resolver.openInputStream(uri)
                            ?.let { stream ->
                                SuccessResult(CountingInputStream(stream, 0L).also { reader = it })
                            }
                            ?: FailureResult(
                                ExceptionWrapper(ContentAccessException("Content Provider recently crashed.", null)),
                            )
                    } catch (e: FileNotFoundException) {
                        FailureResult(ExceptionWrapper(ContentAccessException(e)))
                    } catch (e: SecurityException) {
                        FailureResult(ExceptionWrapper(ContentAccessException(e)))
                    }
                }
    ) {
        is SuccessResult ->
            try {
                // The block runs on the chosen reader, and its I/O, security and memory errors
                // become failure results instead of being thrown.
                SuccessResult(rangedReader.value.block())
            } catch (e: FileNotFoundException) {
                FailureResult(ExceptionWrapper(ContentAccessException(e)))
            } catch (e: IOException) {
                FailureResult(ExceptionWrapper(ContentReadException(e)))
            } catch (e: SecurityException) {
                FailureResult(ExceptionWrapper(ContentAccessException(e)))
            } catch (e: OutOfMemoryError) {
                FailureResult(ExceptionWrapper(e))
            }

        is FailureResult -> {
            FailureResult(rangedReader.error)
        }
    }
}
