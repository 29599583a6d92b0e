/*
 * Holds a fixed, sorted choice of tracks from one TrackGroup. The constructor takes the requested
 * formats from the group, sorts them with FORMAT_ORDER and records each sorted format's index back
 * in the group. Lookups by position then read the parallel formats and trackIndices arrays, and
 * position 0 is reported as the selected track. Equality and the cached hash both use the group's
 * identity plus the sorted indices, so the two agree.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.TrackSelection;
import java.util.ArrayList;
import java.util.Arrays;

public final class BaseTrackSelection implements TrackChoice {
    public final byte type;
    public final TrackGroup group;
    public final int length;
    public final Format[] formats;
    /**
     * Parallel to formats: trackIndices[i] is the group index of formats[i], so the order follows
     * the sort, not the order the tracks were passed in.
     */
    public final int[] trackIndices;
    /**
     * Filled lazily by hashCode; 0 means not yet computed.
     */
    public int hashCache;
    public static final SortComparator FORMAT_ORDER = new SortComparator((byte) 2);
    private final void release() {
    }

    private final void reset() {
    }

    private final void setSpeed(float f) {
    }

    public BaseTrackSelection(TrackGroup group, int[] tracks, byte type) {
        this.type = type;
        // An empty tracks array is rejected here, which keeps position 0 valid for
        // getSelectedIndex and getSelectedFormat.
        Checks.checkArgument(tracks.length > 0);
        // A null group fails here with a NullPointerException.
        group.getClass();
        Format[] groupFormats = AudioHandoffs.formatsOf(group);
        this.group = group;
        this.length = tracks.length;
        this.formats = new Format[this.length];
        for (int i = 0; i < tracks.length; i++) {
            // Each entry of tracks must be a valid index into the group's formats, or this throws
            // ArrayIndexOutOfBoundsException.
            this.formats[i] = groupFormats[tracks[i]];
        }
        Arrays.sort(this.formats, FORMAT_ORDER);
        this.trackIndices = new int[this.length];
        for (int i = 0; i < this.length; i++) {
            Format format = this.formats[i];
            // Index of the sorted format in the group, matched by identity.
            int index = 0;
            // Linear search by reference: if tracks were {2, 0} and the comparator put group
            // format 0 first, this yields trackIndices {0, 2}.
            while (true) {
                if (index >= groupFormats.length) {
                    index = -1;
                    break;
                }
                if (format == groupFormats[index]) {
                    break;
                }
                index++;
            }
            this.trackIndices[i] = index;
        }
        long[] bitrates = new long[this.length];
    }

    public final void enable() {
    }

    public final void disable() {
    }

    public final void setPlaybackSpeed(float f) {
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return this.group;
    }

    @Override
    public final void onPlaybackStateChanged(boolean z) {
    }

    @Override
    public final Format getFormat(int i) {
        return this.formats[i];
    }

    @Override
    public void enableTrack() {
        byte b = this.type;
    }

    @Override
    public final int getIndexInTrackGroup(int i) {
        return this.trackIndices[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Selections are equal when they have the same group (by identity, as distinct groups may
        // have the same value) and the same track indices in the same sorted order.
        return obj != null && getClass() == obj.getClass() && this.group == ((BaseTrackSelection) obj).group && Arrays.equals(this.trackIndices, ((BaseTrackSelection) obj).trackIndices);
    }

    @Override
    public void disableTrack() {
        byte b = this.type;
    }

    @Override
    public final int getSelectedIndex() {
        return this.trackIndices[0];
    }

    @Override
    public final Format getSelectedFormat() {
        return this.formats[0];
    }

    @Override
    public final int hashCode() {
        int i = this.hashCache;
        if (i == 0) {
            // A combined value of 0 is not remembered, so it is recomputed on each call.
            return this.hashCache = (System.identityHashCode(this.group) * 31) + Arrays.hashCode(this.trackIndices);
        }
        return i;
    }

    @Override
    public void onPlaybackSpeed(float f) {
        byte b = this.type;
    }

    @Override
    public final int indexOf(int i) {
        // Gives the sorted position of a group index, or -1 when that group index is not in this
        // selection.
        for (int i2 = 0; i2 < this.length; i2++) {
            if (this.trackIndices[i2] == i) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final int length() {
        return this.trackIndices.length;
    }

    public static void notifyChange(ArrayList list, long[] values) {
        // The long sum wraps if it overflows.
        long total = 0;
        for (long value : values) {
            total += value;
        }
        int i = 0;
        // Entry i receives the total and values[i], so values needs at least list.size() entries;
        // null entries are skipped.
        while (i < list.size()) {
            SampleSink sink = (SubscriberList) list.get(i);
            if (sink != null) {
                sink.trackSample(new TrackSample(total, values[i]));
            }
            i++;
        }
    }
}
