/*
 * Presents fixed lists of windows and periods as a media3 timeline whose playback order can follow
 * a given shuffle permutation. The constructor copies windows and periods, gives a fresh uid to
 * windows that share the single-window uid when there are several, and gives one to periods whose
 * uid is null. It also builds a uid-to-index map for period lookup. Next and previous navigation
 * walk the shuffle order through its inverse, and the media3 repeat modes are honored: repeat-one
 * with 1, repeat-all with 2.
 */
package unnamed;

import androidx.media3.common.Timeline;
import java.util.HashMap;
import java.util.Objects;

public final class ShuffledTimeline extends PlaybackTimeline {
    public final int[] shuffleOrder;
    /**
     * Maps a window index to its position in shuffleOrder, so navigation can find where a window
     * sits in the shuffled sequence.
     */
    public final int[] inverseShuffleOrder;
    public final ArrayItemList windows;
    public final ArrayItemList periods;
    public final ItemMap periodIndexByUid;

    public ShuffledTimeline(ArrayItemList windows, ArrayItemList periods, int[] shuffleOrder) {
        // shuffleOrder must have exactly one entry per window, and it must be a permutation of
        // 0..n-1 for the inverse to be complete.
        Assertions2.checkArgument(windows.size == shuffleOrder.length);
        this.shuffleOrder = shuffleOrder;
        this.inverseShuffleOrder = new int[shuffleOrder.length];
        for (int i = 0; i < shuffleOrder.length; i++) {
            // Example: shuffleOrder [2,0,1] gives inverse [1,2,0], because window 2 sits at
            // position 0.
            this.inverseShuffleOrder[shuffleOrder[i]] = i;
        }
        ItemListBuilder windowsBuilder = new ItemListBuilder();
        for (int i2 = 0; i2 < windows.size; i2++) {
            Timeline.Window window = (Timeline.Window) windows.get(i2);
            // With more than one window, a window using the shared placeholder uid gets a fresh one.
            if (windows.size > 1 && Objects.equals(window.uid, Timeline.Window.SINGLE_WINDOW_UID)) {
                // The copy keeps every field of the original apart from the uid, which becomes a
                // new Object unique to this window.
                Timeline.Window copy = new Timeline.Window();
                copy.set(new Object(), window.mediaItem, window.manifest, window.presentationStartTimeMs, window.windowStartTimeMs, window.elapsedRealtimeEpochOffsetMs, window.isSeekable, window.isDynamic, window.liveConfiguration, window.defaultPositionUs, window.durationUs, window.firstPeriodIndex, window.lastPeriodIndex, window.positionInFirstPeriodUs);
                copy.isPlaceholder = window.isPlaceholder;
                copy.tag = window.tag;
                window = copy;
            }
            windowsBuilder.add(window);
        }
        this.windows = windowsBuilder.build();
        ItemListBuilder periodsBuilder = new ItemListBuilder();
        int periodCount = periods.size;
        HashMap map = new HashMap(ComposeUtils.mapCapacity(periodCount));
        for (int i4 = 0; i4 < periods.size; i4++) {
            Timeline.Period period = (Timeline.Period) periods.get(i4);
            // A period without a uid gets a fresh Object, so the uid map and getUidOfPeriod never
            // see null.
            if (period.uid == null) {
                Timeline.Period copy = new Timeline.Period();
                copy.set(period.id, new Object(), period.windowIndex, period.durationUs, period.positionInWindowUs, period.adPlaybackState, period.isPlaceholder);
                period = copy;
            }
            periodsBuilder.add(period);
            Object obj = period.uid;
            obj.getClass();
            // When periods share a uid, the first index wins. Later duplicates stay in the list
            // but cannot be found by uid.
            if (!map.containsKey(obj)) {
                map.put(obj, Integer.valueOf(i4));
            }
        }
        this.periods = periodsBuilder.build();
        this.periodIndexByUid = ItemMap.copyOf(map);
    }

    @Override
    public final int getFirstWindowIndex(boolean shuffled) {
        if (isEmpty()) {
            return -1;
        }
        // In shuffled mode the first window is the one at shuffle position 0, not window 0.
        return shuffled ? this.shuffleOrder[0] : 0;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // An unknown uid returns -1.
        Integer num = (Integer) this.periodIndexByUid.get(uid);
        if (num == null) {
            return -1;
        }
        return num.intValue();
    }

    @Override
    public final int getLastWindowIndex(boolean shuffled) {
        if (isEmpty()) {
            return -1;
        }
        // Example: with shuffleOrder [2,0,1] the last shuffled window is 1, and unshuffled it is
        // 2.
        return shuffled ? this.shuffleOrder[this.windows.size - 1] : this.windows.size - 1;
    }

    @Override
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffled) {
        // Repeat-one stays on the same window, and this check comes before the end-of-list check,
        // so it applies even at the last window.
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == getLastWindowIndex(shuffled)) {
            // At the last window, repeat-all wraps to the first window of the same order. Any
            // other mode returns -1.
            return repeatMode == 2 ? getFirstWindowIndex(shuffled) : -1;
        }
        if (shuffled) {
            // Example: with shuffleOrder [2,0,1], window 0 sits at position 1, so the next window
            // is shuffleOrder[2] = 1.
            return this.shuffleOrder[this.inverseShuffleOrder[windowIndex] + 1];
        }
        return windowIndex + 1;
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        Timeline.Period source = (Timeline.Period) this.periods.get(periodIndex);
        // Copies the stored period's values into the caller's Period object and returns that
        // object, so the caller owns and may reuse it.
        period.set(source.id, source.uid, source.windowIndex, source.durationUs, source.positionInWindowUs, source.adPlaybackState, source.isPlaceholder);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return this.periods.size;
    }

    @Override
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == getFirstWindowIndex(shuffled)) {
            // At the first window, repeat-all wraps to the last window of the same order. Any
            // other mode returns -1.
            return repeatMode == 2 ? getLastWindowIndex(shuffled) : -1;
        }
        if (shuffled) {
            // Example: with shuffleOrder [2,0,1], window 1 sits at position 2, so the previous
            // window is shuffleOrder[1] = 0.
            return this.shuffleOrder[this.inverseShuffleOrder[windowIndex] - 1];
        }
        return windowIndex - 1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        Object obj = ((Timeline.Period) this.periods.get(periodIndex)).uid;
        obj.getClass();
        return obj;
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
        Timeline.Window source = (Timeline.Window) this.windows.get(windowIndex);
        // Fills the caller's Window with the stored window's values and placeholder flag instead
        // of returning the stored instance.
        window.set(source.uid, source.mediaItem, source.manifest, source.presentationStartTimeMs, source.windowStartTimeMs, source.elapsedRealtimeEpochOffsetMs, source.isSeekable, source.isDynamic, source.liveConfiguration, source.defaultPositionUs, source.durationUs, source.firstPeriodIndex, source.lastPeriodIndex, source.positionInFirstPeriodUs);
        window.isPlaceholder = source.isPlaceholder;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return this.windows.size;
    }
}
