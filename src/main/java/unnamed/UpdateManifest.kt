/*
 * Serializable update descriptor; minSdk defaults to 26 and notes to empty when absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class UpdateManifest(
    val versionCode: Long,
    val versionName: String,
    val minSdk: Int = 26,
    val size: Long,
    val sha256: String,
    val apk: String,
    val notes: String = "",
)
