package unnamed

import java.io.File
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A chapter in the download queue, with its progress. */
@Serializable
@SerialName("top.almedor.plothaven.data.manga.DownloadEntry")
data class ChapterDownload(
    val key: MangaKey,
    val title: String,
    val chapterUrl: String,
    val chapterName: String,
    @JvmField
    val state: DownloadState = DownloadState.QUEUED,
    val pages: Int = 0,
    val done: Int = 0,
    val bytes: Long = 0L,
    val error: String? = null,
    val automatic: Boolean = false,
) {
    fun started() = copy(state = DownloadState.DOWNLOADING, done = 0, bytes = 0L, error = null)

    fun withPageCount(count: Int) = copy(pages = count)

    fun withProgress(index: Int, written: Long) = copy(done = index + 1, bytes = written)

    fun completed(file: File) = copy(state = DownloadState.DONE, done = pages, bytes = file.length())

    fun cancelled() = copy(state = DownloadState.FAILED, error = "Cancelled")

    fun failed(e: Throwable) = copy(state = DownloadState.FAILED, error = e.message ?: e.javaClass.simpleName)
}
