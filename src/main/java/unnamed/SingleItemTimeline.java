/*
 * Presents one media item as a timeline of one placeholder window over one period, with no
 * duration or position information.
 */
package unnamed;

import androidx.media3.common.C;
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
        // -9223372036854775807L is C.TIME_UNSET; the window is not seekable, is dynamic, starts at
        // position 0 and covers period 0 only. The index argument is ignored.
        window.set(Timeline.Window.SINGLE_WINDOW_UID, this.mediaItem, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
        window.isPlaceholder = true;
        return window;
    }

    // One window over one period, whose uid is 0.
    @Override
    public final int getWindowCount() {
        return 1;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Timeline.Period getPeriod(int i, Timeline.Period period, boolean setIds) {
        return period.set(0, 0, 0, C.TIME_UNSET, 0L);
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Only an Integer equal to 0 matches; any other uid, including the Long 0L or the string
        // "0", gives C.INDEX_UNSET.
        return Integer.valueOf(0).equals(uid) ? 0 : C.INDEX_UNSET;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        return 0;
    }
}
