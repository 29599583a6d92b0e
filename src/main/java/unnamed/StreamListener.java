/*
 * Callback contract that must build a MediaSource for each MediaItem, with optional start, stop
 * and seed-update hooks that do nothing by default.
 */
package unnamed;

public interface StreamListener {
    androidx.media3.exoplayer.source.MediaSource createSource(androidx.media3.common.MediaItem mediaItem);

    default void onStart() {
    }

    default void onStop() {
    }

    default void onUpdate(Seed seed) {
    }
}
