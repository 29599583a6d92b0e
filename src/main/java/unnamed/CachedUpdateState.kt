package unnamed

import java.io.File

/** The update's APK has been downloaded and checked, ready to hand to the installer. */
data class CachedUpdateState(val manifest: UpdateManifest, val file: File) : DownloadState2 {
    override fun toString(): String = "Ready(manifest=$manifest, file=$file)"
}
