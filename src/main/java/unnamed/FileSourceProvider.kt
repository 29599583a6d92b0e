/*
 * Coil fetcher that runs PageImageDownloader for the requested page on the IO dispatcher and hands
 * the file it returns to Coil as an image source on disk.
 */
package unnamed

import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.SourceFetchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.FileSystem
import okio.Path.Companion.toOkioPath

/**
 * 文件图片数据源
 * 实现[SourceProvider]，在 I/O 线程上由 [PageImageDownloader] 取得本地文件，
 * 并将其作为磁盘数据源返回。
 */
class FileSourceProvider(
    val source: PageRequest,
    val store: MangaDownloadManager
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // 在 I/O 线程上执行 PageImageDownloader，得到本地文件
        val file = withContext(Dispatchers.IO) { PageImageDownloader(source, store)(this) }.toOkioPath()
        // mimeType is left null, and the source is marked DataSource.DISK because the bytes are
        // read from a local file.
        return SourceFetchResult(
            source = ImageSource(file, FileSystem.SYSTEM),
            mimeType = null,
            dataSource = DataSource.DISK
        )
    }
}
