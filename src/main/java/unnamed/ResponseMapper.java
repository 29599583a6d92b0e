/*
 * Converts a playlist response DTO into the domain Playlist. Each track DTO becomes a Track and
 * each of its artwork DTOs an Artwork, with list order kept. being does this in one pass over the
 * nested lists, and serializer returns the shared Playlist serializer.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.KSerializer;

public final class ResponseMapper {

    public static Playlist being(final PlaylistResponseDto playlistDto) {
        final String title = playlistDto.title;
        final String description = playlistDto.description;
        final ArrayList tracks = playlistDto.tracks;
        // Lists are presized to the source size, because collectionSizeOrDefault returns a
        // collection's size and falls back to 10 only for non-collections.
        final ArrayList list = new ArrayList(
                CollectionsKt.collectionSizeOrDefault(
                        tracks, 10
                )
        );
        // Two tracks with three artworks each yield a Playlist of two Tracks, each holding a
        // three-element Artwork list. A null tracks or artworks list throws NullPointerException.
        for (final TrackResponseDto trackDto : (ArrayList<TrackResponseDto>) tracks) {
            final String packageName = trackDto.packageName;
            final String name = trackDto.name;
            final String icon = trackDto.icon;
            final String badge = trackDto.badge;
            final long fileSize = trackDto.fileSize;
            final String releases = trackDto.releases;
            final ContentRating rating = trackDto.rating;
            final ArrayList items = trackDto.artworks;
            final ArrayList list2 = new ArrayList(
                    CollectionsKt.collectionSizeOrDefault(
                            items, 10
                    )
            );
            for (final ArtworkResponseDto artworkDto : (ArrayList<ArtworkResponseDto>) items) {
                final String type = artworkDto.type;
                final String path = artworkDto.path;
                list2.add(
                        new Artwork(
                                type,
                                path,
                                artworkDto.size
                        )
                );
            }
            list.add(
                    new Track(
                            packageName,
                            name,
                            icon,
                            badge,
                            fileSize,
                            releases,
                            rating,
                            list2
                    )
            );
        }
        return new Playlist(
                title,
                description,
                list
        );
    }
    
    public final KSerializer<Playlist> serializer() {
        return PlaylistSerializer.INSTANCE;
    }
}
