/*
 * Loads PDF documents as PdfDocumentWrapper results in one of two modes picked by the constructor.
 * A context-built loader (kind 1) first tries a local-file open on the IO dispatcher, then falls
 * back to reading the request's bytes into a lazily created PdfiumCore. A loader built from a
 * parent and an EntryMap (kind 0) routes requests that have a source through that map, keyed by
 * the source string. The factory and delegate fields hold different types in each mode and are
 * cast where used.
 */
package unnamed

import android.content.Context
import com.shockwave.pdfium.PdfiumCore
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfDocumentLoader {
    val factory: Any
    val delegate: Any
    val kind: Byte

    /**
     * Valid only for kind 1; on a kind 0 loader, delegate is an EntryMap and this cast throws.
     */
    val pdfiumLazy: Lazy<*> get() = delegate as Lazy<*>

    constructor(context: Context) {
        kind = 1
        factory = PdfDocumentWrapper::class
        delegate = lazy { PdfiumCore(context) }
    }

    constructor(parent: PdfDocumentLoader, cache: EntryMap) {
        kind = 0
        factory = parent
        delegate = cache
    }

    suspend fun loadDocument(request: StepProvider): ResultWrapper<*>? {
        // Kind 0 goes through the cache keyed by the source, falling back to the parent loader.
        return when (kind) {
            0.toByte() -> {
                val uri = request.source()
                // A null source skips the map entirely, so such requests are never stored under a
                // key by this loader.
                if (uri != null) {
                    val key = uri.toString()
                    (delegate as EntryMap).execute(ReaderTaskLambda(key, this, request, null, 5)) as ResultWrapper<*>?
                } else {
                    (factory as PdfDocumentLoader).loadDocument(request)
                }
            }
            else -> {
                val local = openFile(request)
                // The request is closed here because only renderPages consumes it and closes it
                // through use.
                if (local != null) {
                    request.close()
                    local
                } else {
                    renderPages(request, null)
                }
            }
        }
    }

    suspend fun openFile(request: StepProvider): ResultWrapper<*>? {
        return try {
            val chapter = request.source() ?: return null
            val source = chapter.toFile() ?: return null
            // An exception, a missing source or a source with no file all yield null, which sends
            // loadDocument on to renderPages.
            withContext(Dispatchers.IO, IoTaskLambda(this, source, null, 13)) as ResultWrapper<*>?
        } catch (e: Exception) {
            null
        }
    }

    suspend fun renderPages(request: StepProvider, label: String?): ResultWrapper<*>? {
        request.use {
            val raw = request.read(null)
            val result = when (raw) {
                is SuccessResult -> {
                    val bytes = raw.value as ByteArray
                    try {
                        val document = openDocument((delegate as Lazy<*>).value as PdfiumCore, bytes, label)
                        SuccessResult(document)
                    } catch (t: Exception) {
                        FailureResult(ExceptionWrapper(t))
                    }
                }
                is FailureResult -> FailureResult(raw.error)
                else -> throw NoWhenBranchMatchedException()
            }
            return result
        }
    }

    companion object {
        @JvmStatic
        fun openDocument(core: PdfiumCore, bytes: ByteArray, label: String?): PdfDocumentWrapper {
            val delegate = core.newDocument(bytes, label)
            // The digest is lowercase hex with two characters per byte, so MD5's 16 bytes give 32
            // characters, and a byte of -1 prints as ff; on failure the error is reported and a
            // null digest is stored instead.
            val digest = try {
                val md = MessageDigest.getInstance("MD5")
                md.digest(bytes).joinToString("") { b -> String.format("%02x", b) }
            } catch (t: Exception) {
                AppFailure.report()
                null
            }
            return PdfDocumentWrapper(core, delegate, digest, core.getPageCount(delegate))
        }
    }
}
