package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

public final class SingleItemTimeline extends Timeline {
    public final MediaItem mediaItem;

    public SingleItemTimeline(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    // Fills in a single placeholder window for the item
    @Override
    public final Timeline.Window getWindow(int i, Timeline.Window window, long j) {
        // Every index i gives this same window. The time fields carry the unset marker
        // -9223372036854775807L, so duration and position are unknown.
        window.set(Timeline.Window.SINGLE_WINDOW_UID, this.mediaItem, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
        window.isPlaceholder = true;
        return window;
    }
}
