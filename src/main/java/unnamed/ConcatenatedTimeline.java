/*
 * Presents several media3 timelines as one: a global window or period index is mapped to a child
 * by subtracting each earlier child's count in turn. Lookups walk the array from the start, so
 * their cost grows with the number of children. An index past the total throws
 * IndexOutOfBoundsException. Links between periods and windows are shifted by the counts skipped,
 * so they point into the combined numbering.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Timeline;

/** The playlist's child timelines one after another, windows and periods numbered across all of them. */
public final class ConcatenatedTimeline extends Timeline {
    public final Timeline[] timelines;

    public ConcatenatedTimeline(Timeline... timelines) {
        this.timelines = timelines;
    }

    @Override
    public int getWindowCount() {
        int count = 0;
        for (Timeline t : timelines) count += t.getWindowCount();
        return count;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        int periodOffset = 0;
        for (Timeline t : timelines) {
            if (windowIndex < t.getWindowCount()) {
                t.getWindow(windowIndex, window, defaultPositionProjectionUs);
                // Example: children with 2 and 3 windows and with 1 and 4 periods; global window 3
                // becomes window 1 of the second child, and its period indices move up by 1.
                window.firstPeriodIndex += periodOffset;
                window.lastPeriodIndex += periodOffset;
                return window;
            }
            windowIndex -= t.getWindowCount();
            periodOffset += t.getPeriodCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getPeriodCount() {
        int count = 0;
        for (Timeline t : timelines) count += t.getPeriodCount();
        return count;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int windowOffset = 0;
        for (Timeline t : timelines) {
            if (periodIndex < t.getPeriodCount()) {
                t.getPeriod(periodIndex, period, setIds);
                // The child's window index counts only that child's windows, so the windows of the
                // earlier children are added back.
                period.windowIndex += windowOffset;
                return period;
            }
            periodIndex -= t.getPeriodCount();
            windowOffset += t.getWindowCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        int periodOffset = 0;
        for (Timeline t : timelines) {
            int index = t.getIndexOfPeriod(uid);
            // Period uids are searched one child at a time, and the first child that knows the uid
            // wins; its local index is offset by the earlier children's periods.
            if (index != C.INDEX_UNSET) return periodOffset + index;
            periodOffset += t.getPeriodCount();
        }
        return C.INDEX_UNSET;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        for (Timeline t : timelines) {
            if (periodIndex < t.getPeriodCount()) return t.getUidOfPeriod(periodIndex);
            periodIndex -= t.getPeriodCount();
        }
        throw new IndexOutOfBoundsException();
    }
}
