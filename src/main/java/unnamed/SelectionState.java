/*
 * Tracks one playback session: the window it belongs to, the window sequence number of the media
 * period that created it, and that period when it was an ad. canContinue reports whether an event
 * lies past this session's point, returning false for events at or before it. updatePeriod remaps
 * the window index when the timeline changes and reports whether the session still exists, using
 * the registry's Window and Period objects as scratch.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

public final class SelectionState {
    public boolean hasEnded;
    public boolean hasStarted;
    /**
     * Kept only when the creating period is an ad; otherwise it stays null.
     */
    public MediaSource.MediaPeriodId adPeriod;
    public int windowIndex;
    /**
     * Holds the window sequence number of the creating period, or -1 when there was none.
     */
    public long positionMs;
    public final String tag;
    public final SessionRegistry timeline;

    public SelectionState(SessionRegistry registry, String tag, int windowIndex, MediaSource.MediaPeriodId readerState) {
        this.timeline = registry;
        this.tag = tag;
        this.windowIndex = windowIndex;
        this.positionMs = readerState == null ? -1L : readerState.windowSequenceNumber;
        if (readerState != null && readerState.isAd()) {
            this.adPeriod = readerState;
        }
    }

    public final boolean canContinue(AnalyticsListener.EventTime settings) {
        MediaSource.MediaPeriodId period = settings.mediaPeriodId;
        Timeline eventTimeline = settings.timeline;
        // With no period in the event, only the window index decides, and the same window gives
        // false.
        if (period == null) {
            if (this.windowIndex == settings.windowIndex) {
                return false;
            }
        } else {
            long positionMs = this.positionMs;
            // A session without a sequence number never accepts an event that has a period.
            if (positionMs == -1L) {
                return false;
            }
            // A later sequence number passes straight through to true; an equal or earlier one can
            // pass only by coming after the session's ad.
            if (period.windowSequenceNumber <= positionMs) {
                MediaSource.MediaPeriodId adPeriod = this.adPeriod;
                if (adPeriod == null) {
                    return false;
                }
                int adGroup = adPeriod.adGroupIndex;
                int periodIndex = eventTimeline.getIndexOfPeriod(period.periodUid);
                int adPeriodIndex = eventTimeline.getIndexOfPeriod(adPeriod.periodUid);
                // Events earlier than the ad in sequence or period order are rejected.
                if (period.windowSequenceNumber < adPeriod.windowSequenceNumber || periodIndex < adPeriodIndex) {
                    return false;
                }
                // Within the ad's own period, ad positions are compared, e.g. for a session ad at
                // group 1 index 0, an event ad at group 1 index 1 gives true and group 1 index 0
                // gives false.
                if (periodIndex <= adPeriodIndex) {
                    if (period.isAd()) {
                        int groupIndex = period.adGroupIndex;
                        int indexInGroup = period.adIndexInAdGroup;
                        if (groupIndex <= adGroup && (groupIndex != adGroup || indexInGroup <= adPeriod.adIndexInAdGroup)) {
                            return false;
                        }
                    } else {
                        // For content, a next ad group that is set and at or before the ad's group
                        // means the event is not past the ad.
                        int nextGroup = period.nextAdGroupIndex;
                        if (nextGroup != -1 && nextGroup <= adGroup) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public final boolean updatePeriod(Timeline oldTimeline, Timeline newTimeline) {
        int index = this.windowIndex;
        // Maps the window index into the new timeline through the first period still present there.
        resolve: {
            // For a valid old index, the old window's periods are checked in order, and the first
            // one found in the new timeline supplies the window; if none survive the index becomes
            // -1.
            if (index < oldTimeline.getWindowCount()) {
                SessionRegistry registry = this.timeline;
                Timeline.Window window = registry.window;
                oldTimeline.getWindow(index, window);
                for (int p = window.firstPeriodIndex; p <= window.lastPeriodIndex; p++) {
                    int newIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(p));
                    if (newIndex != -1) {
                        index = newTimeline.getPeriod(newIndex, registry.period, false).windowIndex;
                        break resolve;
                    }
                }
                index = -1;
            } else if (index >= newTimeline.getWindowCount()) {
                index = -1;
            }
        }
        this.windowIndex = index;
        if (index != -1) {
            MediaSource.MediaPeriodId adPeriod = this.adPeriod;
            // True only if the window survived and any ad period still exists in the new timeline.
            if (adPeriod == null || newTimeline.getIndexOfPeriod(adPeriod.periodUid) != -1) {
                return true;
            }
        }
        return false;
    }
}
