package unnamed

import android.net.Uri

/** The last artwork load of a caching loader: what was asked for (a URI and/or bytes) and its future. */
class ArtworkRequest private constructor(@JvmField val uri: Uri?, @JvmField val bytes: ByteArray?, @JvmField val value: FutureValue) {
    constructor(uri: Uri, value: FutureValue) : this(uri, null, value)

    constructor(bytes: ByteArray, value: FutureValue) : this(null, bytes, value)

    constructor(metadata: TrackMetadata, value: FutureValue) : this(metadata.artworkUri, metadata.artworkData, value)
}
