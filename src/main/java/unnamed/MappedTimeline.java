/*
 * Calls a, c, e, h, k and o go straight to the wrapped timeline with their arguments and results
 * unchanged. m and f first fill the caller's window or period through the wrapped timeline and
 * then overwrite fields in place. m maps window.a through windowMap, and f maps period.a and
 * period.b through periodMap, but only when setIds is true. l maps its result through periodMap,
 * and b looks a String uid up in periodMap's p before delegating.
 */
package unnamed;

// Wraps a timeline and replaces window and period uids by mapped strings
public final class MappedTimeline extends TimelineBase {
    public final TimelineBase timeline;

    public final OneToOneMap windowMap;

    public final OneToOneMap periodMap;

    public MappedTimeline(TimelineBase timeline,
                          OneToOneMap windowMap,
                          OneToOneMap periodMap) {
        this.timeline = timeline;
        this.windowMap = windowMap;
        this.periodMap = periodMap;
    }

    @Override
    public final int a(boolean shuffleModeEnabled) {
        return this.timeline.a(shuffleModeEnabled);
    }

    @Override
    public final int b(Object uid) {
        if (uid instanceof String) {
            // A String with no entry in p, or any uid that is not a String, reaches the wrapped
            // timeline as given.
            Object periodUid = ((InvertibleMap) this.periodMap).p.get(uid);
            if (periodUid != null) {
                return this.timeline.b(periodUid);
            }
        }

        return this.timeline.b(uid);
    }

    @Override
    public final int c(boolean shuffleModeEnabled) {
        return this.timeline.c(shuffleModeEnabled);
    }

    @Override
    public final int e(int firstIndex,
                       int repetitionMode,
                       boolean shuffleModeEnabled) {
        return this.timeline.e(firstIndex, repetitionMode, shuffleModeEnabled);
    }

    @Override
    public final TimelinePeriod f(int index,
                        TimelinePeriod period,
                        boolean setIds) {
        this.timeline.f(index, period, setIds);
        var periodUid = period.a;

        if (setIds) {
            if (periodUid != null) {
                var mediaId = (String) this.periodMap.get(periodUid);
                // A uid with no mapping keeps its original value, so one period can end up with a
                // mapped a and a raw b.
                if (mediaId != null) {
                    period.a = mediaId;
                }
            }

            periodUid = period.b;
            if (periodUid != null) {
                var mediaId = (String) this.periodMap.get(periodUid);
                if (mediaId != null) {
                    period.b = mediaId;
                }
            }
        }

        return period;
    }

    @Override
    public final int h() {
        return this.timeline.h();
    }

    @Override
    public final int k(int index,
                       int repetitionMode,
                       boolean shuffleModeEnabled) {
        return this.timeline.k(index, repetitionMode, shuffleModeEnabled);
    }

    @Override
    public final Object l(int uid) {
        var mediaId = this.timeline.l(uid);
        var periodId = (String) this.periodMap.get(mediaId);

        // A missing mapping returns the raw value, so with X mapped to "m1", l yields "m1" for X
        // and Y itself for an unmapped Y.
        return periodId == null ? mediaId : periodId;
    }

    @Override
    public final TimelineWindow m(int windowIndex,
                        TimelineWindow window,
                        long defaultPositionProjectionUs) {
        this.timeline.m(windowIndex, window, defaultPositionProjectionUs);
        var windowUid = window.a;

        if (windowUid != null) {
            var mediaId = (String) this.windowMap.get(windowUid);
            if (mediaId != null) {
                window.a = mediaId;
            }
        }

        return window;
    }

    @Override
    public final int o() {
        return this.timeline.o();
    }
}
