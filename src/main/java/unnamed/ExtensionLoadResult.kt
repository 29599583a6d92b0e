/*
 * Models the outcome of loading one extension package: either an error naming the package and the
 * reason, or success carrying its metadata and sources.
 */
package unnamed

import eu.kanade.tachiyomi.source.Source
import java.io.File
import java.io.FileFilter

sealed interface ExtensionLoadResult

data class ExtensionLoadError(val packageName: String, val error: String) : ExtensionLoadResult

data class ExtensionLoadSuccess(val metadata: ExtensionMetadata) : ExtensionLoadResult

data class ExtensionMetadata(
    val packageName: String,
    val displayName: String,
    val versionCode: Long,
    val versionName: String,
    val libVersion: Double,
    val contentRating: ContentRating,
    val signature: String,
    val sources: List<Source>,
)

/** Installed extension files in the extensions folder. */
object ExtensionFileFilter : FileFilter {
    /**
     * Matching is case-sensitive, so .APK files and directories are skipped.
     */
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".apk")
}
