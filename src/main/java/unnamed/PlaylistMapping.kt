/*
 * Holds two forms of a playlist. Plain classes with public final fields are read by a Java mapper,
 * and serializable data classes mirror them field for field, with List in place of ArrayList. A
 * playlist holds tracks and a track holds artworks. The serializer object hands every call to the
 * generated Playlist serializer.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

// ResponseMapper's playlist: the wire form it reads (fields as the Java mapper reads them) and the mapped model.

class PlaylistResponseDto(@JvmField val title: String, @JvmField val description: String?, @JvmField val tracks: ArrayList<TrackResponseDto>)

class TrackResponseDto(
    @JvmField val packageName: String, @JvmField val name: String, @JvmField val icon: String?, @JvmField val badge: String?,
    @JvmField val fileSize: Long, @JvmField val releases: String?, @JvmField val rating: ContentRating,
    @JvmField val artworks: ArrayList<ArtworkResponseDto>,
)

class ArtworkResponseDto(@JvmField val type: String, @JvmField val path: String, @JvmField val size: Int)

/**
 * Same three fields as the response artwork, made serializable.
 */
@Serializable
data class Artwork(val type: String, val path: String, val size: Int)

@Serializable
data class Track(
    val packageName: String, val name: String, val icon: String?, val badge: String?, val fileSize: Long, val releases: String?,
    val rating: ContentRating, val artworks: List<Artwork>,
)

@Serializable
data class Playlist(val title: String, val description: String?, val tracks: List<Track>)

object PlaylistSerializer : KSerializer<Playlist> by Playlist.serializer()
