package unnamed

import java.io.File

/** The manga extension manager, as the apk-removal task names it. */
typealias ApkCache = MangaDownloadManager

/** Where installed extension apks are kept (the loader's "extensions" directory). */
class ApkStorage(val apkDir: File)

val MangaDownloadManager.storage: ApkStorage get() = ApkStorage(File(app.filesDir, "extensions"))

/** Reloads the installed extensions after one was added or removed. */
suspend fun MangaDownloadManager.refresh() = loadExtensions()

/** Reloads a series' details from its source. */
suspend fun MangaDownloadManager.refreshSeries(id: String) = loadMangaDetails(id)
