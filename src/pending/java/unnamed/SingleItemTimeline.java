package unnamed;

public final class SingleItemTimeline extends MediaTimeline {
    public final MediaItem mediaItem;

    public SingleItemTimeline(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    // Fills in a single placeholder window for the item
    @Override
    public final TimelineWindow getWindow(int i, TimelineWindow window, long j) {
        // Every index i gives this same window. The time fields carry the unset marker
        // -9223372036854775807L, so duration and position are unknown.
        window.set(TimelineWindow.SINGLE_WINDOW_UID, this.mediaItem, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
        window.isPlaceholder = true;
        return window;
    }
}
