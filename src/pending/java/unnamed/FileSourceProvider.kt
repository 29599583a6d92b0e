package unnamed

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
    val source: PageImageRequest,
    val store: MangaDownloadManager
) : SourceProvider {

    /**
     * Blocking file work runs on Dispatchers.IO; the result is read from disk, so no mime type is
     * given.
     */
    override suspend fun openSource(): SourceFetchResult {
        // 在 I/O 线程上执行 PageImageDownloader，得到本地文件
        val file = withContext(Dispatchers.IO, PageImageDownloader(source, store)).toOkioPath()
        return SourceFetchResult(
            source = file.toSource(FileSystem.SYSTEM),
            mimeType = null,
            dataSource = DataSource.DISK
        )
    }
}
