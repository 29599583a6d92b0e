/*
 * Runs one of two jobs for a MangaDownloadManager, chosen by mode. Mode 0 deletes the files listed
 * in imagesDir. Any other mode reloads the catalog through coverLoader, publishes it to
 * catalogState and writes it as JSON to catalogFile.
 */
package unnamed

import android.util.Log

class CatalogTask(
    val mode: Byte,
    val owner: MangaDownloadManager
) {
    suspend operator fun invoke() {
        when (mode) {
            0.toByte() -> {
                // 清除所有已下载的图片
                val files = owner.imagesDir.listFiles()
                files?.forEach { file ->
                    file.delete()
                }
            }

            else -> {
                owner.loadingState.value = true
                try {
                    // 加载目录数据，更新状态并写入缓存文件
                    val items = owner.coverLoader.load()
                    Catalog.from(items).also { catalog ->
                        owner.catalogState.value = catalog
                        owner.catalogFile.writeText(json.encodeToString(Catalog.serializer(), catalog))
                    }
                } catch (e: Throwable) {
                    // Failures are logged and swallowed. A failing write leaves catalogState
                    // updated but the file stale.
                    Log.w("PlotHaven", "Catalog refresh failed", e)
                } finally {
                    owner.loadingState.value = false
                }
            }
        }
    }
}
