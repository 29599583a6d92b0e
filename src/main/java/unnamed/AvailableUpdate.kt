/*
 * Download state carrying the manifest of an update that is available.
 */
package unnamed

data class AvailableUpdate(
    val manifest: UpdateManifest
) : DownloadState2 {
    override fun toString(): String {
        return "Available(manifest=$manifest)"
    }
}
