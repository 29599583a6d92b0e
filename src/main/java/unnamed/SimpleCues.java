/*
 * Turns timed cue groups into a sorted array of event times, each paired with the cues shown from
 * that time until the next event, and answers lookups by binary search over that array. One group
 * is handled directly. Several groups are sorted by start and merged, so a later start cuts the
 * earlier event short, and a group with a duration adds an empty event at its end.
 */
package unnamed;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.CuesWithTiming;
import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Cue events built from timed cue groups (media3 CuesWithTimingSubtitle); overlaps are truncated. */
public final class SimpleCues implements CueTimeline {
    private final List<List<Cue>> eventCues;
    private final long[] eventTimesUs;

    public SimpleCues(List<CuesWithTiming> cuesWithTimingList) {
        if (cuesWithTimingList.size() == 1) {
            CuesWithTiming cues = cuesWithTimingList.get(0);
            long startTimeUs = startOf(cues);
            // A duration equal to this sentinel adds no end event, so cuesAt keeps returning these
            // cues for every later time.
            if (cues.durationUs == -9223372036854775807L) {
                eventCues = ImmutableList.of(cues.cues);
                eventTimesUs = new long[] {startTimeUs};
            } else {
                eventCues = ImmutableList.of(cues.cues, ImmutableList.of());
                eventTimesUs = new long[] {startTimeUs, startTimeUs + cues.durationUs};
            }
            return;
        }
        // Each group adds at most two times, and unused slots stay Long.MAX_VALUE so they sort
        // after every real event.
        eventTimesUs = new long[cuesWithTimingList.size() * 2];
        Arrays.fill(eventTimesUs, Long.MAX_VALUE);
        ArrayList<List<Cue>> events = new ArrayList<>();
        ArrayList<CuesWithTiming> sorted = new ArrayList<>(cuesWithTimingList);
        sorted.sort((a, b) -> Long.compare(a.startTimeUs, b.startTimeUs));
        int eventIndex = 0;
        for (CuesWithTiming cues : sorted) {
            long startTimeUs = startOf(cues);
            if (eventIndex == 0 || eventTimesUs[eventIndex - 1] < startTimeUs) {
                eventTimesUs[eventIndex++] = startTimeUs;
                events.add(cues.cues);
            } else {
                // A start that lands exactly on the previous group's empty end event just takes
                // over that slot. Any other overlap logs a warning and moves the earlier event's
                // time to this start. E.g. with events at 0 and 5000 (empty), a next start of 5000
                // gives no warning.
                if (!(eventTimesUs[eventIndex - 1] == startTimeUs && events.get(eventIndex - 1).isEmpty())) {
                    androidx.media3.common.util.Log.w("CuesWithTimingSubtitle", "Truncating unsupported overlapping cues.");
                    eventTimesUs[eventIndex - 1] = startTimeUs;
                }
                events.set(eventIndex - 1, cues.cues);
            }
            if (cues.durationUs != -9223372036854775807L) {
                eventTimesUs[eventIndex++] = startTimeUs + cues.durationUs;
                events.add(ImmutableList.of());
            }
        }
        eventCues = ImmutableList.copyOf(events);
    }

    private static long startOf(CuesWithTiming cues) {
        return cues.startTimeUs == -9223372036854775807L ? 0L : cues.startTimeUs;
    }

    @Override
    public int indexOfTime(long timeUs) {
        // Finds the first event strictly after timeUs; padded slots lie past eventCues.size(), so
        // they map to -1 too.
        int index = androidx.media3.common.util.Util.binarySearchCeil(eventTimesUs, timeUs, false, false);
        return index < eventCues.size() ? index : -1;
    }

    @Override
    public long timeOfIndex(int cueIndex) {
        return eventTimesUs[cueIndex];
    }

    @Override
    public List cuesAt(long timeUs) {
        // Floor search: a time before the first event gives -1 and so no cues.
        int index = androidx.media3.common.util.Util.binarySearchFloor(eventTimesUs, timeUs, true, false);
        return index == -1 ? ImmutableList.of() : eventCues.get(index);
    }

    @Override
    public int getCount() {
        return eventCues.size();
    }
}
