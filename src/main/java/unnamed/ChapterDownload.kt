/*
 * Holds one queued chapter download and moves it through its lifecycle by returning new copies:
 * started resets progress, withPageCount sets the total, withProgress advances after each page,
 * and completed, cancelled or failed end it. Nothing is changed in place, so callers must store
 * the copy each helper returns. The companion supplies the lazily built state serializer and a
 * bit-mask copy for Java callers.
 */
package unnamed

import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A chapter in the download queue, with its progress. */
@Serializable
@SerialName("top.almedor.plothaven.data.manga.DownloadEntry")
data class ChapterDownload(
    @JvmField val key: MangaKey,
    @JvmField val title: String,
    @JvmField val chapterUrl: String,
    @JvmField val chapterName: String,
    @JvmField val state: DownloadState = DownloadState.QUEUED,
    @JvmField val pages: Int = 0,
    @JvmField val done: Int = 0,
    @JvmField val bytes: Long = 0L,
    @JvmField val error: String? = null,
    @JvmField val automatic: Boolean = false,
) {
    /**
     * Clears the counts and any earlier error so a retried download restarts from zero; pages is
     * kept, so the old total shows until withPageCount replaces it.
     */
    fun started() = copy(state = DownloadState.DOWNLOADING, done = 0, bytes = 0L, error = null)

    fun withPageCount(count: Int) = copy(pages = count)

    /**
     * The index is 0-based, so index 4 gives done = 5; written replaces bytes, so callers pass the
     * running total, not a delta.
     */
    fun withProgress(index: Int, written: Long) = copy(done = index + 1, bytes = written)

    /**
     * Setting done to pages makes progress read as full; the byte count comes from the file's
     * length on disk.
     */
    fun completed(file: File) = copy(state = DownloadState.DONE, done = pages, bytes = file.length())

    /**
     * Cancelled and failed share the FAILED state; only this error text tells them apart.
     */
    fun cancelled() = copy(state = DownloadState.FAILED, error = "Cancelled")

    /**
     * A null message falls back to the exception's simple class name, so error is never null here.
     */
    fun failed(e: Throwable) = copy(state = DownloadState.FAILED, error = e.message ?: e.javaClass.simpleName)

    companion object {
        /** Element serializers DownloadEntrySerializer takes lazily: only slot 4 (state) is used. */
        @JvmField
        val lazyChildSerializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(null, null, null, null, lazy { DownloadState.serializer() }, null, null, null, null, null)

        /** The compiled Java callers' copy of the progress fields; bit n of mask set: field n keeps its value. */
        @JvmStatic
        fun copy(d: ChapterDownload, state: DownloadState?, pages: Int, done: Int, bytes: Long, error: String?, mask: Int): ChapterDownload {
            // For example mask 16 keeps state: 16 ushr 4 is 1, and 1 and 1 is non-zero.
            fun keep(field: Int) = mask ushr field and 1 != 0
            // Bits 0 to 3 and 9 are never read, so key, title, urls, chapterName and automatic
            // always come from d; with bit 4 clear, a null state throws.
            return d.copy(
                state = if (keep(4)) d.state else state!!,
                pages = if (keep(5)) d.pages else pages,
                done = if (keep(6)) d.done else done,
                bytes = if (keep(7)) d.bytes else bytes,
                error = if (keep(8)) d.error else error,
            )
        }

        // Delegates to copy with the same arguments, so the mask bits mean the same under the
        // copy$default name.
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(d: ChapterDownload, state: DownloadState?, pages: Int, done: Int, bytes: Long, error: String?, mask: Int): ChapterDownload =
            copy(d, state, pages, done, bytes, error, mask)
    }
}
