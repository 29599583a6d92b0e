package unnamed

import android.net.Uri

/** media3's BitmapLoader under the names the artwork cache calls it by. */
interface ArtworkLoader {
    fun decodeArtwork(data: ByteArray): FutureValue

    fun loadArtwork(uri: Uri): FutureValue

    /** The artwork of a media item's metadata, or null when it has none this loader can load. */
    fun loadFromMetadata(metadata: TrackMetadata): FutureValue?
}
